/*
 * Binds one reply notification row. A type "f" item shows only the like text, and tapping it opens
 * the topic. Any other type fills in portrait, nickname, relative time, reply text, quoted
 * message, an image marker and a label; it also wires the quoted area to the comment and the reply
 * button to a reply composer. Listeners are created fresh on each bind with the current item, and
 * any exception during binding is printed and leaves the row partly bound.
 */
package me.garsavio.GarsavioSexReform461.cells;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Data.CircleReplyItem;
import me.garsavio.Common.Utility.RelativeTimeUtils;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.adapter.ViewHolder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

public class CircleReplyCell extends ViewHolder<CircleReplyItem.CircleReplyItemResult> {

    @ViewInject(id=R.id.gendor_cell_reply_portrait_wiv) 
    private WebImageView mPortraitView; // 头像

    @ViewInject(id=R.id.gendor_cell_reply_nickname_tv) 
    private TextView mNicknameView; // 用户名称

    @ViewInject(id=R.id.gendor_cell_reply_time_tv) 
    private TextView mTimeView; // 回复的时间

    @ViewInject(id=R.id.gendor_cell_reply_content_tv) 
    private TextView mContentView; // 回复内容

    @ViewInject(id=R.id.gendor_cell_reply_reference_content_tv) 
    private TextView mReferenceView; // 引用的内容

    @ViewInject(id=R.id.gendor_cell_reply_reference_user_tv) 
    private TextView mReferenceUserView; // 回复类型提示

    @ViewInject(id=R.id.gendor_cell_reply_good_tv)
    private TextView mGoodView; // type为f时的点赞View

    @ViewInject(id=R.id.gendor_cell_reply_image_tv)
    private TextView mReplyHasImageView; // 回复有图片显示图片icon
    
    @ViewInject(id=R.id.gendor_cell_reply_content_reply_button)
    private ImageView mReplyButtonView; // 回复
    
    @ViewInject(id=R.id.gendor_cell_reply_common_ll) 
    private LinearLayout mCommonView; // 回复的整个view
    
    @ViewInject(id=R.id.gendor_cell_reply_common_rl)
    private RelativeLayout mCommentView; // 引用的view
    
    /**
     * Values of item.type: f is a like, rt is a reply to my topic, rr is a reply to my reply.
     */
    public static final String REPLY_TYPE_GOOD = "f";
    public static final String REPLY_TYPE_REPLY_TOPIC = "rt";
    public static final String REPLY_TYPE_REPLY_REPLY = "rr";
    
    @Override
    public int getViewLayout(CircleReplyItem.CircleReplyItemResult item) {
        return (R.layout.cell_gendor_reply_item);
    }

    @Override
    protected void setData(Context context, CircleReplyItem.CircleReplyItemResult item) {
        try {
            // item.type is read first, so a null type throws, is caught below and leaves every
            // view as it was.
            if (item.type.equals(REPLY_TYPE_GOOD)) {
                // 如果是赞
                mGoodView.setVisibility(View.VISIBLE);
                mGoodView.setText(item.msg); // 这里的提示信息是msg
                mCommonView.setVisibility(View.GONE);
                mGoodView.setOnClickListener(new TopicClickListener(this, context, item));
            } else {
                mPortraitView.setDefaultResourceId(R.drawable.default_doc_portrait);
                // An empty portrait URL skips loading and leaves the default resource.
                if (!TextUtils.isEmpty(item.portrait)) {
                    mPortraitView.setImageURL(item.portrait, context);
                }
                // Parsing happens before any visibility changes. A createTime not in "yyyy-MM-dd
                // HH:mm:ss" leaves the time empty while the rest of the row is still bound.
                Date lastActiveTime = null;
                try {
                    lastActiveTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.createTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Both visibilities are set on every bind because a holder can be reused across
                // types: a row that last showed a like must reveal mCommonView again.
                mGoodView.setVisibility(View.GONE);
                mCommonView.setVisibility(View.VISIBLE);
                // A null date, from a failed parse, shows an empty time.
                mTimeView.setText(lastActiveTime == null ? "" : RelativeTimeUtils.getRelativeDateRepresentation(context,
                        lastActiveTime));
                mContentView.setText(item.replyContent);

                // The quoted area opens BBSDetailActivity with this item's topic and comment ids.
                mCommentView.setOnClickListener(new CommentClickListener(this, context, item));
                mReferenceView.setText(item.msg);
                mNicknameView.setText(item.nickname);
                
                mReplyButtonView.setOnClickListener(new ReplyButtonListener(this, item, context));
                
                // The image marker is set both ways so a reused row does not keep the last item's
                // state.
                if (item.hasImage) {
                    mReplyHasImageView.setVisibility(View.VISIBLE);
                } else {
                    mReplyHasImageView.setVisibility(View.GONE);
                }
                // Types other than rt and rr set no label, so mReferenceUserView keeps whatever
                // text it already had.
                if (item.type.equals(REPLY_TYPE_REPLY_TOPIC)) {
                    mReferenceUserView.setText("回复我的帖子：");
                } else if (item.type.equals(REPLY_TYPE_REPLY_REPLY)) {
                    mReferenceUserView.setText("回复我的回复：");
                }
            }
        } catch (Exception e) {
            // Errors are printed, not rethrown, so setData always returns normally.
            e.printStackTrace();
        }
    }
}
