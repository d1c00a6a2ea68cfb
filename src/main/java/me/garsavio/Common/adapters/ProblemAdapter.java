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

/**
 * Lists problem posts and, when there is at least one post, one extra last row for the summary.
 */
public final class ProblemAdapter extends GenericListAdapter<ProblemPost>
{
    public static interface OnWarningButtonClickListener
        extends android.view.View.OnClickListener
    {
    }

    private final class DoctorItemHolder extends PostHolder
    {

        public ImageView bottomIconView;
        public TextView doctorNameView;
        public TextView doctorTitleView;
        public WebImageView portraitView;
        public View portraitAreaView;
        public ImageView topIconView;
    }

    private final class UserItemHolder extends PostHolder
    {

    }

    private class PostHolder
    {

        public TextView contentView;
        public WebImageView imageView;
        public TextView durationView;
        public View bubbleView;
        public ProgressBar loadingView;
        public ImageView warningView;
    }

    private String mPortraitUrl;

    /**
     * Doctor info and summary start empty, so doctor rows hide the portrait area until a name is
     * set.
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
     * Recycles only an empty_view whose post has user type 119; any other user type reaching here
     * always gets a fresh inflate.
     */
    private View getAssessItemView(ProblemPost problempost, View view, ViewGroup viewgroup)
    {
        if(view == null || view.getId() != R.id.empty_view || problempost.getUserType() != 119)
        {
            view = getInflater().inflate(R.layout.empty_view, viewgroup, false);
        }
        return view;
    }

    /**
     * A view is recycled only if it is already a doctor post, so its tag still holds a
     * DoctorItemHolder. setDoctorInfo depends on that holder.
     */
    private View getDoctorItemView(ProblemPost problempost, View view, ViewGroup viewgroup)
    {
        if(view == null || view.getId() != R.id.doc_post || problempost.getUserType() != 67)
        {
            view = getInflater().inflate(R.layout.problem_doc_post_list_view, viewgroup, false);
            DoctorItemHolder doctoritemholder = new DoctorItemHolder();
            doctoritemholder.contentView = (TextView)view.findViewById(R.id.content);
            doctoritemholder.bubbleView = view.findViewById(R.id.bubble);
            doctoritemholder.bottomIconView = (ImageView)view.findViewById(R.id.doc_icon_bottom);
            doctoritemholder.imageView = (WebImageView)view.findViewById(R.id.image_view);
            doctoritemholder.topIconView = (ImageView)view.findViewById(R.id.doc_icon_top);
            doctoritemholder.doctorNameView = (TextView)view.findViewById(R.id.doctor_name);
            doctoritemholder.doctorTitleView = (TextView)view.findViewById(R.id.doctor_title);
            doctoritemholder.portraitView = (WebImageView)view.findViewById(R.id.portrait);
            doctoritemholder.portraitAreaView = view.findViewById(R.id.portrait_area);
            doctoritemholder.durationView = (TextView)view.findViewById(R.id.second);
            doctoritemholder.loadingView = (ProgressBar)view.findViewById(R.id.loading);
            doctoritemholder.warningView = (ImageView)view.findViewById(R.id.warning);
            view.setTag(doctoritemholder);
        }
        // Content is bound before doctor info; both read the holder from the view tag.
        setViewContent(view, problempost);
        setDoctorInfo(view, problempost);
        return view;
    }

    /**
     * With no summary an empty placeholder is returned. The unfold control is always hidden.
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
        JSONableObject[] list = mSummary.getResult();
        
       
        
        // Each cast needs getResult() to return an array whose runtime type is the matching
        // subclass array, or it throws ClassCastException. An unknown type class leaves the
        // content area empty, so only the title shows.
        if(mSummary.getTypeClass() == me.garsavio.Common.Data.ProblemDetail.DiseaseSummary.class)
            setDiseaseSummaryView((me.garsavio.Common.Data.ProblemDetail.DiseaseSummary[])(me.garsavio.Common.Data.ProblemDetail.DiseaseSummary[])list.clone(), contentGroup);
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
     * Number of post rows alone, without the summary row.
     */
    private int getUnfoldedSize()
    {
        return super.getCount();
    }

    /**
     * User holders have no doctor fields, so setDoctorInfo is never called for these rows.
     */
    private View getUserItemView(ProblemPost problempost, View view, ViewGroup viewgroup)
    {
        if(view == null || view.getId() != R.id.user_post || problempost.getUserType() != 49)
        {
            view = getInflater().inflate(R.layout.problem_user_post_list_view, viewgroup, false);
            UserItemHolder useritemholder = new UserItemHolder();
            useritemholder.contentView = (TextView)view.findViewById(R.id.content);
            useritemholder.bubbleView = view.findViewById(R.id.bubble);
            useritemholder.imageView = (WebImageView)view.findViewById(R.id.image_view);
            useritemholder.durationView = (TextView)view.findViewById(R.id.second);
            useritemholder.loadingView = (ProgressBar)view.findViewById(R.id.loading);
            useritemholder.warningView = (ImageView)view.findViewById(R.id.warning);
            view.setTag(useritemholder);
        }
        setViewContent(view, problempost);
        return view;
    }

    //检查
    private void setCheckupSummaryView(me.garsavio.Common.Data.ProblemDetail.CheckupSummary checkupSummaries[], ViewGroup viewgroup)
    {
        // One cell per checkup, showing name and info on two lines. The tag holds the entry that
        // CheckupClickListener reads.
        for(int i = 0; i < checkupSummaries.length; i++)
        {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.cell_problem_summary, null);
            TextView textview = (TextView)view.findViewById(R.id.problemsummary_textview_content);
            CheckupClickListener checkupclicklistener = new CheckupClickListener(this);
            textview.setText(checkupSummaries[i].getName() + "\n" + checkupSummaries[i].getInfo());
            view.setTag(checkupSummaries[i]);
            view.setOnClickListener(checkupclicklistener);
            viewgroup.addView(view);
        }

    }

    /**
     * Disease entries are shown as pedia entries; elements that are not PediaSummary are skipped.
     */
    private void setDiseaseSummaryView(me.garsavio.Common.Data.ProblemDetail.DiseaseSummary diseasesummary[], ViewGroup viewgroup)
    {
        setPediaSummary(diseasesummary, viewgroup);
    }

    //设置doctor信息
    private void setDoctorInfo(View view, ProblemPost problempost)
    {
        DoctorItemHolder doctoritemholder = (DoctorItemHolder)view.getTag();
        WebImageView portraitView = doctoritemholder.portraitView;
        View portraitAreaView = doctoritemholder.portraitAreaView;
        TextView doctorNameView = doctoritemholder.doctorNameView;
        TextView doctorTitleView = doctoritemholder.doctorTitleView;
        ImageView topIconView = doctoritemholder.topIconView;
        ImageView bottomIconView = doctoritemholder.bottomIconView;
        // The portrait area shows only when a doctor name is set.
        if(!TextUtils.isEmpty(mDoctorName))
        {
        	doctoritemholder.portraitAreaView.setVisibility(View.VISIBLE);
            doctorTitleView.setText(mDoctorTitle);
            doctorNameView.setText(mDoctorName);
            // Both flags put "good" on top and "quick" at the bottom; a single flag uses the
            // bottom icon. With neither flag the icons are left as the view already had them.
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
            // The application context is passed, not the list's context.
            portraitView.setImageURL(mPortraitUrl, getContext().getApplicationContext());
            portraitAreaView.setOnClickListener(new DoctorProfileClickListener(this));
            return;
        } else
        {
           
            doctoritemholder.portraitAreaView.setVisibility(View.GONE);
            return;
        }
       
    }

    private void setNormalSummaryView(me.garsavio.Common.Data.ProblemDetail.NormalSummary normalSummaries[], ViewGroup viewgroup)
    {
        // Every entry opens the same similar-problems page for mProblemId; the tagged entry is not
        // read by the listener.
        for(int i = 0; i < normalSummaries.length; i++)
        {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.cell_problem_summary, null);
            TextView textview = (TextView)view.findViewById(R.id.problemsummary_textview_content);
            SimilarProblemClickListener similarproblemclicklistener = new SimilarProblemClickListener(this);
            textview.setText(normalSummaries[i].getDesc());
            view.setTag(normalSummaries[i]);
            view.setOnClickListener(similarproblemclicklistener);
            viewgroup.addView(view);
        }

    }

    private void setOtherSummaryView(me.garsavio.Common.Data.ProblemDetail.OtherSummary otherSummaries[], ViewGroup viewgroup)
    {
        // Only nested entries whose type class is PediaSummary are shown; all others are skipped.
        for(int i = 0; i < otherSummaries.length; i++)
            if(otherSummaries[i].getTypeClass() == me.garsavio.Common.Data.ProblemDetail.PediaSummary.class)
                setPediaSummary(otherSummaries[i].getResult(), viewgroup);

    }

    private void setPediaSummary(JSONableObject objects[], ViewGroup viewgroup)
    {
        // Non-pedia elements are skipped, so mixed arrays can be passed. The tag carries the entry
        // for PediaClickListener.
        for(int i = 0; i < objects.length; i++)
            if(objects[i] instanceof me.garsavio.Common.Data.ProblemDetail.PediaSummary)
            {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.cell_problem_summary, null);
                TextView textview = (TextView)view.findViewById(R.id.problemsummary_textview_content);
                PediaClickListener pediaclicklistener = new PediaClickListener(this);
                textview.setText(((me.garsavio.Common.Data.ProblemDetail.PediaSummary)objects[i]).getTitle());
                view.setTag(objects[i]);
                view.setOnClickListener(pediaclicklistener);
                viewgroup.addView(view);
            }

    }

    private void setViewContent(View view, ProblemPost problempost)
    {
        PostHolder postholder = (PostHolder)view.getTag();
        // Views are recycled, so the pressed state is cleared before the audio branch may set it
        // again.
        postholder.bubbleView.setPressed(false);
        if(problempost.getContentType() == 49)
        {
        	postholder.imageView.setVisibility(View.GONE);
        	postholder.contentView.setVisibility(View.VISIBLE);
            // Formatted text is built once and stored on the post. It keeps the link listener set
            // at that moment, so later setOnLinkedTagClickListener calls do not reach posts
            // already formatted.
            if(TextUtils.isEmpty(problempost.getFormattedContent()))
                problempost.setFormattedContent(SpannableUtils.setURLSpan(Html.fromHtml(problempost.getContent()), mTagClickListener));
            // Without LinkMovementMethod the URL spans would not respond to taps.
            postholder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            postholder.contentView.setText(problempost.getFormattedContent());
        } else
        if(problempost.getContentType() == 67)
        {
        	postholder.contentView.setVisibility(View.GONE);
            if(postholder.imageView != null)
            {
                postholder.imageView.setVisibility(View.VISIBLE);
                if(problempost.isMediaRemote())
                {
                    postholder.imageView.setDefaultResourceId(R.drawable.default_thumb);
                    postholder.imageView.setImageURL(HostManager.getMediaImageThumbUrl(problempost.getMediaURI()), getContext().getApplicationContext());
                } else
                {
                    // Local media is decoded to a 100x140 thumbnail each time the row is bound.
                    postholder.imageView.setImageBitmap(ImageDecoder.getThumb(problempost.getMediaURI(), 100, 140));
                }
            }
        } else
        if(problempost.getContentType() == 119)
        {
            postholder.contentView.setVisibility(View.GONE);
            postholder.imageView.setVisibility(View.VISIBLE);
            // User 49 posts get the left horn icon; all others get the right one.
            if(problempost.getUserType() == 49)
                postholder.imageView.setImageResource(R.drawable.myproblem_icon_horn_left);
            else
                postholder.imageView.setImageResource(R.drawable.myproblem_icon_horn_right);
            if(problempost.isAudioPlaying())
            {
                postholder.bubbleView.setPressed(true);
                if(problempost.getUserType() == 49)
                    postholder.imageView.setImageResource(R.drawable.voice_anim_left);
                else
                    postholder.imageView.setImageResource(R.drawable.voice_anim_right);
                ((AnimationDrawable)postholder.imageView.getDrawable()).start();
            }
        }
        // Reset the status views and image size on every bind, since a recycled view may hold a
        // previous post's loading, warning or widened audio bubble.
        postholder.loadingView.setVisibility(View.GONE);
        postholder.durationView.setVisibility(View.GONE);
        postholder.warningView.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutparams = postholder.imageView.getLayoutParams();
        if(layoutparams == null)
        {
            layoutparams = new ViewGroup.LayoutParams(-2, -2);
        } else
        {
            layoutparams.height = -2;
            layoutparams.width = -2;
        }
        postholder.imageView.setLayoutParams(layoutparams);
        // Status 49 shows loading, 65 shows a delivered audio duration, and 119 shows the warning
        // button. Other values leave all three hidden.
        switch(problempost.getStatus())
        {
        case 49: // '1'
            postholder.loadingView.setVisibility(View.VISIBLE);
            break;

        case 65: // 'A'
            if(problempost.getContentType() == 119)
            {
                postholder.durationView.setVisibility(View.VISIBLE);
                // For audio the content holds the length in seconds and is shown as, for example,
                // 12''.
                String s = problempost.getContent();
                postholder.durationView.setText(s + "''");
                try
                {
                    // Width grows by 5 px per second over the icon's natural width, e.g. 12 s with
                    // a 40 px icon gives 100 px. Non-numeric content keeps wrap-content width.
                    int i = Integer.valueOf(s).intValue();
                    postholder.imageView.measure(0, 0);
                    int j = postholder.imageView.getMeasuredWidth();
                    ViewGroup.LayoutParams layoutparams1 = postholder.imageView.getLayoutParams();
                    layoutparams1.width = i * 5 + j;
                    postholder.imageView.setLayoutParams(layoutparams1);
                }
                catch(NumberFormatException numberformatexception)
                {
                    numberformatexception.printStackTrace();
                }
            }
            break;

        case 119: // 'w'
            postholder.warningView.setVisibility(View.VISIBLE);
            // The tag lets the warning listener find which post was tapped.
            postholder.warningView.setTag(problempost);
            postholder.warningView.setOnClickListener(mOnWaringButtonClickListener);
            break;
        }
    }

    /**
     * 3 posts give 4 rows, the last being the summary; 0 posts give 0 rows and no summary.
     */
    public final int getCount()
    {
        int i = getUnfoldedSize();
        if(i > 0)
            i++;
        return i;
    }

    public final View getItemView(ProblemPost problempost, View view, ViewGroup viewgroup)
    {
    	View retview = null;
        if(problempost.getUserType() == 67)
            retview= getDoctorItemView(problempost, view, viewgroup);
        else if(problempost.getUserType() == 49)
            retview= getUserItemView(problempost, view, viewgroup);
        else
            retview= getAssessItemView(problempost, view, viewgroup);
        return retview;
    }

    protected final View getTitleView(String s, View view, ViewGroup viewgroup)
    {
        // A null or empty group name yields no title view.
        if(s == null || s.length() == 0)
        {
            view = null;
        } else
        {
            if(view == null)
                view = getInflater().inflate(R.layout.problem_detail_post_group_title, viewgroup, false);
            ((TextView)view.findViewById(R.id.group_title)).setText(s);
        }
        return view;
    }

    //得到item view
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
    	
        new StringBuilder().append(i);
        View view1;
        // The summary view is built once and cached, ignoring the recycled view. A later
        // setSummary shows only after setIsFolded clears the cache.
        if(i == getCount() - 1)
        {	//最后一个view
            if(mSummaryView == null)
                mSummaryView = getSummaryView();
            view1 = mSummaryView;
        } else
        {
            view1 = super.getView(i, view, viewgroup);
        }
        return view1;
    }

    /**
     * Marks the post and rebinds all rows, so setViewContent starts the animation.
     */
    public final void playingAudioAnim(ProblemPost problempost)
    {
        problempost.setAudioPlaying(true);
        notifyDataSetChanged();
    }

    public final void setDoctorId(String s)
    {
        mDoctorId = s;
    }

    public final void setDoctorName(String s)
    {
        mDoctorName = s;
    }

    public final void setDoctorTitle(String s)
    {
        mDoctorTitle = s;
    }

    /**
     * The flag is ignored; the only effect is dropping the cached summary view so it is rebuilt.
     */
    @Deprecated
    public final void setIsFolded(boolean flag)
    {
        mSummaryView = null;
    }

    public final void setIsGood(boolean flag)
    {
        mIsGood = flag;
    }

    public final void setIsQuick(boolean flag)
    {
        mIsQuick = flag;
    }

    public final void setOnLinkedTagClickListener(UrlClickableSpan.OnUrlClickListener onurlclicklistener)
    {
        mTagClickListener = onurlclicklistener;
    }

    public final void setOnWariningButtonClickListener(OnWarningButtonClickListener onwarningbuttonclicklistener)
    {
        mOnWaringButtonClickListener = onwarningbuttonclicklistener;
    }

    public final void setPortraitImageUrl(String s)
    {
        mPortraitUrl = s;
    }

    public final void setProblemId(String s)
    {
        mProblemId = s;
    }

    public final void setSummary(me.garsavio.Common.Data.ProblemDetail.ProblemSummary problemsummary)
    {
        mSummary = problemsummary;
    }

    /**
     * Rebinding resets the pressed state and shows the static horn icon again.
     */
    public final void stopAudioAnim(ProblemPost problempost)
    {
        problempost.setAudioPlaying(false);
        notifyDataSetChanged();
    }

    String mDoctorId;
    String mDoctorName;
    private String mDoctorTitle;
    private boolean mIsGood;
    private boolean mIsQuick;
    private ProblemDetail.ProblemSummary mSummary;
    String mProblemId;
    private View mSummaryView;
    private me.garsavio.Common.span.UrlClickableSpan.OnUrlClickListener mTagClickListener;
    private OnWarningButtonClickListener mOnWaringButtonClickListener;
}
