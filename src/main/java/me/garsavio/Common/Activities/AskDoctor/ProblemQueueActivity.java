/*
 * Screen for a question waiting in a queue. On create it requests the problem limit detail, and a
 * new intent reloads the queued problem detail; callback classes hand results back through setHint
 * and renderView. renderView shows prices, an optional free-accelerate offer, and either a next
 * available date or a countdown. The once button either asks the server to accelerate for free or
 * opens payment, and the VIP button opens the VIP intro. Both launches use request code 789, and
 * an OK result carrying a problem id opens that problem and closes this screen.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Activities.Payment.ClinicTextAskPayActivity;
import me.garsavio.Common.Activities.UserCenter.Vip.VipIntroActivity;
import me.garsavio.Common.Data.ProblemLimitDetail;
import me.garsavio.Common.Network.ProblemLimitOperation;
import me.garsavio.Common.Network.WebOperations.GetQueuedProblemDetailOperation;
import me.garsavio.Common.Network.WebOperations.QueuedProblemAccelerateOperation;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

/**
 * 问题排队界面
 */

@me.garsavio.G7Annotation.Annotations.LayoutId(idStr = "activity_problem_queue")
@me.garsavio.G7Annotation.Annotations.NoTitleMarker(url = "garsavio://register/select/")
public class ProblemQueueActivity extends CYDoctorNetworkActivity40 {

    /**
     * Bound from the hp19 extra; forwarded under the same key to the payment screen and used for
     * the detail and accelerate requests.
     */
    @me.garsavio.G7Annotation.Annotations.ExtraBinding(key = "hp19")
    String mQueuedProblemId;

    /**
     * Passed unchanged to the detail request; renderView chooses labels from result.isCurrent, not
     * from this field.
     */
    @me.garsavio.G7Annotation.Annotations.ExtraBinding(key = "hp15")
    private int mIsCurrent;
    /**
     * Any value other than 1 takes the non-limit branch in renderView.
     */
    @me.garsavio.G7Annotation.Annotations.ExtraBinding(key = "hp16")
    private int mExceedLimit; // 0 未超限，1 超限了
    /**
     * Forwarded under the same z7 key to the payment screen.
     */
    @me.garsavio.G7Annotation.Annotations.ExtraBinding(key = "z7")
    private String mSearchKey=""; // 搜索关键字
    @me.garsavio.G7Annotation.Annotations.ViewInject(idStr = "content")
    private View mContentView;
    @me.garsavio.G7Annotation.Annotations.ViewInject(idStr = "problemqueue_tv_header")
    private TextView mHeaderView;
    @me.garsavio.G7Annotation.Annotations.ViewInject(idStr = "problemqueue_tv_subheader")
    private TextView mSubheaderView;
    @me.garsavio.G7Annotation.Annotations.ViewInject(idStr = "problemqueue_btn_once")
    private Button mOnceBtn;
    @me.garsavio.G7Annotation.Annotations.ViewInject(idStr = "problemqueue_btn_vip")
    private Button mVipBtn;
    @me.garsavio.G7Annotation.Annotations.ViewInject(idStr = "problemqueue_tv_footer")
    private TextView mFooterView;
    @me.garsavio.G7Annotation.Annotations.ViewInject(idStr = "problemqueue_tv_timer_hour")
    TextView mTimerHourView;
    @me.garsavio.G7Annotation.Annotations.ViewInject(idStr = "problemqueue_tv_timer_minute")
    TextView mTimerMinuteView;
    @me.garsavio.G7Annotation.Annotations.ViewInject(idStr = "problemqueue_tv_timer_second")
    TextView mTimerSecondView;
    @me.garsavio.G7Annotation.Annotations.ViewInject(idStr = "problemqueue_layout_timer")
    private View mTimerLayout;
    @me.garsavio.G7Annotation.Annotations.ViewInject(idStr = "problemqueue_layout_nextdate")
    private View mNextDateLayout;
    @me.garsavio.G7Annotation.Annotations.ViewInject(idStr = "problemqueue_tv_nextdate_day")
    private TextView mNextDateDayView;
    @me.garsavio.G7Annotation.Annotations.ViewInject(idStr = "problemqueue_tv_nextdate_dayinweek")
    private TextView mNextDateDayInWeekView;
    @me.garsavio.G7Annotation.Annotations.ViewInject(idStr = "problemqueue_tv_nextdate_date")
    private TextView mNextDateDateView;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        // Header and subheader are hidden here and made visible again only by setHint. The loading
        // fragment is shown before the limit request is sent.
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.problemqueue_title);
        mContentView.setVisibility(View.VISIBLE);

        mSubheaderView.setVisibility(View.GONE);
        mHeaderView.setVisibility(View.GONE);

        getLoadingFragment().show();
        getScheduler().sendOperation(
                new ProblemLimitOperation(new ProblemLimitCallback(this,this))
        );
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The reload uses the id and flags already held in the fields.
        super.onNewIntent(intent);
        getDetail();
    }

    @me.garsavio.G7Annotation.Annotations.ClickHandler(idStr = "problemqueue_btn_once")
    private void onOnceBtnClicked(View view) {
        // The tag is set to true only in renderView, when a free acceleration is offered, so an
        // untagged button means the paid path.
        boolean isFree = view.getTag() == null ? false : (Boolean) view.getTag();
        if (isFree) {
            freeAccelerate();
        } else {
            // Paid path: opens the payment screen with the queued id, the search key and false
            // under hp21. Its result comes back to onActivityResult under code 789.
            ActivityLauncher.openForResult(this, 789, ClinicTextAskPayActivity.class,
                    "hp19", mQueuedProblemId, "z7", mSearchKey, "hp21", false);

        }
    }

    @me.garsavio.G7Annotation.Annotations.ClickHandler(idStr = "problemqueue_btn_vip")
    private void onOpenVipClicked(View view) {
        // Shares code 789 with the payment screen, so both results go through the same handling in
        // onActivityResult.
        ActivityLauncher.openForResult(this, 789, VipIntroActivity.class, "hw26", 1);
    }

    @Override
    protected void onActivityResult(int paramInt1, int paramInt2, Intent data) {
        super.onActivityResult(paramInt1, paramInt2, data);
        // A cancelled, foreign or data-less result leaves this screen as it is. getStringExtra
        // yields null if the returning screen set no f1.
        if ((789 == paramInt1) && (Activity.RESULT_OK == paramInt2) && data != null) {
            String problemId = data.getStringExtra("f1");
            ActivityLauncher.open(this, MineProblemDetailActivity.class,
                    "f1", problemId,
                    "h0", 1);
            // Finishing after the launch removes the queue screen, so back navigation skips it.
            finish();
        }
    }

    private void getDetail() {
        QueuedProblemDetailCallback callback = new QueuedProblemDetailCallback(this,getApplication());
        // Sent as a blocking operation, unlike the limit request sent in onContinueCreate.
        getScheduler().sendBlockOperation(this,
                new GetQueuedProblemDetailOperation(
                        mQueuedProblemId,
                        mIsCurrent,
                        mExceedLimit,
                        callback
                ),""
        );
    }

    private void renderNextDate(String nextDateString) {
        // Hidden first so that a failed parse leaves no stale date visible; the catch returns
        // before anything is shown.
        mNextDateLayout.setVisibility(View.GONE);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date nextDate;
        try {
            nextDate = simpleDateFormat.parse(nextDateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        mNextDateLayout.setVisibility(View.VISIBLE);
        mNextDateDayView.setText("" + nextDate.getDate());
        // getDay gives 0 for Sunday, shown as 天, and 1 to 6 for the other days, shown as digits
        // after 星期.
        String day = "" + (nextDate.getDay() == 0 ? "天" : nextDate.getDay());
        mNextDateDayInWeekView.setText("星期" + day);
        // getMonth is zero-based, hence the +1 for display.
        mNextDateDateView.setText(String.format("%s月%s日", nextDate.getMonth() + 1, nextDate.getDate()));
    }

    private void renderWaitingTime(String remainWaitingTimeString) {
        // remainWaitingTimeString = 8:34:23
        mTimerLayout.setVisibility(View.GONE);
        String remainTime[] = remainWaitingTimeString.split(":");
        // Any other number of parts leaves the timer hidden. A non-numeric part makes parseInt
        // throw NumberFormatException, which this method does not catch.
        if (remainTime.length == 3) {
            int hour = Integer.parseInt(remainTime[0]);
            int minite = Integer.parseInt(remainTime[1]);
            int second = Integer.parseInt(remainTime[2]);
            // Worked example: 8:34:23 gives (28800 + 2040 + 23) * 1000 = 30,863,000 ms. The int
            // product stays in range up to about 596 hours.
            int time = (hour * 3600 + minite * 60 + second) * 1000;
            mTimerLayout.setVisibility(View.VISIBLE);
            (new QueueCountdownTimer(this, time)).start();
        }
    }

    private void freeAccelerate() {
        AccelerateCallback callback = new AccelerateCallback(this);
        getScheduler().sendBlockOperation(this,
                new QueuedProblemAccelerateOperation(mQueuedProblemId, callback),
                "正在为您免费加速"
        );
    }

    /**
     * Picks button labels from three string sets (limit exceeded, current problem, other). It then
     * lets a free offer replace the once label, and shows the next date in preference to the
     * countdown.
     */
    final void renderView(GetQueuedProblemDetailOperation.GetQueuedProblemDetailResult result) {
        // 显示文本
        if (mExceedLimit == 1) {
            // The limit case keys off the bound mExceedLimit extra rather than anything in result,
            // and it clears the footer text.
            mOnceBtn.setText(String.format(getString(R.string.problemqueue_btn_once_limit), result.acceleratePrice));
            mVipBtn.setText(String.format(getString(R.string.problemqueue_btn_vip_limit), result.vipPrice));
            mFooterView.setText("");
        } else {
            // Only the current-problem branch sets the header text; the other branch leaves the
            // header as it was.
            if (result.isCurrent == 1) {
                mHeaderView.setText(R.string.problemqueue_header_cur);
                mOnceBtn.setText(String.format(getString(R.string.problemqueue_btn_once_cur), result.acceleratePrice));
                mVipBtn.setText(String.format(getString(R.string.problemqueue_btn_vip),
                        result.vipPrice));
            } else {
                mOnceBtn.setText(String.format(getString(R.string.problemqueue_btn_once_last), result.acceleratePrice));
                mVipBtn.setText(String.format(getString(R.string.problemqueue_btn_vip_last), result.vipPrice));
            }
        }

        // 免费加速
        if (result.canFreeAccelerate) {
            // Worked example: if %s sits at index 4 and acceleratePrice is 3, priceStr is 3元
            // (width 2), and the strike covers indices 4 to 6 exclusive, which is just the price.
            // This relies on %s being the first placeholder, so the text before it keeps its
            // length.
            String formatStr = getString(R.string.problemqueue_btn_once_free);
            int textIndex = formatStr.indexOf("%s");
            String priceStr = result.acceleratePrice + "元";
            int width = priceStr.length();
            SpannableString spannableStr = new SpannableString(String.format(formatStr, priceStr));
            spannableStr.setSpan(new StrikethroughSpan(), textIndex, textIndex+width, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            mOnceBtn.setText( spannableStr );
            // This tag switches onOnceBtnClicked to the free path. No code in this class sets it
            // back to false.
            mOnceBtn.setTag(true);
            mOnceBtn.setTextAppearance(this, R.style.TextAppearance_Normal_White);
        }

        // 处理预约日期
        if (!TextUtils.isEmpty(result.nextAvailableDate)) {
            // When both fields are present, the date wins and the countdown is not started.
            renderNextDate(result.nextAvailableDate);
        } else if (!TextUtils.isEmpty(result.waitingTime)) { // 显示等待时间
            renderWaitingTime(result.waitingTime);
        }
        mContentView.setVisibility(View.VISIBLE);
    }

    final void setHint(ProblemLimitDetail detail) {
        StringBuilder sb = new StringBuilder();
        sb.append(detail.header).append(" ").append(detail.subheader);

        // The footer is hidden and the header and subheader are filled from the limit detail.
        mFooterView.setVisibility(View.GONE);
        mSubheaderView.setVisibility(View.VISIBLE);
        mSubheaderView.setText(detail.subheader);
        mHeaderView.setVisibility(View.VISIBLE);
        mHeaderView.setText(detail.header);

    }
}
