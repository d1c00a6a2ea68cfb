/*
 * Debug screen that sends problem and chat requests to the server from a six-entry list: create a
 * problem, post as user, post as doctor, log in as a doctor, take the problem, and run a
 * five-round fake chat. Each request goes through getScheduler() and reports back through a
 * callback; plain TitleCallback instances only write the outcome to the title. The fake chat
 * chains callbacks that share this activity's mProblemId, mPostId, mAnswerTimes and mTotleTimes.
 * Each request is sent only after the previous one succeeds.
 */
package me.garsavio.Common.Debug;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Data.LocalProblemPost;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperation.OperationCallback;
import me.garsavio.Common.Network.WebOperation.OperationResult;
import me.garsavio.Common.Network.WebOperations.GetOperation;
import me.garsavio.Common.Network.WebOperations.LoginOperation;
import me.garsavio.Common.Network.WebOperations.PostOperation;
import me.garsavio.Common.Network.WebOperations40.CreateFreeProblemOperation;
import me.garsavio.Common.Network.WebOperations40.CreateProblemContentOperation;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Utils.ViewBinder;

public class DebugMineProblemDetailActivity extends CYDoctorNetworkActivity40 implements AdapterView.OnItemClickListener {
    /**
     * Doctor posts finished in the current fake chat; fakeChat resets it, and UserPostLoopCallback
     * compares it with mTotleTimes.
     */
    Integer mAnswerTimes = Integer.valueOf(0);
    private int mClinicId = 1;
    @ViewInject(idStr = "test_list")
    private ListView mLv;
    @ExtraBinding(key = "f1")
    String mProblemId;
    /**
     * Incremented before each created problem or user post and passed with the time into that
     * post.
     */
    private int mPostId;
    Integer mTotleTimes = Integer.valueOf(0);

    /**
     * These three form the fake-chat loop: creation leads to a doctor post, a doctor post leads to
     * a user post while rounds remain, and a user post leads back to a doctor post.
     */
    OperationCallback userChatCallback = new DocPostCallback(this);
    OperationCallback docChatCallback = new UserPostLoopCallback(this);
    OperationCallback createChatCallback = new CreateProblemCallback(this);

    private final class CreateContentOperation extends PostOperation {
        private String curTime;

        public CreateContentOperation(String time, OperationCallback callback) {
            super(callback);
            this.curTime = time;
        }

        @Override
        public final String buildUrlQuery() {
            return String.format("/api/problem/%s/content/creation/", new Object[]{DebugMineProblemDetailActivity.this.mProblemId});
        }

        @Override
        protected final String[] getPostData() {
            ArrayList<ProblemPost> list = new ArrayList();
            // Doctor posts are numbered by mAnswerTimes, not by mPostId.
            list.add(LocalProblemPost.LocaltProblemTextPost(this.curTime, DebugMineProblemDetailActivity.this.mAnswerTimes.intValue()));
            // Post data is a flat key, value sequence.
            return new String[]{"doctor", "1", "content", CreateFreeProblemOperation.generatePostContent(list, null)};
        }

        @Override
        protected final OperationResult parseResponseString(Context context, String resp) {
            return null;
        }
    }

    private final class AssignProblemOperation extends GetOperation {
        public AssignProblemOperation(OperationCallback callback) {
            super(callback);
        }

        @Override
        public final String buildUrlQuery() {
            return String.format("/api/clinic/problem/%s/assign/", new Object[]{DebugMineProblemDetailActivity.this.mProblemId});
        }

        @Override
        protected final OperationResult parseResponseString(Context context, String resp) {
            return null;
        }
    }

    private final class IsDoctorPostOperation extends LoginOperation {
        public IsDoctorPostOperation(String username, String password, OperationCallback callback) {
            super(username, password, null, callback);
        }

        // Puts the is_doctor flag in front of the login form data.
        @Override
        protected final String[] getPostData() {
            String[] data = super.getPostData();
            String[] data2 = new String[(data.length + 2)];
            // Example: a four-entry array from the base login becomes six entries, with the
            // originals moved to indexes 2 to 5.
            System.arraycopy(data, 0, data2, 2, data.length);
            data2[0] = "is_doctor";
            data2[1] = "1";
            return data2;
        }
    }

    class TitleCallback implements OperationCallback {
        /**
         * Package-private so the callback classes in their own files can call it as
         * activity.super((byte) 0); it only delegates to the private constructor.
         */
        TitleCallback(byte b) {
            this();
        }

        private TitleCallback() {
        }

        @Override
        public void operationExecutedFailed(WebOperation operation, Exception error) {
            // A failure in any fake-chat step ends up here, since the subclasses override only the
            // success method. The loop then stops, and the title shows the failing callback's
            // class name followed by faild.
            DebugMineProblemDetailActivity.this.setTitle(getClass().getSimpleName() + "faild");
        }

        @Override
        public void operationExecutedSuccess(WebOperation operation, OperationResult result) {
            DebugMineProblemDetailActivity.this.setTitle(getClass().getSimpleName() + "success");
        }
    }

    private void docTakeProblem(OperationCallback callback) {
        getScheduler().sendOperation(new AssignProblemOperation(callback));
    }

    private String getCurTime() {
        // Two-digit year, then month, day and 24-hour time.
        return new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
    }

    private void createProblem(OperationCallback calback) {
        ArrayList<ProblemPost> list = new ArrayList();
        this.mPostId++;
        list.add(LocalProblemPost.LocaltProblemTextPost(getCurTime(), this.mPostId));
        getScheduler().sendOperation(new CreateFreeProblemOperation("", this.mClinicId, null, "n", list, calback));
    }

    final void docPost(OperationCallback callback) {
        getScheduler().sendOperation(new CreateContentOperation(getCurTime(), callback));
    }

    final void userPost(OperationCallback callback) {
        ArrayList<ProblemPost> list = new ArrayList();
        this.mPostId++;
        list.add(LocalProblemPost.LocaltProblemTextPost(getCurTime(), this.mPostId));
        getScheduler().sendOperation(new CreateProblemContentOperation(this.mProblemId, list, callback));
    }

    /**
     * Example for times 5: doctor posts succeed five times and user posts go out four times,
     * because after the fifth doctor post the count of 5 is not below 5. A creation request comes
     * first only when mProblemId is empty.
     */
    private void fakeChat(int times) {
        this.mAnswerTimes = Integer.valueOf(0);
        this.mTotleTimes = Integer.valueOf(times);
        if (TextUtils.isEmpty(this.mProblemId)) {
            createProblem(this.createChatCallback);
        } else {
            docPost(this.docChatCallback);
        }
    }

    private void login() {
        getScheduler().sendOperation(new IsDoctorPostOperation("fuke", "PASSWORD_PLACEHOLDER", new LoginCallback(this)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_mine_problem_detail);
        ViewBinder.bindView(this, this);
        this.mLv.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, new String[]{"create", "user", "doc", "login", "take", "5 post"}));
        this.mLv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 0) {
            // Creates a problem with no callback, so its new id is not stored in mProblemId.
            createProblem(null);
        } else if (position == 1) {
            userPost(new TitleCallback());
        } else if (position == 2) {
            docPost(new TitleCallback());
        } else if (position == 3) {
            login();
        } else if (position == 4) {
            docTakeProblem(new TitleCallback());
        } else if (position == 5) {
            fakeChat(5);
        }
    }
}
