// Stand-in for ksoap2-android HttpTransportSE (not served here).
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Posts a SOAP 1.2 envelope to a URL and reads the reply, which must be an XML document. */
public class HttpTransportSE {
    private final String url;
    private final int timeout;
    /** When set, requestDump and responseDump keep the XML sent and the text received. */
    public boolean debug;
    public String requestDump;
    public String responseDump;

    /** timeout, in milliseconds, bounds both connecting and each read. */
    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        String xml = envelope.toXml();
        requestDump = debug ? xml : null;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // SOAP 1.2 carries the action as a parameter of the content type.
            connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(xml.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            String reply = read(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
            responseDump = debug ? reply : null;
            if (status >= 400) {
                List<String> headers = new ArrayList<>();
                for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                    if (header.getKey() == null) {
                        continue; // the status line
                    }
                    for (String value : header.getValue()) {
                        headers.add(header.getKey() + ": " + value);
                    }
                }
                throw new HttpResponseException(status, headers);
            }
            // Unlike ksoap2, which parses the reply into the envelope's body, this stub only
            // checks that the reply is well-formed XML and then discards it, so the envelope gets
            // no response.
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(reply));
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                // reads the whole reply, so that text that is not XML raises XmlPullParserException
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream input = in) {
                byte[] buffer = new byte[8192];
                for (int n = input.read(buffer); n != -1; n = input.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return out.toString("UTF-8");
    }
}
