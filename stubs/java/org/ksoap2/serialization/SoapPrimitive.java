/*
 * SoapPrimitive: a simple (text) value returned by a SOAP call; toString() gives the text.
 * Replaces org.ksoap2.serialization.SoapPrimitive from the ksoap2-android library, which no
 * registry here serves. This is a small stand-in written for this project.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String value;

    SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
