package me.garsavio.Common.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import me.garsavio.Common.Network.WebOperations.LoginOperation;
import me.garsavio.Common.Network.WebOperations.ProblemListOperation;
import me.garsavio.stubserver.Store;
import me.garsavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A login's session cookie reaches the requests that follow it; a wrong password is refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {
    private StubServer mServer;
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

    private final String[] mHostFields = { "mHost", "mSslHost" };
    private final Object[] mSavedHosts = new Object[2];

    @Before
    public void startServer() throws Exception {
        mServer = StubServer.start(0);
        // the test hosts, pointed at this server's port
        HostManager hosts = HostManager.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < mHostFields.length; i++) {
            Field field = HostManager.class.getDeclaredField(mHostFields[i]);
            field.setAccessible(true);
            mSavedHosts[i] = field.get(hosts);
            field.set(hosts, mServer.url());
        }
    }

    @After
    public void stopServer() throws Exception {
        mServer.stop();
        // HostManager is a singleton that outlives this test: later tests get their hosts back
        HostManager hosts = HostManager.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < mHostFields.length; i++) {
            Field field = HostManager.class.getDeclaredField(mHostFields[i]);
            field.setAccessible(true);
            field.set(hosts, mSavedHosts[i]);
        }
    }

    private void send(WebOperation op) throws InterruptedException {
        mReturned[0] = mReturned[1] = null;
        new OperationSender(RuntimeEnvironment.getApplication()).sendOperation(op);
        // the posted start (a login clears the old cookies there) runs at once, as on a device
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 500 && mReturned[0] == null && mReturned[1] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theSessionOfALoginReachesTheNextRequest() throws Exception {
        mServer.store.createProblem(mServer.store.user("demo"), "头痛", 1, "", Store.textContent("头痛两天"));
        send(new LoginOperation("demo", "wrong", "", mCallback));
        assertTrue("a wrong password logged in", mReturned[1] instanceof Exception);

        send(new LoginOperation("demo", "demo123", "", mCallback));
        assertNotNull("login failed: " + mReturned[1], mReturned[0]);

        send(new ProblemListOperation(0, 20, mCallback));
        assertNotNull("not logged in: " + mReturned[1], mReturned[0]);
        assertEquals(1, ((List<?>) mReturned[0]).size());
    }

    @Test
    public void anotherCookieOfTheHostKeepsTheSession() throws Exception {
        send(new LoginOperation("demo", "demo123", "", mCallback));
        assertNotNull("login failed: " + mReturned[1], mReturned[0]);
        // the host sets a second cookie, as a server may next to its session
        CookieHandler.getDefault().put(new URI(mServer.url()),
                Collections.singletonMap("Set-Cookie", Collections.singletonList("lang=zh; Path=/")));

        send(new ProblemListOperation(0, 20, mCallback));
        assertNotNull("not logged in: " + mReturned[1], mReturned[0]);
    }
}
