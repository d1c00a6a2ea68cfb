/*
 * Backs a fixed ten-row search result list built from one RelatedInfo: a related disease, expert
 * recommendations, similar questions with a "more" link, and channel info. getView builds each row
 * once and caches it by position. A row is a titled section header, an item filled by one of the
 * four private builders, or a temp placeholder when its section has no data. setContent swaps in
 * new data and clears that cache, then asks the list to refresh.
 */
package me.garsavio.Common.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ChannelInfo;
import me.garsavio.Common.Data.DoctorNewsItem;
import me.garsavio.Common.Data.RelatedInfo;
import me.garsavio.Common.Data.SimilarProblem;
import me.garsavio.Common.Widget.WebImageView;

public final class SearchResultAdapter extends BaseAdapter {
    /**
     * Starts as a new RelatedInfo rather than null, so getView has an object to query before
     * setContent is called; setContent replaces it wholesale.
     */
    private RelatedInfo content;
    private LayoutInflater mInflater;
    /**
     * Row cache indexed by position; getView fills a slot once and returns it on every later call,
     * ignoring convertView.
     */
    private View[] mCellViews;
    private Context mContext;

    public SearchResultAdapter(Context context) {
        super();

        this.content = new RelatedInfo();
        // Length 10 must match getCount, since getView indexes this array directly by position.
        this.mCellViews = new View[10];
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // The row count is constant; sections without data still occupy their slots as temp
        // placeholders.
        return 10;
    }

    @Override
    public Object getItem(int position) {
        // No item objects are exposed; rows come only from getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each builder inflates with no parent, so the layout root's XML layout params are dropped,
     * and fills the views by id from one data object.
     */
    private View getRelatedDiseaseView(RelatedInfo.RelatedDisease relatedDisease) {
        View inflate = this.mInflater.inflate(R.layout.search_related_disease_view, null, false);
        TextView nameTextView = (TextView) inflate.findViewById(R.id.name);
        TextView digestTextView = (TextView) inflate.findViewById(R.id.digest);

        nameTextView.setText(relatedDisease.getName());
        digestTextView.setText(relatedDisease.getDigest());
        return inflate;
    }

    private View getSimilarProblemView(SimilarProblem similarProblem) {
        View inflate = this.mInflater.inflate(R.layout.view_search_problem, null, false);
        TextView questionTextView = (TextView) inflate.findViewById(R.id.question);
        TextView answerTextView = (TextView) inflate.findViewById(R.id.answer);
        ImageView micView = (ImageView) inflate.findViewById(R.id.mic_view);
        WebImageView doctorPortraitView = (WebImageView) inflate.findViewById(R.id.portrait);
        TextView levelTitleTextView = (TextView) inflate.findViewById(R.id.doctor_title);
        TextView doctorNameTextView = (TextView) inflate.findViewById(R.id.doctor_name);

        questionTextView.setText(similarProblem.getQuestion());
        // Audio answers show the mic icon and a fixed label in place of the answer text.
        if (similarProblem.isAudio()) {
            micView.setVisibility(View.VISIBLE);
            answerTextView.setText("语音回复");
        } else {
            micView.setVisibility(View.GONE);
            answerTextView.setText(similarProblem.getAnswer());
        }

        // An empty title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(similarProblem.getTitle())) {
            levelTitleTextView.setText(similarProblem.getTitle());
        }

        doctorNameTextView.setText(similarProblem.getDoctorName());
        doctorPortraitView.setDefaultResourceId(R.drawable.default_doc_portrait);
        doctorPortraitView.setImageURL(similarProblem.getDoctorImage(), this.mContext);
        return inflate;
    }

    private View getRecommendsView(DoctorNewsItem doctorNewsItem) {
        View inflate = this.mInflater.inflate(R.layout.view_search_doctor_recommend, null, false);
        WebImageView doctorPortraitView = (WebImageView) inflate.findViewById(R.id.portrait);
        TextView titleTextView = (TextView) inflate.findViewById(R.id.title);
        TextView doctorNameTextView = (TextView) inflate.findViewById(R.id.doc_name);
        TextView hospitalTextView = (TextView) inflate.findViewById(R.id.hospital);

        // Each field is set only when non-empty, keeping the layout's text otherwise; the portrait
        // gets the default drawable first and a URL only if one exists.
        if (!TextUtils.isEmpty(doctorNewsItem.getTitle())) {
            titleTextView.setText(doctorNewsItem.getTitle());
        }

        if (!TextUtils.isEmpty(doctorNewsItem.getDoctorName())) {
            doctorNameTextView.setText(doctorNewsItem.getDoctorName());
        }
        if (!TextUtils.isEmpty(doctorNewsItem.getHospital())) {
            hospitalTextView.setText(doctorNewsItem.getHospital());
        }
        doctorPortraitView.setDefaultResourceId(R.drawable.default_doc_portrait);
        if (!TextUtils.isEmpty(doctorNewsItem.getDoctorImage())) {
            doctorPortraitView.setImageURL(doctorNewsItem.getDoctorImage(), this.mContext);
        }
        return inflate;
    }

    private View getChannelInfoView(ChannelInfo channelInfo) {
        View inflate = this.mInflater.inflate(R.layout.user_channel_info_view, null, false);
        TextView nameTextView = (TextView) inflate.findViewById(R.id.name);
        TextView newsTitleTextView = (TextView) inflate.findViewById(R.id.news_title);
        WebImageView channelInfoImageView = (WebImageView) inflate.findViewById(R.id.user_channel_info_image);

        // The channel image URL is set without a default drawable or emptiness check, unlike the
        // doctor portraits.
        channelInfoImageView.setImageURL(channelInfo.getChannelInfoImage(), this.mContext);
        nameTextView.setText(channelInfo.getChannelInfoName());
        newsTitleTextView.setText(channelInfo.getChannelInfoDigest());
        return inflate;
    }

    // Fixed rows: 0 related disease, 1-3 recommends (title + 2), 4-6 similar problems (title + 2),
    // 7 "more" link, 8-9 channel info (title + item). Built views are cached per position.
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cached row is returned as-is, so data changes only show after setContent clears the
        // cache.
        if (this.mCellViews[position] != null) {
            return this.mCellViews[position];
        }

        if (position == 0) {
            // A missing disease or the id -1 hides the row behind the temp layout.
            if (this.content.getRelatedDisease() == null
                    || this.content.getRelatedDisease().getDiseaseId() == -1) {
                this.mCellViews[position] = this.mInflater.inflate(R.layout.temp, parent, false);
                return this.mCellViews[position];
            }

            this.mCellViews[position] = this.getRelatedDiseaseView(this.content.getRelatedDisease());
            return this.mCellViews[position];

        } else if (0 < position && position <= 3) {
            // Row p shows recommendation p-2 while the list holds at least p-1 items: with two
            // items, rows 2 and 3 show get(0) and get(1); with one item, row 3 has 1 < 2 and
            // becomes a placeholder. An empty list also hides the header at row 1.
            if (this.content.getRecommendsList().size() == 0 || this.content.getRecommendsList().size() < position - 1) {
                this.mCellViews[position] = this.mInflater.inflate(R.layout.temp, parent, false);
                return this.mCellViews[position];
            }

            if (position == 1) {
                // Section headers reuse one title layout with a fixed label.
                View inflate = this.mInflater.inflate(R.layout.search_knowledge_title_view, parent, false);
                TextView titleTextView = (TextView) inflate.findViewById(R.id.title);
                titleTextView.setText("专家建议");
                this.mCellViews[position] = inflate;
            } else {
                this.mCellViews[position] = this.getRecommendsView(
                        (DoctorNewsItem) this.content.getRecommendsList().get(position - 2));
            }
            return this.mCellViews[position];

        } else if (4 <= position && position <= 6) {
            // The same rule applies to similar problems, offset by 5: with one item, row 5 shows
            // get(0) and row 6 gets a placeholder since 1 < 2; an empty list hides header row 4
            // too.
            if (this.content.getSimilarProblemList().size() == 0 || this.content.getSimilarProblemList().size() < position - 4) {
                this.mCellViews[position] = this.mInflater.inflate(R.layout.temp, parent, false);
                return this.mCellViews[position];

            } else if (position == 4) {
                View inflate = this.mInflater.inflate(R.layout.search_knowledge_title_view, parent, false);
                TextView titleTextView1 = (TextView) inflate.findViewById(R.id.title);
                titleTextView1.setText("相似问答");
                this.mCellViews[position] = inflate;
                return this.mCellViews[position];

            } else {
                this.mCellViews[position] = this
                        .getSimilarProblemView((SimilarProblem) this.content.getSimilarProblemList().get(position - 5));
                return this.mCellViews[position];
            }

        } else if (position == 7) {
            // The "more" link appears whenever at least one similar problem exists.
            if (this.content.getSimilarProblemList().size() == 0) {
                this.mCellViews[position] = this.mInflater.inflate(R.layout.temp, parent, false);
                return this.mCellViews[position];
            } else {
                View inflate = this.mInflater.inflate(R.layout.view_search_disease, parent, false);
                TextView viewMoreTextView = (TextView) inflate.findViewById(R.id.name);
                viewMoreTextView.setText("更多相似问题");
                this.mCellViews[position] = inflate;
                return this.mCellViews[position];
            }

        } else if (position == 8 || position == 9) {
            // Null channel info or a negative id turns both the header row and the item row into
            // placeholders.
            if (this.content.getChannelInfo() == null || this.content.getChannelInfo().getChannelInfoId() < 0) {
                this.mCellViews[position] = this.mInflater.inflate(R.layout.temp, parent, false);
                return this.mCellViews[position];

            } else if (position == 8) {
                View inflate = this.mInflater.inflate(R.layout.search_knowledge_title_view, parent, false);
                TextView healthreminderTextView = (TextView) inflate.findViewById(R.id.title);
                healthreminderTextView.setText("健康提醒");
                this.mCellViews[position] = inflate;
                return this.mCellViews[position];

            } else {
                this.mCellViews[position] = this.getChannelInfoView(this.content.getChannelInfo());
                return this.mCellViews[position];
            }
        }
        return this.mCellViews[position];
    }

    /**
     * Replaces the data, then discards every cached row by allocating a same-length array before
     * notifyDataSetChanged; clearing first ensures the refresh it triggers rebuilds every row from
     * the new RelatedInfo.
     */
    public final void setContent(RelatedInfo relatedInfo) {
        this.content = relatedInfo;
        this.mCellViews = new View[this.mCellViews.length];
        this.notifyDataSetChanged();
    }
}
