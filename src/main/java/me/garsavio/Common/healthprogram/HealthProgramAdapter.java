/*
 * Lists health programs, drawing each row with one of two layouts. Subscribed programs show their
 * latest tip; the others show a recommendation card with a subscribe button. getItemView picks the
 * layout from isSubscribe, reuses a recycled view only when its root id matches that layout, and
 * keeps the injected view holder in the view's tag. Row taps open the tip or description screen
 * through ProgramClickListener. Subscribe buttons share one SubscribeClickListener, which reads
 * the program from the button's tag.
 */
package me.garsavio.Common.healthprogram;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.MediaCenter.HealthProgramDescActivity;
import me.garsavio.Common.Activities.MediaCenter.HealthProgramTipActivity;
import me.garsavio.Common.Data40.MediaCenter.HealthProgram;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.G7Annotation.adapter.GenericListAdapter;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

public final class HealthProgramAdapter extends GenericListAdapter<HealthProgram> {
    /**
     * Shared by all title views; taps on them do nothing.
     */
    private View.OnClickListener mEmptyListener = new EmptyClickListener(this);
    /**
     * Caches the extra-program group title so getTitleView can compare group names without a
     * resource lookup on each call.
     */
    private ResourceHolder mResourceHolder = new ResourceHolder();
    /**
     * One instance is shared by every subscribe button, and it finds the program through the
     * button's tag.
     */
    private View.OnClickListener mSubscribeListener;

    /**
     * Fields are filled by ViewBinder.bindView from the view ids named in each ViewInject, once
     * per newly inflated recommend cell.
     */
    private static final class RecommendViewHolder {
        @ViewInject(idStr="cell_recommend_web_image_view_portrait")
        public WebImageView portraitView;
        @ViewInject(idStr="cell_recommend_text_view_doctor_name")
        public TextView doctorNameView;
        @ViewInject(idStr="cell_recommend_text_view_hospital_name")
        public TextView hospitalNameView;
        @ViewInject(idStr="cell_recommend_text_view_title")
        public TextView titleView;
        @ViewInject(idStr="cell_recommend_text_view_desc")
        public TextView descView;
        @ViewInject(idStr="cell_recommend_text_view_subscribe_info")
        public TextView subscribeInfoView;
        @ViewInject(idStr="cell_recommend_button_subscribe")
        public Button subscribeButton;
    }

    private static final class SubscribedViewHolder {
        @ViewInject(idStr="cell_subscribed_web_image_view_portrait")
        public WebImageView portraitView;
        @ViewInject(idStr="cell_subscribed_text_view_title")
        public TextView titleView;
        @ViewInject(idStr="cell_subscribed_text_view_date")
        public TextView dateView;
        @ViewInject(idStr="cell_subscribed_text_view_content")
        public TextView contentView;
    }

    /**
     * Holds strings loaded once in the constructor.
     */
    private static final class ResourceHolder {
        public String groupTitle;
    }

    public HealthProgramAdapter(Context context) {
        super(context);

        // Must be loaded before any title view is drawn, because getTitleView calls equals on it.
        this.mResourceHolder.groupTitle = context.getString(R.string.health_program_extra_program);
        this.mSubscribeListener = new SubscribeClickListener(this);
    }

    private View getRecommendProgramView(HealthProgram row, View convertView, ViewGroup parent) {
        RecommendViewHolder holder;
        // A recycled view is reused only if its root is the recommend layout. A subscribed cell
        // passed in is replaced, since its tag holds the other holder type.
        if ((convertView == null) || (convertView.getId() != R.id.linear_layout_recommend)) {
            convertView = getInflater().inflate(R.layout.cell_health_program_recommend, parent, false);

            holder = new RecommendViewHolder();
            ViewBinder.bindView(convertView, holder);
        } else {
            // A reused view carries the holder stored in its tag on its first bind.
            holder = (RecommendViewHolder) convertView.getTag();
        }

        convertView.setTag(holder);

        setRecommendProgramData(holder, row);
        // A new listener is made on each bind so that a tap opens the program now shown in this
        // row.
        convertView.setOnClickListener(new ProgramClickListener(row));
        return convertView;
    }

    private View getSubscribedProgramView(HealthProgram row, View convertView, ViewGroup parent) {
        SubscribedViewHolder holder;
        if ((convertView == null) || (convertView.getId() != R.id.linear_layout_subscribed)) {
            convertView = getInflater().inflate(R.layout.cell_health_program_subscribed, parent, false);

            holder = new SubscribedViewHolder();
            ViewBinder.bindView(convertView, holder);
        } else {
            holder = (SubscribedViewHolder) convertView.getTag();
        }

        convertView.setTag(holder);

        setSubscribedProgramData(holder, row);
        convertView.setOnClickListener(new ProgramClickListener(row));
        return convertView;
    }

    private void setRecommendProgramData(RecommendViewHolder holder, HealthProgram row) {
        holder.titleView.setText(row.getTitle());
        holder.descView.setText(row.getDesc());
        holder.portraitView.setImageURL(row.getDoctor().getDoctorImage(), false, getContext());
        holder.subscribeInfoView.setText(row.getSubscribeInfo());
        holder.doctorNameView.setText(row.getDoctor().getDoctorName());
        holder.hospitalNameView.setText(row.getDoctor().getHospitalName());
        // The shared subscribe listener reads this tag to learn which program's button was tapped.
        // It must therefore be set on every bind, reused views included.
        holder.subscribeButton.setTag(row);
        holder.subscribeButton.setOnClickListener(mSubscribeListener);
    }

    private void setSubscribedProgramData(SubscribedViewHolder holder, HealthProgram row) {
        holder.titleView.setText(row.getTitle());
        holder.dateView.setText(row.getTip().getDayInfo());
        holder.portraitView.setImageURL(row.getDoctor().getDoctorImage(), false, getContext());
        // Tip content is HTML and is shown as styled text.
        holder.contentView.setText(Html.fromHtml(row.getTip().getContent()));
    }

    @Override
    public final View getItemView(HealthProgram row, View convertView, ViewGroup parent) {
        // A row switches layout when its subscribe state changes, and the root-id checks keep each
        // holder matched to its layout.
        if (row.isSubscribe()) {
            return getSubscribedProgramView(row, convertView, parent);
        } else {
            return getRecommendProgramView(row, convertView, parent);
        }
    }

    @Override
    protected final View getTitleView(String group, View convertView, ViewGroup parent) {
        // Both visibility states are set on every call, because a reused title view may have shown
        // the other kind of group.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.header_health_program_seperator, parent, false);
        }

        // Example: the group whose name equals the extra-program string shows the separator block
        // and hides the top spacer; every other group does the reverse.
        if (this.mResourceHolder.groupTitle.equals(group)) {
            convertView.findViewById(R.id.linear_layout_sep).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.view_top).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.linear_layout_sep).setVisibility(View.GONE);
            convertView.findViewById(R.id.view_top).setVisibility(View.VISIBLE);
        }

        // Gives the title view a click handler that does nothing.
        convertView.setOnClickListener(this.mEmptyListener);
        return convertView;
    }

    /**
     * An inner class rather than a static one, so that onClick can call the adapter's getContext.
     */
    private final class ProgramClickListener implements View.OnClickListener {
        private HealthProgram program;

        public ProgramClickListener(HealthProgram program) {
            this.program = program;
        }

        @Override
        public void onClick(View v) {
            // isSubscribe is read at tap time. Subscribed programs open the tip screen with the
            // tip URL; the others open the description screen with the description URL. Both
            // screens get the program and its title.
            if (this.program.isSubscribe()) {
                ActivityLauncher.open(getContext(),
                HealthProgramTipActivity.class,
                "hp7", this.program,
                "z6", this.program.getTitle(),
                "z5", this.program.getTip().getUrl());
            } else {
                ActivityLauncher.open(getContext(),
                HealthProgramDescActivity.class,
                "hp7", this.program,
                "z6", this.program.getTitle(),
                "z5", this.program.getDescUrl());
            }
        }
    }
}
