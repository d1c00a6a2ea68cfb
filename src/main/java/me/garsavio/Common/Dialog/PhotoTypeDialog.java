/*
 * A dialog with six image buttons for choosing a photo type. Each button is tagged with its own
 * title string from resources, and all six share one ImageButtonClickListener built with this
 * dialog. The PhotoTypeListener passed to the constructor is kept in the package-visible mListener
 * field, where that shared handler can reach it.
 */
package me.garsavio.Common.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import me.garsavio.GarsavioDoctorCommon.R;

public final class PhotoTypeDialog extends Dialog {
    PhotoTypeListener mListener;

    public interface PhotoTypeListener {
        public void onSelectPhotoType(String type);
    }

    public PhotoTypeDialog(Context context, int theme, PhotoTypeListener listener) {
        super(context, theme);

        mListener = listener;
        // The content view is set in the constructor, so the buttons already exist when onCreate
        // looks them up by id.
        setContentView(R.layout.add_image_dialog_view);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageButtonClickListener listener = new ImageButtonClickListener(this);
        // Tags are set before the click handlers are attached, so every button carries its title
        // by the time it can be tapped.
        findViewById(R.id.image_button1).setTag(getContext().getString(R.string.image_title1));
        findViewById(R.id.image_button2).setTag(getContext().getString(R.string.image_title2));
        findViewById(R.id.image_button3).setTag(getContext().getString(R.string.image_title3));
        findViewById(R.id.image_button4).setTag(getContext().getString(R.string.image_title4));
        findViewById(R.id.image_button5).setTag(getContext().getString(R.string.image_title5));
        findViewById(R.id.image_button6).setTag(getContext().getString(R.string.image_title6));

        findViewById(R.id.image_button1).setOnClickListener(listener);
        findViewById(R.id.image_button2).setOnClickListener(listener);
        findViewById(R.id.image_button3).setOnClickListener(listener);
        findViewById(R.id.image_button4).setOnClickListener(listener);
        findViewById(R.id.image_button5).setOnClickListener(listener);
        findViewById(R.id.image_button6).setOnClickListener(listener);
    }
}
