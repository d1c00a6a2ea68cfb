/*
 * Builds styled Android text from small HTML-like markup. fromHtmlWithLocalCSS scans span tags,
 * maps words in each tag to fixed colours or sizes, and wraps every run in size and colour spans;
 * getSpannable(String) strips span tags and strikes through line-through runs; setURLSpan replaces
 * URL spans with clickable spans that report to a listener. Both parsers walk the input with
 * indexOf and expect each opening span tag to have a closing '>' and a matching closing tag.
 */
package me.garsavio.Common.Utility;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.URLSpan;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.span.UrlClickableSpan;
import me.garsavio.Common.span.UrlClickableSpan.OnUrlClickListener;

public final class SpannableUtils {
	/**
	 * Uses the large text dimension and a dark default colour for any text outside a recognised
	 * tag.
	 */
	public static SpannableStringBuilder fromHtmlWithLocalCSS(Context context, String input) {
		final int big = context.getResources().getDimensionPixelSize(R.dimen.text_large);
		final int color = Color.parseColor("#061218");
		return fromHtmlWithLocalCSS(context, input, big, color);
	}
	
	/**
	 * Walks the input once with curPos marking the first unconsumed character; text between tags
	 * gets the default colour and size, and each span body gets the colour or size its tag text
	 * selects.
	 */
	public static SpannableStringBuilder fromHtmlWithLocalCSS(Context context, String input, final int big, final int color) {
		// Convert paragraph and line break tags to new lines
		input = input.replaceAll("<p/>", "\n\n").replaceAll("<br/>", "\n");

		SpannableStringBuilder builder = new SpannableStringBuilder();

		// Trimming runs after the tag replacement, so leading or trailing paragraph breaks are
		// removed as well.
		input = input.trim();

		int curPos = 0;
		
		final int huge = context.getResources().getDimensionPixelSize(R.dimen.text_huge);

		for (;;) {
			int tagStartIndex;
			// A span body ends at the first closing tag after it, so spans are read as flat, not
			// nested.
			tagStartIndex = input.indexOf("<span", curPos);
			if (tagStartIndex < 0)
				break;

			if (tagStartIndex - curPos > 0)
				builder.append(SpannableUtils.getSpannable(input.substring(curPos, tagStartIndex), color, big, context));

			// style holds the opening tag up to but excluding '>', e.g. <span class="redText", and
			// is only searched by substring.
			int tagEndIndex = input.indexOf(">", tagStartIndex);
			String style = input.substring(tagStartIndex, tagEndIndex);

			curPos = tagEndIndex + 1;
			int endTagIndex = input.indexOf("</span>", curPos);
			String text = input.substring(curPos, endTagIndex);

			// Tests run in this order and the first match wins, so a tag naming both greenText and
			// redText comes out green; grey matches any tag containing that word.
			if (style.contains("greenText") || style.contains("dsGreenText")) {
				builder.append(SpannableUtils.getSpannable(text, Color.parseColor("#63b60f"), big, context));
			} else if (style.contains("blueText")) {
				builder.append(SpannableUtils.getSpannable(text, Color.parseColor("#76aceb"), big, context));
			} else if (style.contains("grey")) {
				builder.append(SpannableUtils.getSpannable(text, Color.parseColor("#9f9f9f"), big, context));
			} else if (style.contains("redText")) {
				builder.append(SpannableUtils.getSpannable(text, Color.parseColor("#ff0000"), big, context));
			} else if (style.contains("largeText25")) {
				builder.append(SpannableUtils.getSpannable(text, Color.parseColor("#061218"), huge, context));
			} else if (style.contains("s-hl")) {
				builder.append(SpannableUtils.getSpannable(text, Color.parseColor("#e82d02"), big, context));
			} else {
				builder.append(SpannableUtils.getSpannable(text, color, big, context));
			}

			// Moves past the seven-character closing tag before searching for the next span.
			curPos = endTagIndex + "</span>".length();
		}
		// Text after the last span, or the whole input when there is none, gets the default style.
		if (input.length() - curPos > 0)
			builder.append(SpannableUtils.getSpannable(input.substring(curPos, input.length()), color, big, context));

		return builder;
	}
	
	/**
	 * Scales a size by the device screen density and truncates, e.g. 14 at density 1.5 gives 21.
	 */
	public static int getRelativeFontSize(Context context, float size) {
		return (int) (DeviceInfo.getInstance(context).getScreenDensity()  * size);
	}
	
	/**
	 * INCLUSIVE_INCLUSIVE lets both spans grow over text later inserted at either edge.
	 */
	private static SpannableString getSpannable(final String text, final int color, final int textSize, Context context) {
		SpannableString s = new SpannableString(text);
		s.setSpan(new AbsoluteSizeSpan(textSize), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		s.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return s;
	}
	
    /**
     * 处理带删除线的文字
     */
    public static SpannableStringBuilder getSpannable(String input) {
    	// Copies plain text into a StringBuilder while recording each line-through run's start and
    	// end in that output; spans are applied only after every tag is stripped, so offsets refer
    	// to the final string. E.g. a<span style="text-decoration:line-through">bc</span>d yields
    	// abcd struck from 1 to 3.
    	input = input.trim();

		int curPos = 0;
		int styleIndex = 0;
		int tagStartIndex;
		int textEnd;
		int tagEndIndex; //tag的结束位置
		int endTagIndex; //</span>的开始位置
		StringBuilder text = new StringBuilder();
        List<Pair<Integer, Integer>> styleRanges = new ArrayList<Pair<Integer,Integer>>();
		for (;;) {
			tagStartIndex = input.indexOf("<span", curPos);
			if (tagStartIndex < 0) { //not found
				break;
			}
			text.append(input.substring(curPos, tagStartIndex));
			styleIndex = text.length();
			
			tagEndIndex = input.indexOf(">", tagStartIndex);
			String style = input.substring(tagStartIndex, tagEndIndex);
			curPos = tagEndIndex + 1;
			// Searching from tagStartIndex rather than curPos still finds the first closing tag
			// after the opening tag.
			endTagIndex = input.indexOf("</span>",tagStartIndex);
			text.append(input.substring(curPos, endTagIndex));
			textEnd = text.length();
			
			curPos = endTagIndex + "</span>".length();
			// The match ignores case; tags with any other style are removed and leave plain text.
			if (style.toLowerCase().contains("line-through")) {
				styleRanges.add(new Pair<Integer, Integer>(styleIndex, textEnd));
			}
			
		}
		text.append(input.substring(curPos));
		SpannableStringBuilder spannedText = new SpannableStringBuilder(text.toString());
        for (Pair<Integer, Integer> range : styleRanges) {
            // EXCLUSIVE_EXCLUSIVE keeps text typed at a run's edges unstruck.
            spannedText.setSpan(new StrikethroughSpan(), range.first, range.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannedText;
    }
    
    /**
     * 设置url的span
     */
    public static SpannableStringBuilder setURLSpan(Spanned spanned, OnUrlClickListener listener) {
		// URL spans are read from the original before the copy is cleared, so each link range gets
		// a UrlClickableSpan carrying its URL and covered text.
		URLSpan[] urlSpans = spanned.getSpans(0, spanned.length(),
				URLSpan.class);
		SpannableStringBuilder spannables = new SpannableStringBuilder(spanned);
		// Removes every span from the copy, styles included, so only the clickable spans added
		// below remain.
		spannables.clearSpans();

		CharSequence content;
		for (URLSpan span : urlSpans) {
			content = spanned.subSequence(spanned.getSpanStart(span),
					spanned.getSpanEnd(span));

			spannables.setSpan(
					new UrlClickableSpan(span.getURL(), content, listener),
					spanned.getSpanStart(span), spanned.getSpanEnd(span),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		return spannables;
	}
}
