/*
 * Binds a user's remark to a row with comment text, a time and a star rating. getViewHolder
 * supplies a holder of three annotated views, and setView casts it back and sets each view from
 * the remark on every call.
 */
package me.garsavio.Common.search.problem;

import android.content.Context;
import android.widget.RatingBar;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.UserRemark;
import me.garsavio.G7Annotation.adapter.ViewBinder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

public final class UserRemarkCell extends ViewBinder<UserRemark> {
    @Override
    public final int getLayoutResId() {
        return R.layout.cell_user_remarks;
    }

    @Override
    public final Object getViewHolder() {
        return new UserRemarkHolder((byte) 0);
    }

    @Override
    public final void setView(Context context, Object obj, UserRemark userRemark) {
        UserRemarkHolder userRemarkHolder = (UserRemarkHolder) obj;
        userRemarkHolder.commentView.setText(userRemark.getRemark());
        userRemarkHolder.timeView.setText(userRemark.getProblemTime());
        // The star is passed without a cast, so getStar's result is used as a float, widened first
        // if it is an integer type.
        userRemarkHolder.ratingView.setRating(userRemark.getStar());
    }

    private static final class UserRemarkHolder {
        @ViewInject(idStr = "userremark_textview_comment")
        public TextView commentView;
        @ViewInject(idStr = "userremark_ratingbar_rating")
        public RatingBar ratingView;
        @ViewInject(idStr = "userremark_textview_time")
        public TextView timeView;

        UserRemarkHolder(byte b) {
            this();
        }

        private UserRemarkHolder() {
        }
    }
}
