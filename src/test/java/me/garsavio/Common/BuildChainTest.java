package me.garsavio.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import me.garsavio.Common.Network.HttpClientFactory;
import me.garsavio.Common.Payment.PhoneBalancePayment.UnicomPaymentUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The build's chain: aapt's resources reach the code, and the legacy http client reaches a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildChainTest {

    @Test
    public void testModeComesFromTheOnTestResource() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(UnicomPaymentUtils.useTestVac(app));
        assertEquals("", UnicomPaymentUtils.getAppCodeForPrice(app, 6));
    }

    @Test
    public void legacyHttpClientReachesALocalServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ping", exchange -> {
            byte[] body = exchange.getRequestHeaders().getFirst("User-Agent").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            HttpClient client = HttpClientFactory.createHttpClient(true, false);
            HttpResponse response = HttpClientFactory.executeRequest(client,
                    new HttpGet("http://127.0.0.1:" + server.getAddress().getPort() + "/ping"));
            assertEquals(200, response.getStatusLine().getStatusCode());
            assertEquals("SymptomChecker", EntityUtils.toString(response.getEntity()));
        } finally {
            server.stop(0);
        }
    }
}
