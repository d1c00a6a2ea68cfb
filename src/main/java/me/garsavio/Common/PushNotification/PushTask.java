package me.garsavio.Common.PushNotification;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import me.garsavio.Common.Network.HostManager;
import me.garsavio.GarsavioApp.GarsavioApp;

/**
 * One round of the push connection: after a pause, asks the server for the user's next push and
 * hands the answer to the callback, command 0 with the (encrypted) payload, or command 1 when
 * there is none or the server cannot be reached.
 */
public class PushTask implements Runnable {

    public interface PushCallback {
        void onPushReturn(int command, String json);
    }

    private static final String PUSH_PATH = "/api/push/?username=";

    private final String mUsername;
    private final PushCallback mCallback;
    private long mSleepMs;

    public PushTask(String username, PushCallback callback) {
        this.mUsername = username;
        this.mCallback = callback;
    }

    /** Starts the round on a new thread after sleepMs; the thread is returned. */
    public Thread start(int sleepMs) {
        this.mSleepMs = sleepMs;
        Thread thread = new Thread(this, "PushTask");
        thread.start();
        return thread;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(this.mSleepMs);
        } catch (InterruptedException e) {
            return;
        }
        String payload = null;
        try {
            String host = HostManager.getInstance(GarsavioApp.getAppContext()).onlineHost();
            HttpURLConnection conn = (HttpURLConnection) new URL(host + PUSH_PATH
                    + URLEncoder.encode(this.mUsername, "utf-8")).openConnection();
            conn.setConnectTimeout(9000);
            conn.setReadTimeout(60000);
            try {
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream in = conn.getInputStream();
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                        payload = out.toString("utf-8").trim();
                    } finally {
                        in.close();
                    }
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            PushLogger.getInstance().log("push failed: " + e);
        }
        if (payload != null && payload.length() > 0) {
            this.mCallback.onPushReturn(0, payload);
        } else {
            this.mCallback.onPushReturn(1, null);
        }
    }
}
