package me.garsavio.Common.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.garsavio.Common.Data.ProblemSummary;
import me.garsavio.Common.Network.WebOperations.LoginOperation;
import me.garsavio.Common.Network.WebOperations.ProblemListOperation;
import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An operation sent through OperationSender and HttpClient2 to a server on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class OperationPipelineTest {

    private HttpServer mServer;
    private volatile String mQuery;
    private final List<String> mQueries = new CopyOnWriteArrayList<>();
    private volatile int mStatus = 200;
    private volatile String mBody = "";

    private final Object[] mReturned = new Object[2];

    private final WebOperation.OperationCallback mCallback = new WebOperation.OperationCallback() {
        @Override
        public void operationExecutedSuccess(WebOperation op, WebOperation.OperationResult result) {
            mReturned[0] = result.getResponseContent();
        }

        @Override
        public void operationExecutedFailed(WebOperation op, Exception e) {
            mReturned[1] = e;
        }
    };

    @Before
    public void startServer() throws Exception {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            mQuery = exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery();
            mQueries.add(mQuery);
            byte[] body = mBody.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(mStatus, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        mServer.start();
        // the test host setting, pointed at this server's port
        Field host = HostManager.class.getDeclaredField("mHost");
        host.setAccessible(true);
        host.set(HostManager.getInstance(RuntimeEnvironment.getApplication()),
                "http://127.0.0.1:" + mServer.getAddress().getPort());
    }

    @After
    public void stopServer() {
        mServer.stop(0);
    }

    private void sendAndWait(WebOperation op) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        new OperationSender(app).sendOperation(op);
        for (int i = 0; i < 500 && mReturned[0] == null && mReturned[1] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void problemListReachesTheCallbackParsed() throws Exception {
        String title = URLEncoder.encode(URLEncoder.encode("头痛 5%", "utf-8"), "utf-8");
        mBody = new JSONArray().put(new JSONObject().put("problem_id", "12").put("title", title)
                .put("status", 4).put("created_time_ms", 1000L)).toString();
        sendAndWait(new ProblemListOperation(0, 20, mCallback));

        List<?> list = (List<?>) mReturned[0];
        assertNotNull("no result", list);
        ProblemSummary summary = (ProblemSummary) list.get(0);
        assertEquals("12", summary.getProblemId());
        assertEquals("头痛 5%", summary.getProblemTitle());
        assertEquals(4, summary.getProblemStatus());
        assertTrue(mQuery, mQuery.startsWith("/api/problem/?start_num=0&limit=20&app=27&platform=android"));
        // the device id is never missing from the request
        assertTrue(mQuery, !mQuery.contains("device_id=&") && !mQuery.contains("device_id=null"));
    }

    @Test
    public void serverErrorReachesTheCallbackWithItsMessage() throws Exception {
        mStatus = 400;
        mBody = new JSONObject().put("error_msg", "问题不存在").toString();
        sendAndWait(new ProblemListOperation(0, 20, mCallback));

        WebOperation.WebOperationHttpException e = (WebOperation.WebOperationHttpException) mReturned[1];
        assertNotNull("no failure", e);
        assertEquals(400, e.getHttpCode());
        // ToastErrorCallback shows the exception as text
        assertEquals("问题不存在", e.toString());
    }

    @Test
    public void aLoginAnswerWithoutItsQuotaFailsTheLogin() throws Exception {
        Field sslHost = HostManager.class.getDeclaredField("mSslHost");
        sslHost.setAccessible(true);
        HostManager hosts = HostManager.getInstance(RuntimeEnvironment.getApplication());
        Object saved = sslHost.get(hosts);
        sslHost.set(hosts, hosts.onlineHost());
        try {
            mBody = new JSONObject().put("display_name", "demo").toString();
            sendAndWait(new LoginOperation("demo", "demo123", "", mCallback));
            // the app's background polls may reach this server too
            assertTrue(mQueries.toString(), mQueries.stream().anyMatch(q -> q.startsWith("/ssl/api/accounts/login/")));
            assertNotNull("a partial login succeeded", mReturned[1]);
        } finally {
            sslHost.set(hosts, saved);
        }
    }
}
