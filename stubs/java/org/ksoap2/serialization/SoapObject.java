/*
 * SoapObject: the request of a SOAP call, i.e. a method name in a namespace plus its parameters
 * in the order they were added.
 * Replaces org.ksoap2.serialization.SoapObject from the ksoap2-android library, which no registry
 * here serves. This is a small stand-in written for this project.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    final String namespace;
    final String name;
    final List<String> propertyNames = new ArrayList<String>();
    final List<Object> propertyValues = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /** Adds a parameter; it is sent as a child element holding value.toString(). */
    public void addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
    }
}
