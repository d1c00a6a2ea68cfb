/*
 * Dialog fragment that lists a user's union cards as one inflated row per card, with each row
 * tagged with its card object. Tapping a row passes that card to the callback. The add-card
 * control dismisses the dialog and then notifies the callback. Cards and callback arrive only
 * through the two-argument constructor, and the annotation binders fill the layout field and the
 * click handler after inflation.
 */
package me.garsavio.Common.Dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.Payment.UserUnionCardInfo;
import me.garsavio.Common.Data40.Payment.UserUnionCardInfo.UnionCardInfo;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.G7Annotation.Utils.ViewEventBinder;

public class SelectUnionCardDialogFragment extends DialogFragment {

    @ViewInject(idStr = "unionmain_linearlayout_card")
    protected LinearLayout mCardsLayout;

    @ExtraBinding(key = "h14")
    protected String mOrderId;

    @ExtraBinding(key = "h14")
    protected String mOrderType;

    protected UserUnionCardInfo mUserUnionCardInfo;
    protected UnionCardCallback mCallback;

    /**
     * One instance is shared by every card row; the tag set in addCardView identifies which card
     * was tapped.
     */
    protected OnClickListener mListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            UnionCardInfo info = (UnionCardInfo) v.getTag();
            mCallback.unionCardSelected(info);
        }
    };

    public SelectUnionCardDialogFragment(UserUnionCardInfo info,
            UnionCardCallback callback) {
        mUserUnionCardInfo = info;
        mCallback = callback;
    }

    public SelectUnionCardDialogFragment() {
    }

    /**
     * Dismisses before notifying, so the callback runs while the dialog is already closing.
     */
    @ClickHandler(idStr = "unionmain_textview_add_card")
    public void addCard(View v) {
        dismiss();
        mCallback.addUnionCardClicked();
    }

    protected void addCardView(UnionCardInfo info) {
        View cardView = getActivity().getLayoutInflater().inflate(
                R.layout.view_union_card, null);

        ((TextView) cardView
                .findViewById(R.id.fragment_selectunioncard_textview_card_num))
                .setText(info.getCardNumMask());

        cardView.setTag(info);

        cardView.setOnClickListener(mListener);

        mCardsLayout.addView(cardView);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SelectScreenDialog);
        setCancelable(true);
        // Recreated by the system through the no-argument constructor, it has no cards and closes.
        if (mUserUnionCardInfo == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_union_card,
                container);
        // Must run before mCardsLayout is used below, because the injected field is null until
        // then.
        ViewBinder.bindView(view, this);
        ViewEventBinder.bindEvents(view, this);

        // Clears any children from the layout before the card rows are added.
        mCardsLayout.removeAllViews();
        if (mUserUnionCardInfo == null) {
            return view;
        }
        // Rows appear in the order getCards returns them.
        for (UnionCardInfo info : mUserUnionCardInfo.getCards()) {
            addCardView(info);
        }

        return view;
    }

    /**
     * Implemented by the caller to hear about card selection and add-card requests.
     */
    public interface UnionCardCallback {
        public void addUnionCardClicked();

        public void unionCardSelected(UnionCardInfo info);
    }

}
