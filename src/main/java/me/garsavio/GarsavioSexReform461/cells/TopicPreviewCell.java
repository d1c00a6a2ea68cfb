/*
 * Shows one forum topic preview in a list and keeps its favor count in step with favor toggles.
 * setData either hides the row for a fake item or fills in the title, content, nickname, relative
 * time and the reply and favor counts. It then wires three taps: the reply count opens the post
 * composer, the favor count asks the favor manager to flip the state, and the content area opens
 * the topic detail. The favor result comes back through onTopicFavorSuccess, which shares mId,
 * mIsFavor and mFavorNum with setData and the favor tap. Because a row can be rebound before that
 * result arrives, the callback checks the id against the topic last bound.
 */
package me.garsavio.GarsavioSexReform461.cells;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Activities.BBSDetailActivity;
import me.garsavio.GarsavioSexReform461.Activities.BBSStartPostActivity;
import me.garsavio.GarsavioSexReform461.manager.TopicFavorManager;
import me.garsavio.GarsavioSexReform461.db.TopicDbHelper;
import me.garsavio.GarsavioSexReform461.Data.TopicPreviewItem;
import me.garsavio.Common.Utility.RelativeTimeUtils;
import me.garsavio.Common.View.TextWithImageBuilder;
import me.garsavio.G7Annotation.adapter.ViewHolder;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

public class TopicPreviewCell extends ViewHolder<TopicPreviewItem.TopicPreviewItemResult>
        implements TopicFavorManager.FavorSuccessListener {
    @ViewInject(id = R.id.gendor_bbs_content_title_container_ll)
    private LinearLayout mTitleContainer;
    @ViewInject(id = R.id.gendor_bbs_content_title_tv)
    private TextView mTitleView;
    @ViewInject(id = R.id.gendor_bbs_content_content_tv)
    private TextView mContentView;
    @ViewInject(id = R.id.gendor_bbs_content_nickname_tv)
    private TextView mNicknameView;
    @ViewInject(id = R.id.gendor_bbs_content_time_tv)
    private TextView mTimeView;
    @ViewInject(id = R.id.gendor_bbs_content_reply_tv)
    private TextView mReplyNumView;
    @ViewInject(id = R.id.gendor_bbs_content_bravo_tv)
    private TextView mBravoNumView;
    @ViewInject(id = R.id.gendor_bbs_content_whole_ll)
    private LinearLayout mWholeView;
    @ViewInject(id = R.id.gendor_bbs_content_module_ll)
    private LinearLayout mContentModuleView;
    
    /**
     * Id of the topic last bound; onTopicFavorSuccess compares incoming results against it.
     */
    private int mId = 0;
    /**
     * Favor count seeded from the item; only the no-local-record branch of the callback changes
     * and shows it.
     */
    private int mFavorNum = 0;
    /**
     * Favor state currently shown; the favor tap requests its opposite.
     */
    boolean mIsFavor = false;
    /**
     * Kept for the callback, which builds a TopicDbHelper from it.
     */
    private Context mContext;

    @Override
    protected void setData(final Context context, final TopicPreviewItem.TopicPreviewItemResult item) {
        mContext = context;
        // Stored before the try, so even a fake or failing item becomes the row's current topic.
        mId = item.itemId;
        
        // Any exception below is printed and swallowed. The views set up to that point keep their
        // new values and the rest keep what they showed before.
        try {
            if (item.isFake) {
                mWholeView.setVisibility(View.GONE);
            } else {
                mWholeView.setVisibility(View.VISIBLE);
                
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // reviewTime must follow "yyyy-MM-dd HH:mm:ss". Otherwise the time stays empty
                // while the rest of the row is still bound.
                Date d1 = null;
                try {
                    d1 = df.parse(item.reviewTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
    
                boolean isImageTextTitle = false;
                // Only the first image counts: images ["", "a.jpg"] gives a plain text title.
                if (item.images != null && item.images.size() > 0) {
                    if (!TextUtils.isEmpty(item.images.get(0))) {
                        isImageTextTitle = true;
                    }
                }
                
                if (isImageTextTitle) {
                    mTitleContainer.setVisibility(View.VISIBLE);
                    mTitleView.setVisibility(View.GONE);
                    
                    TextWithImageBuilder builder = TextWithImageBuilder.getNewInstance(2, 
                            R.drawable.gendor_bbs_home_tab_icon_has_image, item.itemTitle, mContext);
                    builder.setTextSize(17f);
                    
                    // Clearing first keeps a rebound row from stacking a second title view.
                    mTitleContainer.removeAllViews();
                    mTitleContainer.addView(builder.getView());
                } else {
                    mTitleView.setText(item.itemTitle);
                    mTitleContainer.setVisibility(View.GONE);
                    mTitleView.setVisibility(View.VISIBLE);
                }
    
                // Runs of whitespace collapse to one space, so "a\n\n  b" shows as "a b". A null
                // itemContent throws here and ends binding through the outer catch.
                String content = item.itemContent.replaceAll("\\s+", " ");
                // The image hint stands in only when the title is image-marked and the collapsed
                // content is empty.
                if (isImageTextTitle && TextUtils.isEmpty(content)) {
                    content = mContext.getString(R.string.gendor_image_hint);
                }
                mContentView.setText(content);
                
                mNicknameView.setText(item.nickname);
    
                String time = d1 == null ? "" : RelativeTimeUtils.getRelativeDateRepresentation(mContext, d1);
                mTimeView.setText(time);
    
                mReplyNumView.setText("" + item.reviewNum);
                mReplyNumView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View v) {
                        com.umeng.analytics.b.a(context, context.getResources().getString(R.string.umeng_go_bbs_start_post_click));
                        // The raw content, not the collapsed one, is quoted; empty content is
                        // replaced with the "[图片]" label.
                        String replyContent = item.itemContent;
                        if (TextUtils.isEmpty(item.itemContent)) {
                            replyContent = "[图片]";
                        }
                        ActivityLauncher.open(context, BBSStartPostActivity.class, 
                            "hx1", item.itemId,
                            "hx3", replyContent,
                            "d5", "回复：" + item.nickname);
                    }
                });
                
                mBravoNumView.setText("" + item.favorNum);
                mBravoNumView.setCompoundDrawablesWithIntrinsicBounds(
                    item.isFavored ? R.drawable.gendor_bbs_content_favor_icon :
                        R.drawable.gendor_bbs_content_unfavor_icon, 0, 0, 0);
                // State and count are seeded from the item so the callback's changes start from
                // the bound values.
                mIsFavor = item.isFavored;
                mFavorNum = item.favorNum;
                
                mBravoNumView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View v) {
                        // The cell registers itself right before the toggle so the result is
                        // delivered to its onTopicFavorSuccess. The request is for the opposite of
                        // mIsFavor at tap time.
                        TopicFavorManager.getInstance(context).setOnFavorSuccessListener(TopicPreviewCell.this);
                        TopicFavorManager.getInstance(context).toggleFavor(item.itemId, !mIsFavor);
                    }
                });
                
                mContentModuleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View v) {
                        com.umeng.analytics.b.a(context,
                                context.getResources().getString(R.string.umeng_go_bbs_detail_click));
                        ActivityLauncher.open(context, 
                                BBSDetailActivity.class, 
                                "hx1", item.itemId, 
                                "d3", true);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getViewLayout(TopicPreviewItem.TopicPreviewItemResult item) {
        return R.layout.cell_gendor_bbs_content;
    }

    // status 1 means the topic is now favored; topics stored locally keep their favor state in the database
    @Override
    public void onTopicFavorSuccess(int id, int status) {
        // Topics with no local record: the count is taken from mFavorNum. Topics
        // with a local record: the view changes only when the stored state differs, and the new
        // state is then written back.
        TopicDbHelper dbHelper = new TopicDbHelper(mContext);
        // Example: a toggle is sent for topic 7 and the row is rebound to topic 9 before the
        // result arrives, so the views are left alone.
        if (id != mId) {
            // The row now shows another topic; only the stored state is kept up to date.
            if (dbHelper.getTopic(id) != null) {
                dbHelper.updateFavor(id, status == 1);
            }
            return;
        }
        // A repeated result leaves the count alone: if the topic is already favored with count 6,
        // another status 1 changes nothing.
        if (dbHelper.getTopic(id) == null) {
            boolean isLastStatusFavored = mIsFavor;
            // Any status other than 1, not only 0, counts as unfavored.
            if (status == 1) {
                mIsFavor = true;
            } else {
                mIsFavor = false;
            }
            if (isLastStatusFavored != mIsFavor) {
                if (mIsFavor) {
                    ++mFavorNum;
                } else {
                    --mFavorNum;
                }
            }
            if (mIsFavor) {
                // The shown count is taken from mFavorNum, so "5" becomes "6".
                mBravoNumView.setText("" + mFavorNum);
                mBravoNumView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.gendor_bbs_content_favor_icon, 0, 0, 0);
            } else {
                mBravoNumView.setText("" + mFavorNum);
                mBravoNumView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.gendor_bbs_content_unfavor_icon, 0, 0, 0);
            }
        } else {
            // Here the count comes from the shown text rather than mFavorNum, which stays
            // untouched, so the text must parse as an integer. Example: shown "5", stored
            // unfavored and status 1 give "6", and the stored state becomes favored.
            if (status == 1) {
                mIsFavor = true;
                // Each getTopic call reads the record again. A result matching the stored state
                // changes neither the view nor the database.
                if (!dbHelper.getTopic(id).isFavored) {
                    mBravoNumView.setText("" + (Integer.parseInt(mBravoNumView.getText().toString()) + status));
                    mBravoNumView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.gendor_bbs_content_favor_icon, 0, 0, 0);
                    dbHelper.updateFavor(id, true);
                }
            } else {
                mIsFavor = false;
                if (dbHelper.getTopic(id).isFavored) {
                    mBravoNumView.setText("" + (Integer.parseInt(mBravoNumView.getText().toString()) - 1));
                    mBravoNumView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.gendor_bbs_content_unfavor_icon, 0, 0, 0);
                    dbHelper.updateFavor(id, false);
                }
            }
        }
    }

}
