// Stand-in for ksoap2-android SoapEnvelope (not served here); SOAP 1.2 only.
package org.ksoap2;

/** A SOAP 1.2 envelope around the request's body. */
public abstract class SoapEnvelope {
    public static final int VER12 = 120;
    /** Set by callers; SOAP 1.2 allows no encodingStyle on Envelope or Body, so it is not written. */
    public String encodingStyle;

    public SoapEnvelope(int version) {
    }

    /** The whole request document as sent over the wire. */
    public String toXml() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope"
                + " xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\""
                + " xmlns:v=\"http://www.w3.org/2003/05/soap-envelope\"><v:Header /><v:Body>" + body()
                + "</v:Body></v:Envelope>";
    }

    protected abstract String body();

    /** Escapes text for element content and double-quoted attributes. */
    protected static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
