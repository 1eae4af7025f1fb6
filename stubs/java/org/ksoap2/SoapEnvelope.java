// Stand-in for ksoap2-android SoapEnvelope (not served here); SOAP 1.2 only.
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/** A SOAP 1.2 envelope: writes the request document and checks the shape of the response. */
public class SoapEnvelope {
    public static final int VER12 = 120;
    public static final String ENV = "http://www.w3.org/2003/05/soap-envelope";
    public static final String ENC = "http://www.w3.org/2003/05/soap-encoding";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public final int version;
    /** Kept for callers; SOAP 1.2 allows no encodingStyle on Envelope or Body, so it is not written. */
    public String encodingStyle;
    public Object bodyOut;

    public SoapEnvelope(int version) {
        if (version != VER12) {
            throw new IllegalArgumentException("Only SoapEnvelope.VER12 is supported");
        }
        this.version = version;
    }

    /** The whole request document as sent over the wire. */
    public String toXml() throws IOException {
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        out.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\">");
        out.append("<v:Header /><v:Body>");
        writeBody(out);
        return out.append("</v:Body></v:Envelope>").toString();
    }

    /** Writes bodyOut as escaped text; SoapSerializationEnvelope writes objects as elements. */
    protected void writeBody(StringBuilder out) throws IOException {
        if (bodyOut != null) {
            out.append(escape(bodyOut.toString()));
        }
    }

    /**
     * Reads a response to its end, requiring a SOAP 1.2 Envelope that holds a Body; anything that
     * is not such a document raises XmlPullParserException.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        boolean hasBody = false;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && parser.getDepth() == 2
                    && ENV.equals(parser.getNamespace()) && "Body".equals(parser.getName())) {
                hasBody = true;
            }
        }
        if (!hasBody) {
            throw new XmlPullParserException("SOAP Envelope has no Body", parser, null);
        }
    }

    /** Escapes text for use in element content and double-quoted attributes. */
    public static String escape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\r': out.append("&#13;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
