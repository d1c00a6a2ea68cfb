/*
 * Builds a footer view. Each getFooterView call inflates a new footer layout, puts the given
 * drawable and click listener on its image button, and aligns the content to the bottom right.
 */
package me.garsavio.GarsavioSexReform461.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import me.garsavio.GarsavioSexDoctor.R;

public final class FooterViewBuilder {

    private Context mContext;
    private FooterViewBuilder footerView;

    private FooterViewBuilder(final Context context) {
        mContext = context;
    }

    public static FooterViewBuilder getNewInstance(final Context context) {
        return new FooterViewBuilder(context);
    }
    
    public final View getFooterView(final int res, final View.OnClickListener listener) {
        // Inflated without a parent, so layout attributes on the layout's root element are
        // ignored.
        LinearLayout view = 
            (LinearLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_gendor_footer_view, null);
        
        ImageView iv = (ImageView) view.findViewById(R.id.gendor_footer_image_button_iv);
        iv.setOnClickListener(listener);
        iv.setImageResource(res);
        
        view.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        
        return view;
    }
}
