/*
 * Renders a problem's conversation as list rows followed by one summary row. getItemView picks a
 * layout from the post's user type: 67 gets the doctor row, 49 the user row and any other type an
 * empty placeholder. setViewContent then fills the shared bubble parts by content type and status,
 * and setDoctorInfo adds a doctor header from adapter-wide fields. The setters store those fields,
 * the summary and the listeners, which are read at bind or click time, including by the
 * package-level click listeners that read mDoctorId, mDoctorName and mProblemId. getCount adds one
 * position after the posts, and getView serves it with a cached summary view.
 */
package me.garsavio.Common.adapters;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ProblemDetail;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Utility.ImageDecoder;
import me.garsavio.Common.Utility.SpannableUtils;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.Common.span.UrlClickableSpan;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.adapter.GenericListAdapter;

public final class ProblemAdapter extends GenericListAdapter<ProblemPost>
{
    /**
     * Handler type for the warning icon; the clicked icon's tag is the status-119 post that
     * setViewContent attached.
     */
    public static interface OnWarningButtonClickListener
        extends android.view.View.OnClickListener
    {
    }

    /**
     * Adds the doctor header views to the bubble views. Only getDoctorItemView creates it, and
     * setDoctorInfo casts the row tag to it.
     */
    private final class DoctorItemHolder extends PostHolder
    {

        public ImageView bottomIconView;
        public TextView doctorNameView;
        public TextView doctorTitleView;
        public WebImageView portraitView;
        public View portraitAreaView;
        public ImageView topIconView;
    }

    /**
     * Adds nothing to PostHolder; it marks holders made by getUserItemView.
     */
    private final class UserItemHolder extends PostHolder
    {

    }

    /**
     * View references kept in a row's tag so rebinding skips findViewById; setViewContent reads
     * them for both row kinds.
     */
    private class PostHolder
    {

        public TextView contentView;
        public WebImageView imageView;
        public TextView durationView;
        public View bubbleView;
        public ProgressBar loadingView;
        public ImageView warningView;
    }

    /**
     * Portrait URL for the doctor header, shared by every doctor row.
     */
    private String mPortraitUrl;

    /**
     * Starts with nothing set. A null doctor name hides the header on doctor rows, and a null
     * summary makes the summary row an empty view.
     */
    public ProblemAdapter(Context context)
    {
        super(context);
        mPortraitUrl = null;
        mDoctorName = null;
        mDoctorTitle = null;
        mDoctorId = null;
        mIsGood = false;
        mIsQuick = false;
        mSummary = null;
    }

    /**
     * Reuses the recycled view only when it is an empty_view and the post's type is 119; otherwise
     * it inflates a new empty_view. Posts reach here when their type is neither 67 nor 49.
     */
    private View getAssessItemView(ProblemPost post, View view, ViewGroup parent)
    {
        if(view == null || view.getId() != R.id.empty_view || post.getUserType() != 119)
        {
            view = getInflater().inflate(R.layout.empty_view, parent, false);
        }
        return view;
    }

    private View getDoctorItemView(ProblemPost post, View view, ViewGroup parent)
    {
        // A recycled row is reused only if it is a doctor post view, so its tag already holds a
        // DoctorItemHolder; otherwise a new row is inflated and its holder filled once.
        if(view == null || view.getId() != R.id.doc_post || post.getUserType() != 67)
        {
            view = getInflater().inflate(R.layout.problem_doc_post_list_view, parent, false);
            DoctorItemHolder holder = new DoctorItemHolder();
            holder.contentView = (TextView)view.findViewById(R.id.content);
            holder.bubbleView = view.findViewById(R.id.bubble);
            holder.bottomIconView = (ImageView)view.findViewById(R.id.doc_icon_bottom);
            holder.imageView = (WebImageView)view.findViewById(R.id.image_view);
            holder.topIconView = (ImageView)view.findViewById(R.id.doc_icon_top);
            holder.doctorNameView = (TextView)view.findViewById(R.id.doctor_name);
            holder.doctorTitleView = (TextView)view.findViewById(R.id.doctor_title);
            holder.portraitView = (WebImageView)view.findViewById(R.id.portrait);
            holder.portraitAreaView = view.findViewById(R.id.portrait_area);
            holder.durationView = (TextView)view.findViewById(R.id.second);
            holder.loadingView = (ProgressBar)view.findViewById(R.id.loading);
            holder.warningView = (ImageView)view.findViewById(R.id.warning);
            // The tag is where setViewContent and setDoctorInfo read the holder back.
            view.setTag(holder);
        }
        // Both steps run on every bind, so a reused row gets this post's content and the current
        // doctor fields.
        setViewContent(view, post);
        setDoctorInfo(view, post);
        return view;
    }

    /**
     * Builds the final row from mSummary. With no summary it is an empty view; otherwise it is the
     * summary layout with the unfold control hidden, the title taken from the summary's
     * description and one cell per result added to the content group.
     */
    private View getSummaryView()
    {
        
        View backview;//返回view
        //判断总结为空
        if(mSummary == null)
        {
            backview = getInflater().inflate(R.layout.empty_view, null, false);
            return backview;
            
        }
        backview = getInflater().inflate(R.layout.view_problem_summary, null, false);
        backview.findViewById(R.id.unfold).setVisibility(View.GONE);
        ((TextView)backview.findViewById(R.id.problemsummary_textview_title)).setText(mSummary.getDesc());
        ViewGroup contentGroup = (ViewGroup)backview.findViewById(R.id.problemsummary_layout_content);
        // The result array is cast to the element type that getTypeClass names; a type class
        // matching none of the four branches leaves the content group empty.
        JSONableObject[] list = mSummary.getResult();
        
       
        
        if(mSummary.getTypeClass() == me.garsavio.Common.Data.ProblemDetail.DiseaseSummary.class)
            setDiseaseSummaryView((me.garsavio.Common.Data.ProblemDetail.DiseaseSummary[])list.clone(), contentGroup);
        else
        if(mSummary.getTypeClass() == me.garsavio.Common.Data.ProblemDetail.NormalSummary.class)
            setNormalSummaryView((me.garsavio.Common.Data.ProblemDetail.NormalSummary[])list, contentGroup);
        else
        if(mSummary.getTypeClass() == me.garsavio.Common.Data.ProblemDetail.OtherSummary.class)
            setOtherSummaryView((me.garsavio.Common.Data.ProblemDetail.OtherSummary[])list, contentGroup);
        else
        if(mSummary.getTypeClass() == me.garsavio.Common.Data.ProblemDetail.CheckupSummary.class)
            setCheckupSummaryView((me.garsavio.Common.Data.ProblemDetail.CheckupSummary[])list, contentGroup);
        
        return backview;
       
    }

    /**
     * Number of posts held by the base adapter, without the summary row.
     */
    private int getUnfoldedSize()
    {
        return super.getCount();
    }

    private View getUserItemView(ProblemPost post, View view, ViewGroup parent)
    {
        // Reused only if the recycled view is a user post view; otherwise a new row is inflated
        // with a UserItemHolder in its tag.
        if(view == null || view.getId() != R.id.user_post || post.getUserType() != 49)
        {
            view = getInflater().inflate(R.layout.problem_user_post_list_view, parent, false);
            UserItemHolder holder = new UserItemHolder();
            holder.contentView = (TextView)view.findViewById(R.id.content);
            holder.bubbleView = view.findViewById(R.id.bubble);
            holder.imageView = (WebImageView)view.findViewById(R.id.image_view);
            holder.durationView = (TextView)view.findViewById(R.id.second);
            holder.loadingView = (ProgressBar)view.findViewById(R.id.loading);
            holder.warningView = (ImageView)view.findViewById(R.id.warning);
            view.setTag(holder);
        }
        setViewContent(view, post);
        return view;
    }

    //检查
    private void setCheckupSummaryView(me.garsavio.Common.Data.ProblemDetail.CheckupSummary checkupSummaries[], ViewGroup parent)
    {
        // One cell per checkup showing its name and info on two lines; the summary goes into the
        // tag so CheckupClickListener can read it back.
        for(int i = 0; i < checkupSummaries.length; i++)
        {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.cell_problem_summary, null);
            TextView contentView = (TextView)view.findViewById(R.id.problemsummary_textview_content);
            contentView.setText(checkupSummaries[i].getName() + "\n" + checkupSummaries[i].getInfo());
            view.setTag(checkupSummaries[i]);
            // Each cell gets its own listener, which reads the entry from the clicked view's tag.
            view.setOnClickListener(new CheckupClickListener(this));
            parent.addView(view);
        }

    }

    /**
     * Disease summaries go through the pedia path, so only elements that are also PediaSummary
     * instances produce a cell.
     */
    private void setDiseaseSummaryView(me.garsavio.Common.Data.ProblemDetail.DiseaseSummary summaries[], ViewGroup parent)
    {
        setPediaSummary(summaries, parent);
    }

    //设置doctor信息
    private void setDoctorInfo(View view, ProblemPost post)
    {
        // The tag must be a DoctorItemHolder, which holds because only getDoctorItemView calls
        // this.
        DoctorItemHolder holder = (DoctorItemHolder)view.getTag();
        WebImageView portraitView = holder.portraitView;
        View portraitAreaView = holder.portraitAreaView;
        TextView doctorNameView = holder.doctorNameView;
        TextView doctorTitleView = holder.doctorTitleView;
        ImageView topIconView = holder.topIconView;
        ImageView bottomIconView = holder.bottomIconView;
        // A non-empty doctor name shows the header with title and name; a null or empty name hides
        // the whole portrait area.
        if(!TextUtils.isEmpty(mDoctorName))
        {
        	holder.portraitAreaView.setVisibility(View.VISIBLE);
            doctorTitleView.setText(mDoctorTitle);
            doctorNameView.setText(mDoctorName);
            // With both flags, quick goes in the bottom slot and good on top. With one flag, its
            // icon takes the bottom slot and the top slot is cleared but keeps its space. With
            // neither flag, the icons are left as they were.
            if(mIsGood && mIsQuick)
            {
                topIconView.setVisibility(View.VISIBLE);
                bottomIconView.setVisibility(View.VISIBLE);
                bottomIconView.setImageResource(R.drawable.is_quick);
                topIconView.setImageResource(R.drawable.is_good);
            } else
            if(mIsQuick && !mIsGood)
            {
                bottomIconView.setVisibility(View.VISIBLE);
                bottomIconView.setImageResource(R.drawable.is_quick);
                topIconView.setVisibility(View.INVISIBLE);
                topIconView.setImageDrawable(null);
            } else
            if(mIsGood && !mIsQuick)
            {
                bottomIconView.setImageResource(R.drawable.is_good);
                bottomIconView.setVisibility(View.VISIBLE);
                topIconView.setImageDrawable(null);
                topIconView.setVisibility(View.INVISIBLE);
            }
            portraitView.setNeedEncrypt(false);
            portraitView.setImageURL(mPortraitUrl, getContext().getApplicationContext());
            // The listener reads mDoctorId and mDoctorName when clicked, so later setter calls
            // take effect without rebinding.
            portraitAreaView.setOnClickListener(new DoctorProfileClickListener(this));
            return;
        } else
        {
           
            holder.portraitAreaView.setVisibility(View.GONE);
            return;
        }
       
    }

    private void setNormalSummaryView(me.garsavio.Common.Data.ProblemDetail.NormalSummary normalSummaries[], ViewGroup parent)
    {
        // Each cell shows the summary's description; the tag is set, but
        // SimilarProblemClickListener opens similar problems by mProblemId and does not read it.
        for(int i = 0; i < normalSummaries.length; i++)
        {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.cell_problem_summary, null);
            TextView contentView = (TextView)view.findViewById(R.id.problemsummary_textview_content);
            contentView.setText(normalSummaries[i].getDesc());
            view.setTag(normalSummaries[i]);
            view.setOnClickListener(new SimilarProblemClickListener(this));
            parent.addView(view);
        }

    }

    private void setOtherSummaryView(me.garsavio.Common.Data.ProblemDetail.OtherSummary otherSummaries[], ViewGroup parent)
    {
        // Only nested summaries whose type class is PediaSummary are expanded, and their results
        // are added to the same parent through setPediaSummary.
        for(int i = 0; i < otherSummaries.length; i++)
            if(otherSummaries[i].getTypeClass() == me.garsavio.Common.Data.ProblemDetail.PediaSummary.class)
                setPediaSummary(otherSummaries[i].getResult(), parent);

    }

    private void setPediaSummary(JSONableObject objects[], ViewGroup parent)
    {
        // Elements that are not PediaSummary are skipped; each one kept becomes a cell titled with
        // its title and tagged for PediaClickListener.
        for(int i = 0; i < objects.length; i++)
            if(objects[i] instanceof me.garsavio.Common.Data.ProblemDetail.PediaSummary)
            {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.cell_problem_summary, null);
                TextView contentView = (TextView)view.findViewById(R.id.problemsummary_textview_content);
                contentView.setText(((me.garsavio.Common.Data.ProblemDetail.PediaSummary)objects[i]).getTitle());
                view.setTag(objects[i]);
                view.setOnClickListener(new PediaClickListener(this));
                parent.addView(view);
            }

    }

    private void setViewContent(View view, ProblemPost post)
    {
        // The pressed state is cleared first because only a playing audio post sets it again; a
        // reused row would otherwise keep it.
        PostHolder holder = (PostHolder)view.getTag();
        holder.bubbleView.setPressed(false);
        // Content type 49 is text, 67 is an image and 119 is audio, by the views each branch
        // shows.
        if(post.getContentType() == 49)
        {
        	holder.imageView.setVisibility(View.GONE);
        	holder.contentView.setVisibility(View.VISIBLE);
            // The HTML content is turned into spanned text with URL spans once and cached on the
            // post, so later binds reuse it; LinkMovementMethod makes those spans respond to taps.
            if(TextUtils.isEmpty(post.getFormattedContent()))
                post.setFormattedContent(SpannableUtils.setURLSpan(Html.fromHtml(post.getContent()), mTagClickListener));
            holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.contentView.setText(post.getFormattedContent());
        } else
        if(post.getContentType() == 67)
        {
        	holder.contentView.setVisibility(View.GONE);
            if(holder.imageView != null)
            {
                holder.imageView.setVisibility(View.VISIBLE);
                // Remote media loads a thumbnail URL from HostManager behind a default
                // placeholder; local media is decoded by ImageDecoder.getThumb with the sizes 100
                // and 140.
                if(post.isMediaRemote())
                {
                    holder.imageView.setDefaultResourceId(R.drawable.default_thumb);
                    holder.imageView.setImageURL(HostManager.getMediaImageThumbUrl(post.getMediaURI()), getContext().getApplicationContext());
                } else
                {
                    holder.imageView.setImageBitmap(ImageDecoder.getThumb(post.getMediaURI(), 100, 140));
                }
            }
        } else
        if(post.getContentType() == 119)
        {
            holder.contentView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            // The horn icon faces left for user posts (type 49) and right for any other type.
            if(post.getUserType() == 49)
                holder.imageView.setImageResource(R.drawable.myproblem_icon_horn_left);
            else
                holder.imageView.setImageResource(R.drawable.myproblem_icon_horn_right);
            // While playing, the bubble shows pressed and the icon becomes a voice animation that
            // is started here; the cast requires those drawables to be animation drawables.
            if(post.isAudioPlaying())
            {
                holder.bubbleView.setPressed(true);
                if(post.getUserType() == 49)
                    holder.imageView.setImageResource(R.drawable.voice_anim_left);
                else
                    holder.imageView.setImageResource(R.drawable.voice_anim_right);
                ((AnimationDrawable)holder.imageView.getDrawable()).start();
            }
        }
        // The three status indicators are hidden first; the switch below then shows at most one of
        // them.
        holder.loadingView.setVisibility(View.GONE);
        holder.durationView.setVisibility(View.GONE);
        holder.warningView.setVisibility(View.GONE);
        // The image is reset to wrap content on each bind, undoing a width that an earlier audio
        // bind may have set on a reused row.
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        if(layoutParams == null)
        {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else
        {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        holder.imageView.setLayoutParams(layoutParams);
        switch(post.getStatus())
        {
        // Status 49 shows the progress spinner.
        case 49: // '1'
            holder.loadingView.setVisibility(View.VISIBLE);
            break;

        // Status 65 on an audio post treats the content as a duration in seconds. The label shows
        // it with two quotes, such as 12'', and the image widens by 5 px per second beyond its
        // natural width: 12 seconds with a 40 px icon gives 100 px.
        case 65: // 'A'
            if(post.getContentType() == 119)
            {
                holder.durationView.setVisibility(View.VISIBLE);
                String duration = post.getContent();
                holder.durationView.setText(duration + "''");
                try
                {
                    int seconds = Integer.valueOf(duration).intValue();
                    // measure(0, 0) measures with unspecified constraints, so getMeasuredWidth
                    // gives the icon's natural width.
                    holder.imageView.measure(0, 0);
                    int iconWidth = holder.imageView.getMeasuredWidth();
                    ViewGroup.LayoutParams widenedParams = holder.imageView.getLayoutParams();
                    widenedParams.width = seconds * 5 + iconWidth;
                    holder.imageView.setLayoutParams(widenedParams);
                }
                catch(NumberFormatException e)
                {
                    // A non-numeric duration keeps the label but skips the widening; the exception
                    // is only printed.
                    e.printStackTrace();
                }
            }
            break;

        // Status 119 shows the warning icon, tagged with its post so the warning listener can tell
        // which post was tapped.
        case 119: // 'w'
            holder.warningView.setVisibility(View.VISIBLE);
            holder.warningView.setTag(post);
            holder.warningView.setOnClickListener(mOnWaringButtonClickListener);
            break;
        }
    }

    /**
     * Adds one position for the summary only when there is at least one post: 3 posts give 4, and
     * no posts give 0, so an empty list has no summary row.
     */
    public final int getCount()
    {
        int count = getUnfoldedSize();
        if(count > 0)
            count++;
        return count;
    }

    public final View getItemView(ProblemPost post, View view, ViewGroup parent)
    {
    	View retview = null;
        // Each branch may inflate a new view instead of reusing the given one, so the returned
        // view can differ from the one passed in.
        if(post.getUserType() == 67)
            retview= getDoctorItemView(post, view, parent);
        else if(post.getUserType() == 49)
            retview= getUserItemView(post, view, parent);
        else
            retview= getAssessItemView(post, view, parent);
        return retview;
    }

    protected final View getTitleView(String title, View view, ViewGroup parent)
    {
        // A null or empty title returns no view. Otherwise a given view is reused as it is, a new
        // group title view is inflated only when none is given, and the title text is set.
        if(title == null || title.length() == 0)
        {
            view = null;
        } else
        {
            if(view == null)
                view = getInflater().inflate(R.layout.problem_detail_post_group_title, parent, false);
            ((TextView)view.findViewById(R.id.group_title)).setText(title);
        }
        return view;
    }

    //得到item view
    public final View getView(int position, View view, ViewGroup parent)
    {
        View itemView;
        // The last position (count minus one, e.g. 3 when count is 4) is the summary row. It is
        // built on first request and the same instance is returned afterwards, whatever view is
        // passed in; other positions go to the base adapter.
        if(position == getCount() - 1)
        {	//最后一个view
            if(mSummaryView == null)
                mSummaryView = getSummaryView();
            itemView = mSummaryView;
        } else
        {
            itemView = super.getView(position, view, parent);
        }
        return itemView;
    }

    /**
     * Marks the post as playing and refreshes the list, so the next bind starts its voice
     * animation.
     */
    public final void playingAudioAnim(ProblemPost post)
    {
        post.setAudioPlaying(true);
        notifyDataSetChanged();
    }

    public final void setDoctorId(String doctorId)
    {
        mDoctorId = doctorId;
    }

    public final void setDoctorName(String doctorName)
    {
        mDoctorName = doctorName;
    }

    public final void setDoctorTitle(String doctorTitle)
    {
        mDoctorTitle = doctorTitle;
    }

    @Deprecated
    public final void setIsFolded(boolean folded)
    {
        // Drops the cached summary view so the next getView for the last position rebuilds it from
        // the current mSummary.
        mSummaryView = null;
    }

    public final void setIsGood(boolean isGood)
    {
        mIsGood = isGood;
    }

    public final void setIsQuick(boolean isQuick)
    {
        mIsQuick = isQuick;
    }

    public final void setOnLinkedTagClickListener(UrlClickableSpan.OnUrlClickListener listener)
    {
        mTagClickListener = listener;
    }

    public final void setOnWariningButtonClickListener(OnWarningButtonClickListener listener)
    {
        mOnWaringButtonClickListener = listener;
    }

    public final void setPortraitImageUrl(String portraitUrl)
    {
        mPortraitUrl = portraitUrl;
    }

    public final void setProblemId(String problemId)
    {
        mProblemId = problemId;
    }

    /**
     * Read the next time the summary view is built; an already cached view stays until setIsFolded
     * clears it.
     */
    public final void setSummary(me.garsavio.Common.Data.ProblemDetail.ProblemSummary summary)
    {
        mSummary = summary;
    }

    public final void stopAudioAnim(ProblemPost post)
    {
        post.setAudioPlaying(false);
        notifyDataSetChanged();
    }

    /**
     * Package-visible so DoctorProfileClickListener can read it when clicked; the value "-1" there
     * stops navigation.
     */
    String mDoctorId;
    String mDoctorName;
    private String mDoctorTitle;
    private boolean mIsGood;
    private boolean mIsQuick;
    private ProblemDetail.ProblemSummary mSummary;
    /**
     * Read by SimilarProblemClickListener when clicked; a null or empty value makes it do nothing.
     */
    String mProblemId;
    /**
     * Summary row built once by getSummaryView and returned for every later request of the last
     * position.
     */
    private View mSummaryView;
    private me.garsavio.Common.span.UrlClickableSpan.OnUrlClickListener mTagClickListener;
    /**
     * Attached to the warning icon of status-119 posts on every bind; it can be null if never set.
     */
    private OnWarningButtonClickListener mOnWaringButtonClickListener;
}
