/*
 * SoapSerializationEnvelope: turns a SoapObject request into a SOAP 1.1 envelope and reads the
 * reply's result value back as a SoapPrimitive.
 * Replaces org.ksoap2.serialization.SoapSerializationEnvelope from the ksoap2-android library,
 * which no registry here serves. This is a small stand-in written for this project: it writes
 * parameters as plain text elements and reads the reply with a namespace-aware DOM parser.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /**
     * true: the parameters are written in the method's namespace, as .NET (ASMX) services expect;
     * false: the method element is prefixed and the parameters carry no namespace.
     */
    public boolean dotNet;

    private SoapObject bodyOut;
    private Object bodyIn;

    /** Only SoapEnvelope.VER11 is spoken. */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The first child of the reply's response element (the XResult element) as a SoapPrimitive,
     * or null when the reply had none, it was xsi:nil, or no call was made.
     */
    public Object getResponse() {
        return bodyIn;
    }

    @Override
    public void write(OutputStream out) throws IOException {
        Writer w = new OutputStreamWriter(out, "UTF-8");
        w.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        w.write("<soap:Envelope xmlns:soap=\"" + ENV + "\" xmlns:xsi=\"" + XSI
                + "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>");
        String method = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
        w.write("<" + method + (dotNet ? " xmlns=\"" : " xmlns:n0=\"") + escape(bodyOut.namespace) + "\">");
        for (int i = 0; i < bodyOut.propertyNames.size(); i++) {
            String name = bodyOut.propertyNames.get(i);
            Object value = bodyOut.propertyValues.get(i);
            if (value == null) {
                w.write("<" + name + " xsi:nil=\"true\"/>");
            } else {
                w.write("<" + name + ">" + escape(value.toString()) + "</" + name + ">");
            }
        }
        w.write("</" + method + "></soap:Body></soap:Envelope>");
        w.flush();
    }

    @Override
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            doc = factory.newDocumentBuilder().parse(in);
        } catch (SAXException e) {
            throw new XmlPullParserException("Reply is not XML: " + e.getMessage());
        } catch (ParserConfigurationException e) {
            throw new XmlPullParserException(e.getMessage());
        }
        Element envelope = doc.getDocumentElement();
        Element body = firstChild(envelope);
        while (body != null && !"Body".equals(body.getLocalName())) {
            body = nextSibling(body);
        }
        if (!"Envelope".equals(envelope.getLocalName()) || body == null) {
            throw new XmlPullParserException("Reply is not a SOAP envelope");
        }
        Element response = firstChild(body);
        if (response != null && "Fault".equals(response.getLocalName())) {
            throw new IOException(childText(response, "faultcode") + ": " + childText(response, "faultstring"));
        }
        Element result = response == null ? null : firstChild(response);
        if (result == null || "true".equals(result.getAttributeNS(XSI, "nil"))) {
            bodyIn = null;
        } else {
            bodyIn = new SoapPrimitive(result.getTextContent());
        }
    }

    private static Element firstChild(Node parent) {
        Node n = parent.getFirstChild();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static Element nextSibling(Node node) {
        Node n = node.getNextSibling();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static String childText(Element parent, String localName) {
        for (Element e = firstChild(parent); e != null; e = nextSibling(e)) {
            if (localName.equals(e.getLocalName())) {
                return e.getTextContent();
            }
        }
        return "";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
