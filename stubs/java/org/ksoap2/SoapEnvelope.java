/*
 * SoapEnvelope: the base type of a SOAP message, holding the SOAP version constant.
 * Replaces org.ksoap2.SoapEnvelope from the ksoap2-android library, which no registry here serves.
 * This is a small stand-in written for this project: only SOAP 1.1 (VER11) is spoken. write and
 * parse are the hooks HttpTransportSE uses to send the request and read the reply.
 */
package org.ksoap2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class SoapEnvelope {

    /** SOAP 1.1. */
    public static final int VER11 = 110;

    /** Writes the whole request envelope as UTF-8 XML. */
    public abstract void write(OutputStream out) throws IOException;

    /** Reads a reply envelope; a SOAP Fault is thrown as an IOException. */
    public abstract void parse(InputStream in) throws IOException, XmlPullParserException;
}
