/*
 * HttpTransportSE: sends a SOAP 1.1 envelope by HTTP POST (HttpURLConnection) and hands the reply
 * to the envelope.
 * Replaces org.ksoap2.transport.HttpTransportSE from the ksoap2-android library, which no registry
 * here serves. This is a small stand-in written for this project.
 */
package org.ksoap2.transport;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class HttpTransportSE {

    private final String url;
    private final int timeout;

    /** timeout is used as both the connect and the read timeout, in milliseconds. */
    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /**
     * POSTs the envelope with SOAPAction "soapAction" and the given extra headers, then lets the
     * envelope parse the reply. A SOAP Fault or a non-2xx status is thrown as an IOException.
     */
    public void call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers)
            throws IOException, XmlPullParserException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        envelope.write(request);
        byte[] requestBytes = request.toByteArray();

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            if (headers != null) {
                for (HeaderProperty header : headers) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            connection.setFixedLengthStreamingMode(requestBytes.length);
            OutputStream out = connection.getOutputStream();
            out.write(requestBytes);
            out.close();

            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] reply = readAll(in);
            if (status < 200 || status >= 300) {
                // A .NET service reports a SOAP Fault with status 500; parse throws it.
                if (reply.length > 0) {
                    try {
                        envelope.parse(new ByteArrayInputStream(reply));
                    } catch (XmlPullParserException notSoap) {
                        // fall through to the status error
                    }
                }
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            envelope.parse(new ByteArrayInputStream(reply));
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        if (in == null) {
            return buffer.toByteArray();
        }
        try {
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
        } finally {
            in.close();
        }
        return buffer.toByteArray();
    }
}
