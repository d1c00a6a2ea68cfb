/*
 * Shows a guide overlay that closes when its root layout is tapped, by popping the activity's
 * fragment back stack.
 */
package me.garsavio.Common.Fragment.Guide;

import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;

import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.LayoutId;

@LayoutId(idStr="fragment_ask_history_guide")
public class AskHistoryGuideFragment extends G7Fragment {

	@Override
	protected void initView(View root) {
		super.initView(root);
		
		// View.setAlpha does not exist before Honeycomb. A zero-change animation from 0.6 to 0.6,
		// kept by setFillAfter, dims the whole root to 60 percent opacity instead.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			final AlphaAnimation al = new AlphaAnimation(0.6f, 0.6f);
			al.setDuration(100);
			al.setFillAfter(true);
			root.startAnimation(al);
		}
	}
	
	@ClickHandler(idStr="askguide_layout_root")
	protected void onClick(View v) {
		// Pops the top back stack entry of the hosting activity.
		getActivity().getSupportFragmentManager().popBackStack();
	}
}
