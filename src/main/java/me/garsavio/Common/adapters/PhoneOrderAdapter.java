/*
 * Binds one phone-order list row: doctor name, title and portrait, a state label with a
 * description, the time and a state icon. setView casts the holder that getViewHolder created,
 * whose fields are injected from the row layout, and fills it from the PhoneOrder. Tapping the
 * portrait opens that doctor's page through DoctorClickListener. The context given to the
 * constructor is kept for image loading and for that listener's navigation.
 */
package me.garsavio.Common.adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.PhoneOrder;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.adapter.ViewBinder;
import me.garsavio.G7Annotation.Annotations.ViewInject;

public final class PhoneOrderAdapter extends ViewBinder<PhoneOrder>
{
    Context mContext;

    public PhoneOrderAdapter(Context context)
    {
        mContext = context;
    }

    public final int getLayoutResId()
    {
        return R.layout.cell_phone_order_list;
    }

	public final void setView(Context context, Object obj, PhoneOrder phoneorder)
    {
        // obj must be a PhoneOrderViewHolder, the type getViewHolder returns.
        PhoneOrderViewHolder phoneorderviewholder = (PhoneOrderViewHolder)obj;
        phoneorderviewholder.nameView.setText(phoneorder.getDoctorName());
        phoneorderviewholder.titleView.setText(phoneorder.getDoctorTitle());
        phoneorderviewholder.portraitView.setDefaultResourceId(R.drawable.default_doc_portrait);
        phoneorderviewholder.portraitView.setImageURL(phoneorder.getDoctorImageUrl(), mContext);
        phoneorderviewholder.portraitView.setNeedEncrypt(false);
        final String doctorId = phoneorder.getDoctorId();
        // A new listener on each bind captures this order's doctor id, so a reused row never opens
        // the previous doctor.
        phoneorderviewholder.portraitView.setOnClickListener(new DoctorClickListener(this, doctorId));
        // 0 is View.VISIBLE and 8 is View.GONE. The icon shows when the order is unviewed or its
        // status is 4 or 1, so a viewed order with status 5 hides it.
        if(!phoneorder.isViewed() || phoneorder.getStatus() == 4 || phoneorder.getStatus() == 1)
        {
            phoneorderviewholder.stateImageView.setVisibility(0);
        } else
        {
            phoneorderviewholder.stateImageView.setVisibility(8);
        }
        // Statuses 2, 3, 4 and 5 set their state text and use the problem title as the
        // description. Status 1 puts fixed unpaid text in both fields. Any other value sets
        // neither field.
        switch(phoneorder.getStatus())
        {
        case 2: // '\002'
            phoneorderviewholder.stateView.setText(R.string.phoneorder_state_declined);
            phoneorderviewholder.descView.setText(phoneorder.getProblemTitle());
            break;

        case 4: // '\004'
            phoneorderviewholder.stateView.setText(R.string.phoneorder_state_scheduled);
            phoneorderviewholder.descView.setText(phoneorder.getProblemTitle());
            break;

        case 5: // '\005'
            phoneorderviewholder.stateView.setText(R.string.phoneorder_state_finished);
            phoneorderviewholder.descView.setText(phoneorder.getProblemTitle());
            break;

        case 3: // '\003'
            phoneorderviewholder.stateView.setText(R.string.phoneorder_state_unconfirmed);
            phoneorderviewholder.descView.setText(phoneorder.getProblemTitle());
            break;

        case 1: // '\001'
            phoneorderviewholder.descView.setText(R.string.phoneorder_desc_unpaid);
            phoneorderviewholder.stateView.setText(R.string.phoneorder_state_unpaid);
            break;
        }
        phoneorderviewholder.timeView.setText(phoneorder.getTime());
    }

    /**
     * Returns a new, empty holder for each row; setView casts it back to this type.
     */
    public final Object getViewHolder()
    {
        return new PhoneOrderViewHolder();
    }

	/**
	 * Fields are filled by ViewInject from the string ids, so each id must exist in the row
	 * layout.
	 */
	protected static final class PhoneOrderViewHolder
    {
        @ViewInject(idStr="phoneorder_textview_desc")
        TextView descView;
        @ViewInject(idStr="phoneorder_textview_doc_name")
        TextView nameView;
        @ViewInject(idStr="phoneorder_webimageview_portrait")
        WebImageView portraitView;
        @ViewInject(idStr="phoneorder_imageview_state")
        ImageView stateImageView;
        @ViewInject(idStr="phoneorder_textview_state")
        TextView stateView;
        @ViewInject(idStr="phoneorder_textview_time")
        TextView timeView;
        @ViewInject(idStr="phoneorder_textview_doc_title")
        TextView titleView;

		PhoneOrderViewHolder()
        {
        }
    }
}
