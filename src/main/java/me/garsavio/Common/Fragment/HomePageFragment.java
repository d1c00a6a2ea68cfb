/*
 * The home screen fragment, showing a single notification banner. onStart asks
 * HomePageNotificationManager to fetch remote notifications; onResume and the broadcasts
 * "first_problem" and "home_message" redraw the banner from its current notification.
 * updateNotification stores the shown HomeMessage as a tag on both the banner and its ignore
 * button, and the click handlers read it back from there. Opening or ignoring a message removes or
 * blocks it, then redraws, so any next message takes its place. A speech result from
 * onClickVoiceInput is passed to ProblemInitActivity.
 */
package me.garsavio.Common.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.AskDoctor.ProblemInitActivity;
import me.garsavio.Common.Activities.AskDoctor.StartAskActivity;
import me.garsavio.Common.Activities.Search.SearchHistoryActivity;
import me.garsavio.Common.Data.HomePageNotificationManager;
import me.garsavio.Common.Data40.HomeMessage;
import me.garsavio.Common.DataManager.AppSettingsManager;
import me.garsavio.Common.Fragment.Base.CYDoctorNetworkFragment;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;
import me.garsavio.G7Annotation.Annotations.ActionReceiver;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

@LayoutId(idStr = "fragment_home_40")
public class HomePageFragment extends CYDoctorNetworkFragment {

    /**
     * The banner's tag holds the HomeMessage currently shown; a click on the banner goes to
     * viewNotification.
     */
    @ViewInject(click = "viewNotification", idStr = "home_relativelayout_notification")
    private View mNotificationLayout;
    @ViewInject(idStr = "home_textview_notification")
    private TextView mNotificationText;
    @ViewInject(idStr = "home_imageview_discard_notification")
    protected View mIgnoreButton;

    @ViewInject(idStr = "home_imagebutton_voice", click = "onClickVoiceInput")
    private View mVoiceInput;

    /**
     * Handles the "first_problem", "plan_subscribed" and "home_message" broadcasts.
     */
    @ActionReceiver(action = {"first_problem", "plan_subscribed", "home_message"})
    protected void onNotificationBroadcast(Context context, Intent intent) {
        // "plan_subscribed" only changes a device setting and does not redraw the banner.
        if ("home_message".equals(intent.getAction())) {
            updateNotification();
        } else if ("plan_subscribed".equals(intent.getAction())) {
            AppSettingsManager mgr = AppSettingsManager.getDeviceSetting(getAppContext());
            mgr.setIsRevNewsPush(true);
        } else if ("first_problem".equals(intent.getAction())) {
            updateNotification();
            AppSettingsManager mgr = AppSettingsManager.getDeviceSetting(getAppContext());
            mgr.setIsRevDocPush(true);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        // 屏蔽语音输入功能
        mVoiceInput.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // fetch the notifications from the server
        HomePageNotificationManager.sharedInstance().updateRemoteNotifications(this.getAppContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNotification();
    }

    /**
     * Shows the manager's current notification, or hides the banner when there is none. The ignore
     * button appears only when the message can be blocked.
     */
    private void updateNotification() {
        // 先检查消息中心是否有需要显示的消息
        final HomeMessage no = HomePageNotificationManager.sharedInstance().getNotification();

        if (no != null) {
            mNotificationText.setText(no.getContent().getMessage());
            mNotificationLayout.setVisibility(View.VISIBLE);
            mNotificationLayout.setTag(no);
            mIgnoreButton.setTag(no);

            // Defaults kept for types with no case of their own, such as 6 and 10.
            int icon = R.drawable.home_icon_notice;
            int arrow = R.drawable.next;
            mIgnoreButton.setVisibility(no.canBlock() ? View.VISIBLE : View.GONE);
            switch (no.getType()) {
                case 0: // 来自医生的回复
                    icon = R.drawable.home_icon_new_reply_40;
                    break;
                case 1: // 来自医生的电话
                    icon = R.drawable.home_icon_call;
                    break;
                case 2:
                    icon = R.drawable.home_icon_daily_wellness;
                    break;
                case 3:
                    icon = R.drawable.home_icon_diagnosis;
                    break;
                case 4:
                    icon = R.drawable.home_icon_new_wellness;
                    break;
                case 5: // 客户端升级
                    icon = R.drawable.home_icon_update;
                    break;
                case 7:
                    icon = R.drawable.home_icon_news;
                    break;
                case 8:
                    icon = R.drawable.home_icon_feedback_reply;
                    break;
                case 9:
                    icon = R.drawable.icon_processing;
                    break;
                case 11:
                    icon = R.drawable.home_icon_feedback_reply;
                    // A resource id of 0 tells setCompoundDrawablesWithIntrinsicBounds to draw
                    // nothing, so type 11 shows no trailing arrow.
                    arrow = 0;
                    break;
                default:
            }
            mNotificationText.setCompoundDrawablesWithIntrinsicBounds(icon, 0, arrow, 0);


        } else {
            mNotificationLayout.setVisibility(View.GONE);
        }

    }

    @ClickHandler(idStr = "home_imageview_discard_notification")
    public void ignoreNotification(View v) {
        // The tag was set by updateNotification. The button is only shown while a message is
        // displayed, so the tag is not null at that point.
        HomeMessage msg = (HomeMessage) v.getTag();
        // Type 11 also stores the "t00" preference flag before the message is blocked.
        if (msg.getType() == 11) {
            PreferenceUtil.set(getActivity(), "t00", true);
        }
        HomePageNotificationManager.sharedInstance().blockNotification(this.getAppContext(), msg);
        updateNotification();
    }

    @ClickHandler(idStr = "home_button_ask")
    protected void onClickStartAsk(View view) {
        ActivityLauncher.open(getActivity(), StartAskActivity.class);
    }

    @ClickHandler(idStr = "home_linearlayout_input")
    public void onClickTxtInput(View v) {
        ActivityLauncher.open(HomePageFragment.this, SearchHistoryActivity.class);
    }

    public void onClickVoiceInput(View v) {
        // Asks the speech recognizer for one free-form result in the zh-CN language. The request
        // code 64 is matched again in onActivityResult.
        final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        startActivityForResult(intent, 64);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with a code other than RESULT_OK are ignored.
        if ((requestCode == 64) && (resultCode == Activity.RESULT_OK)) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            // A null or empty result list, or an empty first match, skips the launch.
            if (matches != null && matches.size() > 0) {
                String firstMatch = matches.get(0);

                if (!TextUtils.isEmpty(firstMatch)) {
                    ActivityLauncher.open(this, ProblemInitActivity.class, "h11", matches.get(0));
                }
            }
        }

        // Runs for every request code, so results for other requests still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void viewNotification(View v) {
        HomeMessage msg = (HomeMessage) v.getTag();
        // Type 5 opens an update confirmation whose positive button starts the download. Any other
        // type opens the intent built by the message, if it builds one.
        switch (msg.getType()) {
            case 5:
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.update_title)
                        .setPositiveButton(R.string.update_now, new UpdateConfirmListener(this))
                        .setNegativeButton(R.string.update_later, null)
                        .show();
                break;
            default:
                Intent intent = msg.getIntent(getActivity());
                if (intent != null) {
                    startActivity(intent);
                }
                break;
        }
        // Runs for every type, even when no intent was started. The redraw then shows the next
        // notification or hides the banner.
        HomePageNotificationManager.sharedInstance().removeNotification(msg);
        updateNotification();
    }

}
