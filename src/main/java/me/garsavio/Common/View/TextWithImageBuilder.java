/*
 * Lays text out as a vertical stack of single-line TextViews. The text is cut into fixed-length
 * chunks whose length is estimated from the screen width and the text size, and an image is
 * attached to the right of the last line shown. getNewInstance stores the inputs, setTextSize may
 * change the size, and getView builds the views.
 */
package me.garsavio.Common.View;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Utility.DeviceInfo;

public final class TextWithImageBuilder {
	private int mLineCounts = 0;
	/**
	 * Subtracted once per side from the screen width before the characters per line are computed.
	 */
	private float paddingWidth = 10f;
	private Context mContext;
	private float mTextSize = 12f;
	private int mMaxLines = 0;
	private int mImageResource = 0;
	private String mText = "";
	private View mView;

	private TextWithImageBuilder(int maxLines, int imageResource,
			String textString, Context context) {
		mMaxLines = maxLines;
		mImageResource = imageResource;
		// The text is trimmed here, so a null text throws.
		mText = textString.trim();
		mContext = context;
	}

	/**
	 * Builds one single-line cell; when requested, the image sits at its right end, spaced by
	 * padding_medium.
	 */
	private TextView getTextCell(String content, boolean hasImage) {
		TextView cell = new TextView(mContext);
		cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		cell.setTextSize(mTextSize);
		cell.setMaxLines(1);
		cell.setText(content);
		cell.setGravity(Gravity.LEFT);
		if (hasImage) {
			cell.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					mImageResource, 0);
			cell.setCompoundDrawablePadding(mContext.getResources()
					.getDimensionPixelSize(R.dimen.padding_medium));
		}
		return cell;
	}

	public static TextWithImageBuilder getNewInstance(int maxlines,
			int imageResource, String text, Context context) {
		return new TextWithImageBuilder(maxlines, imageResource, text, context);
	}

	private void init() {
		mView = ((LayoutInflater) mContext
				.getSystemService("layout_inflater")).inflate(
				R.layout.cell_textview_end_with_image_container, null);
		LinearLayout container = (LinearLayout) mView
				.findViewById(R.id.textview_end_with_image_container);

		DisplayMetrics displayMetrics = mContext.getResources()
				.getDisplayMetrics();
		// Converts the sp size with scaledDensity and treats each character as being as wide as
		// the text size.
		float textSizeInPixel = mTextSize
				* displayMetrics.scaledDensity + 0.5f;
		// number of characters that fit on one line
		mLineCounts = (int) ((DeviceInfo.getInstance(mContext).getScreenWidth() - 2f
				* paddingWidth) / textSizeInPixel) - 1;
		int lines = 0;
		// The line count is the number of chunks, capped at mMaxLines. For example, a width of
		// 1080, scaledDensity 3 and size 12 give 36.5 px per character, and (1080 - 20) / 36.5 =
		// 29, minus 1, gives 28 characters. A 60-character text then needs 60 / 28 + 1 = 3 lines.
		// With mMaxLines 2, only the first 56 characters appear, with the image on line two.
		if (mMaxLines < mText.length() / mLineCounts + 1)
			lines = mMaxLines;
		else
			lines = mText.length() / mLineCounts + 1;
		// only the last line carries the image
		for (int j = 0; j < lines; ++j)
			if (j * mLineCounts + mLineCounts >= mText.length())
				container.addView(getTextCell(
						mText.substring(j * mLineCounts), j == lines - 1));
			else
				container.addView(getTextCell(
						mText.substring(j * mLineCounts, j * mLineCounts + mLineCounts), j == lines
								- 1));

	}

	/**
	 * Each call inflates a new container and fills it again, so setTextSize affects only views
	 * built afterwards, and views returned earlier are not updated.
	 */
	public final View getView() {
		init();
		return mView;
	}

	public final void setTextSize(float textSize) {
		mTextSize = textSize;
	}
}
