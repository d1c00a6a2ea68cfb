/*
 * Builds one row of the offer list in code. The icon sits on the left, and a fixed-width column on
 * the right holds a button above the offer text. A thin divider sits left of that column, and the
 * title and info lines sit between the icon and the divider, aligned with the icon's top and
 * bottom. The getters expose the child views so a list adapter can fill in images and text.
 */
package com.pelbedex.sdk.wall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbedex.sdk.tool.device.DeviceUtil;
import com.pelbedex.sdk.tool.sys.UiUtil;

/**
 * 广告列表视图的一行
 * 
 */
public class WallLineView extends RelativeLayout {

    private ImageView icon;
    private TextView title;
    private TextView info;
    private LinearLayout layout;
    private TextView offer;
    private ImageView btn;
    private View divider;
    /**
     * RelativeLayout rules refer to siblings by id, so each child that another child is positioned
     * against needs a distinct id within this row.
     */
    private int iconId = 101;
    private int btnId = 102;
    private int titleId = 103;
    private int infoId = 104;
    private int dividerId = 105;
    private int layoutId = 106;

    public WallLineView(Context context) {
        super(context);
        init(context, null);
    }

    public WallLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WallLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Spacing scales with screen width, truncated to int. For example, 1080 pixels gives 5.4,
        // truncated to 5, so padding is 30 pixels and the icon's right margin is 20.
        int little = (int) (DeviceUtil.getScreenWidth(context) / 200.0f);
        setPadding(6 * little, 6 * little, 6 * little, 6 * little);
        LayoutParams lp;

        icon = new ImageView(context);
        icon.setId(iconId);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        // The icon is a 48dip square, and its height is reused for the divider.
        int iconHW = (int) UiUtil.getDip(getContext(), 48f);
        lp = new LayoutParams(iconHW, iconHW);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.rightMargin = 4 * little;
        icon.setLayoutParams(lp);
        this.addView(icon);
        layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setId(layoutId);
        // The right-hand column is a fixed 54dip wide. The title, info and divider are all placed
        // left of it by layoutId.
        lp = new LayoutParams((int) UiUtil.getDip(getContext(), 54f), LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        this.addView(layout, lp);

        btn = new ImageView(context);
        btn.setId(btnId);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((int) UiUtil.getDip(getContext(), 28f),
                (int) UiUtil.getDip(getContext(), 23.5f));
        // An 8dip bottom margin separates the button from the offer text added below it in the
        // vertical column.
        llp.bottomMargin = (int) UiUtil.getDip(getContext(), 8f);
        btn.setLayoutParams(llp);
        layout.addView(btn);

        divider = new View(getContext());
        divider.setId(dividerId);
        // The divider is 1dip wide and as tall as the icon, with 2dip margins on both sides.
        lp = new LayoutParams((int) UiUtil.getDip(getContext(), 1f), iconHW);
        lp.addRule(RelativeLayout.LEFT_OF, layoutId);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.leftMargin = (int) UiUtil.getDip(getContext(), 2f);
        lp.rightMargin = lp.leftMargin;
        this.addView(divider, lp);

        // The title spans from the icon to the column and shares the icon's top edge.
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.LEFT_OF, layoutId);
        lp.addRule(RelativeLayout.RIGHT_OF, iconId);
        lp.addRule(RelativeLayout.ALIGN_TOP, iconId);
        title = new TextView(context);
        title.setId(titleId);
        title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        title.setTextColor(0xff505050);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        title.setSingleLine();
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        this.addView(title, lp);

        info = new TextView(context);
        info.setId(infoId);
        info.setGravity(Gravity.LEFT | Gravity.TOP);
        info.setTextColor(0xff626262);
        info.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        info.setSingleLine();
        info.setEllipsize(TextUtils.TruncateAt.END);
        // MATCH_PARENT width is bounded by the LEFT_OF and RIGHT_OF rules. Long info text is cut
        // to one line ending in an ellipsis, and the view shares the icon's bottom edge.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        lp.addRule(RelativeLayout.LEFT_OF, layoutId);
        lp.addRule(RelativeLayout.RIGHT_OF, iconId);
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, iconId);
        this.addView(info, lp);

        // The offer text needs no id because no rule refers to it. Adding it after the button puts
        // it below the button in the vertical column.
        offer = new TextView(context);
        offer.setGravity(Gravity.CENTER);
        offer.setTextColor(0xff2ad46a);
        offer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        offer.setSingleLine();
        llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout.addView(offer, llp);

        this.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * These getters return the views created in init, which every constructor calls, so none of
     * them return null.
     */
    public ImageView getIcon() {
        return icon;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getInfo() {
        return info;
    }

    public TextView getOffer() {
        return offer;
    }

    public ImageView getBtn() {
        return btn;
    }

    public View getDivider() {
        return divider;
    }

}
