/*
 * Shows how the user's rank changed, using the change object passed under "z13", which must be
 * present. The badge and message image depend only on the sign of change, the text comes from msg,
 * and a tap anywhere on the view is handed to SplashDismissClickListener.
 */
package me.garsavio.Common.Fragment.MediaCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Fragment.Base.CYDoctorFragment;
import me.garsavio.Common.Network.WebOperations.LoseWeightRankingListOperation;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;

/**
 * 显示恭喜排名改变界面
 */
@LayoutId(idStr = "fragment_loseweight_splash")
public class LoseWeightSplashFragment extends CYDoctorFragment {
	@ExtraBinding(key = "z13")
	private LoseWeightRankingListOperation.LoseWeightRankChange mChange;
	@ViewInject(idStr = "loseweight_splash_imageview_badge")
	private ImageView mBadgeView;
	@ViewInject(idStr = "loseweight_splash_imageview_msg")
	private ImageView mMessageImage;
	@ViewInject(idStr = "loseweight_splash_textview_msg")
	private TextView mMessageView;

	@Override
	protected void initView(View view) {
		super.initView(view);

		// A change of 3 shows the good badge and good message, 0 shows the normal badge and normal
		// message, and -2 shows the normal badge with the bad message.
		if (mChange.change > 0) {
			mBadgeView.setImageResource(R.drawable.loseweight_splash_good);
			mMessageImage.setImageResource(R.drawable.loseweight_splash_msg_good);
		} else {
			mBadgeView.setImageResource(R.drawable.loseweight_splash_normal);
			if (mChange.change < 0) {
				mMessageImage.setImageResource(R.drawable.loseweight_splash_msg_bad);
			} else {
				mMessageImage.setImageResource(R.drawable.loseweight_splash_msg_normal);
			}
		}

		mMessageView.setText(mChange.msg);

		view.setOnClickListener(new SplashDismissClickListener(this));
	}

}
