/*
 * Shows one reply in a topic's detail list, or a sofa placeholder in its place for items marked as
 * sofa. A full reply shows portrait, nickname, relative time and content. It can also show a first
 * image that opens a photo viewer, a quoted block when the reply answers another user, and a
 * doctor block for doctor replies. The reply button opens the post composer with the topic id held
 * in a static field, which setTopicId sets and every instance shares.
 */
package me.garsavio.GarsavioSexReform461.cells;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Activities.BBSStartPostActivity;
import me.garsavio.GarsavioSexReform461.Data.TopicDetail;
import me.garsavio.Common.Activities.Base.ViewPhotoActivity;
import me.garsavio.Common.Utility.RelativeTimeUtils;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.adapter.ViewHolder;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

public class TopicReplyCell extends ViewHolder<TopicDetail.TopicReply> {
    @ViewInject(id = R.id.gendor_topic_detail_user_portrait)
    private WebImageView mUserPortraitView;
    @ViewInject(id = R.id.gendor_topic_detail_nickname_tv)
    private TextView mNicknameView;
    @ViewInject(id = R.id.gendor_topic_detail_time_tv)
    private TextView mTimeView;
    @ViewInject(id = R.id.gendor_topic_detail_content_tv)
    private TextView mContentView;
    @ViewInject(id = R.id.gendor_topic_detail_image_wiv)
    private WebImageView mImageView;
    @ViewInject(id = R.id.gendor_topic_detail_doc_portrait_wiv)
    private WebImageView mDocPortraitView;
    @ViewInject(id = R.id.gendor_topic_detail_doc_name_tv)
    private TextView mDocNameView;
    @ViewInject(id = R.id.gendor_topic_detail_leveltitle_tv)
    private TextView mDocLevelView;
    @ViewInject(id = R.id.gendor_topic_detail_doc_info_tv)
    private TextView mDocInfoView;
    @ViewInject(id = R.id.gendor_topic_detail_sofa_view_tv)
    private TextView mSofaView;
    @ViewInject(id = R.id.gendor_topic_detail_whole_module_ll)
    private LinearLayout mWholeView;
    @ViewInject(id = R.id.gendor_topic_detail_doc_info_module_ll)
    private LinearLayout mDocInfoModuleView;
    @ViewInject(id = R.id.gendor_topic_detail_reply_content_tv)
    private TextView mReplyHintView;
    @ViewInject(id = R.id.gendor_topic_detail_reply_image_hint_tv)
    private TextView mImageHintView;
    @ViewInject(id = R.id.gendor_topic_detail_reply_content_divider)
    private View mReplyDivider;
    @ViewInject(id = R.id.gendor_topic_detail_reply_btn_iv)
    private ImageView mReplyImageView;
    
    // topic the shown replies belong to, passed on when replying
    static int mTopicId = 0;
    
    /**
     * Takes effect on later reply taps in every row, even rows already bound, since the tap reads
     * mTopicId when it fires.
     */
    public static void setTopicId(final int id) {
        mTopicId = id;
    }

    @Override
    protected void setData(final Context context, final TopicDetail.TopicReply item) {
        // Any failure here is printed and swallowed. A createTime that does not match the pattern
        // leaves the time empty while the rest of the row is still bound.
        try {
            // Sofa and reply content are exclusive: exactly one of the two views is made visible.
            if (item.isSofa) {
                mSofaView.setVisibility(View.VISIBLE);
                mWholeView.setVisibility(View.GONE);
            } else {
                mSofaView.setVisibility(View.GONE);
                mWholeView.setVisibility(View.VISIBLE);
                
                // A new formatter is built on each bind, using the default locale and time zone.
                SimpleDateFormat df = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                Date d1 = null;
                try {
                    d1 = df.parse(item.createTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String time = "";
    
                mUserPortraitView.setDefaultResourceId(R.drawable.default_doc_portrait);
                // With no portrait URL, the default drawable is set directly rather than left to a
                // URL load.
                if (!TextUtils.isEmpty(item.itemPortrait))
                    mUserPortraitView.setImageURL(item.itemPortrait, context);
                else mUserPortraitView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_doc_portrait));
                
                mNicknameView.setText(item.nickname);
    
                // Uses the time form from RelativeTimeUtils, whereas the preview row uses the date
                // form.
                if (d1 != null)
                    time = RelativeTimeUtils.getRelativeTimeRepresentation(context, d1);
                
                mTimeView.setText(time);
    
                mContentView.setText(item.itemContent);
    
                // images must be non-null. Only the first entry is shown, and only when it is
                // non-empty.
                if (item.images.size() > 0 && !TextUtils.isEmpty(item.images.get(0))) {
                    mImageView.setVisibility(View.VISIBLE);
                    mImageView.setDefaultResourceId(R.drawable.gendor_default_before_load);
                    mImageView.setImageURL(item.images.get(0), context);
                    mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(final View v) {
                            // The viewer receives that same first image URL under "j5".
                            ActivityLauncher.open(context, ViewPhotoActivity.class, "j5", item.images.get(0));
                        }
                    });
                } else {
                    mImageView.setVisibility(View.GONE);
                }

                // Without a quoted nickname the quote views are hidden. With one, the content set
                // above is replaced, so nickname "A" and content "hi" show as "回复A：hi".
                if (item.refenence == null || TextUtils.isEmpty(item.refenence.replyNickname)) {
                    mReplyDivider.setVisibility(View.GONE);
                    mReplyHintView.setVisibility(View.GONE);
                    mImageHintView.setVisibility(View.GONE);
                } else {
                    mContentView.setText("回复" + item.refenence.replyNickname + "：" + item.itemContent);
                    
                    mReplyDivider.setVisibility(View.VISIBLE);
                    mReplyHintView.setText(item.refenence.replyContent);
                    mReplyHintView.setVisibility(View.VISIBLE);
    
                    // The image hint marks a quoted reply that carried an image.
                    if (item.refenence.hasImage) {
                        mImageHintView.setVisibility(View.VISIBLE);
                    } else {
                        mImageHintView.setVisibility(View.GONE);
                    }
                }
                
                mReplyImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View v) {
                        com.umeng.analytics.b.a(context, context.getString(R.string.umeng_bbs_detail_reply_image_click));
                        // Empty content is quoted as the image hint string instead.
                        String replyContent = item.itemContent;
                        if (TextUtils.isEmpty(item.itemContent)) {
                            replyContent = context.getString(R.string.gendor_image_hint);
                        }
                        // The composer gets the topic id, read from the static field at tap time,
                        // under "hx1" and this reply's id under "hx2".
                        ActivityLauncher.open(context, 
                                BBSStartPostActivity.class, 
                                "hx1", mTopicId, 
                                "hx2", item.itemId, 
                                "hx3", replyContent,
                                "d5", "回复：" + item.nickname);
                    }
                });
                
                // The doctor block reuses the reply's portrait URL and nickname and clears the
                // level text.
                if (item.isDoctor) {
                    mDocInfoModuleView.setVisibility(View.VISIBLE);
                    mDocPortraitView.setImageURL(item.itemPortrait, context);
                    mDocNameView.setText(item.nickname);
                    mDocInfoView.setText(item.docDescribe);
                    mDocLevelView.setText("");
                } else {
                    mDocInfoModuleView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getViewLayout(final TopicDetail.TopicReply item) {
        // Sofa and full replies share this one layout and are told apart by visibility.
        return R.layout.cell_gendor_topic_detail_reply;
    }

}
