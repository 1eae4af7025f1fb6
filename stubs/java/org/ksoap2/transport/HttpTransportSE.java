// Stand-in for ksoap2-android HttpTransportSE (not served here).
package org.ksoap2.transport;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Posts a SOAP 1.2 envelope to a URL over HttpURLConnection and checks the reply is one too. */
public class HttpTransportSE {
    private static final int TIMEOUT_MS = 30000;
    private final String url;
    /** When set, requestDump and responseDump keep the XML sent and the body text received. */
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        String xml = envelope.toXml();
        byte[] request = xml.getBytes(StandardCharsets.UTF_8);
        requestDump = debug ? xml : null;
        responseDump = null;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", "ksoap2-standin/1.0");
            // SOAP 1.2 carries the action as a parameter of the content type.
            String contentType = "application/soap+xml;charset=utf-8";
            if (soapAction != null) {
                contentType += ";action=\"" + soapAction + "\"";
            }
            connection.setRequestProperty("Content-Type", contentType);
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            byte[] body = readAll(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
            if (debug) {
                responseDump = new String(body, charset(connection.getContentType()));
            }
            if (status >= 400) {
                throw new HttpResponseException("HTTP request failed, HTTP status: " + status, status,
                        headers(connection));
            }
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            // A null encoding lets the parser take it from the XML declaration or byte order mark.
            parser.setInput(new ByteArrayInputStream(body), null);
            envelope.parse(parser);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try (InputStream input = in) {
            byte[] buffer = new byte[8192];
            for (int n = input.read(buffer); n != -1; n = input.read(buffer)) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    /** The charset parameter of a Content-Type, UTF-8 when absent or unknown. */
    private static Charset charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
                    try {
                        return Charset.forName(pair[1].trim().replace("\"", ""));
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    private static List<HeaderProperty> headers(HttpURLConnection connection) {
        List<HeaderProperty> headers = new ArrayList<>();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() == null) {
                continue;
            }
            for (String value : header.getValue()) {
                headers.add(new HeaderProperty(header.getKey(), value));
            }
        }
        return headers;
    }
}
