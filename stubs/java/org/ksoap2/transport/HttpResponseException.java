// Stand-in for ksoap2-android HttpResponseException (not served here).
package org.ksoap2.transport;

import java.io.IOException;
import java.util.List;

/** Thrown by HttpTransportSE.call when the server answers with an HTTP status of 400 or more. */
public class HttpResponseException extends IOException {
    private final int statusCode;
    /**
     * Unlike ksoap2, whose headers are HeaderProperty objects, this stub keeps plain strings.
     */
    private final List<String> responseHeaders;

    public HttpResponseException(int statusCode, List<String> responseHeaders) {
        super("HTTP " + statusCode);
        this.statusCode = statusCode;
        this.responseHeaders = responseHeaders;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** The response's header lines, each as "Name: value". */
    public List<String> getResponseHeaders() {
        return responseHeaders;
    }
}
