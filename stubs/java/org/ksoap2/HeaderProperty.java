/*
 * HeaderProperty: one extra HTTP header (name and value) sent with a SOAP call.
 * Replaces org.ksoap2.HeaderProperty from the ksoap2-android library, which no registry here
 * serves. This is a small stand-in written for this project.
 */
package org.ksoap2;

public class HeaderProperty {

    private final String key;
    private final String value;

    public HeaderProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
