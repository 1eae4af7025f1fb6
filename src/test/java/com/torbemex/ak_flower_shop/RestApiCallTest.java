/*
 * Starts a throwaway HTTP server on loopback, sends one RestApiCall to it with the header flag
 * set, and checks two things: that the server's reply reaches the callback unchanged, and that the
 * access token went out as a Bearer Authorization header.
 */
package com.torbemex.ak_flower_shop;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.torbemex.ak_flower_shop.data.network.RestApiCall;
import com.torbemex.ak_flower_shop.data.network.parameter.GetProfileParameter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

public class RestApiCallTest extends AppTestBase {

    @Test
    public void aCallWithTheHeaderFlagSendsItsAccessToken() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress when the URL
        // is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AtomicReference<String> authorization = new AtomicReference<>();
        server.createContext("/", exchange -> {
            // String.valueOf turns a missing header into "null", so a request without the header
            // fails the equality check instead of passing silently.
            authorization.set(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
            byte[] answer = "{\"result\":{\"status\":\"1\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            AtomicReference<String> answer = new AtomicReference<>();
            // The true after "post" is the header flag under test, and answer::set records
            // whatever the call hands back.
            new RestApiCall(RuntimeEnvironment.getApplication(), false,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/GET_PROFILE", "post", true,
                    new GetProfileParameter(DEMO_USER_ID).getBody(), "token-123", answer::set).execute();
            // The call finishes asynchronously, so the test polls until the callback has set a
            // value.
            waitFor("the answer", () -> answer.get() != null);
            assertEquals("{\"result\":{\"status\":\"1\"}}", answer.get());
            assertEquals("Bearer token-123", authorization.get());
        } finally {
            // Stopping in finally frees the port and server thread even when an assertion above
            // fails.
            server.stop(0);
        }
    }
}
