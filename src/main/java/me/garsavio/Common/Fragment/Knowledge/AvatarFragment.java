/*
 * Shows a front or back body figure for the chosen gender. A touch on it is turned into body part
 * ids through a byte map read from a raw resource, and those ids open a SymptomsFragment in place
 * of the activity_avatar container. Gender is read from preferences under "k1" in onCreate and
 * written back in onDestroy. Whenever gender or side changes, refreshAvatar swaps the image and
 * its map together, so touches always resolve against the figure on screen. The touch and click
 * listeners set in initView are built with this fragment, and handleBodyTouch and showClickPointer
 * take view coordinates.
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Fragment.Base.CYDoctorFragment;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;

@LayoutId(idStr="fragment_avatar")
public class AvatarFragment extends CYDoctorFragment implements SymptomsFragment.OnFoldTextModeListener {

	@ViewInject(idStr="avatar_imageview_body")
	private ImageView mAvatarView;
	
	@ViewInject(idStr="avatar_textview_side")
	private TextView mSideView;
	
	/**
	 * Chooses which figure refreshAvatar shows: true is front, false is back.
	 */
	private boolean mIsFrontSide = true;
	/**
	 * A value of 1 selects the male images; refreshAvatar treats any other value as female.
	 */
	private int mGender = 1;
	
	/**
	 * The avatar image's reference size in pixels. Touch points are scaled to this size before the
	 * map lookup.
	 */
	private static final int AVATAR_WIDTH = 400;
	private static final int AVATAR_HEIGHT = 730;
	
	private SymptomsFragment mSymptomsFragment;
	
	@ViewInject(idStr="avatar_imageview_clickpointer")
	ImageView mClickPointer;
	
	int mTouchX = 0;
	int mTouchY = 0;
	
	private int mAvatarImgWidth = 0;
	private int mAvatarImgHeight = 0;
	
	/**
	 * The map stores one byte per 2x2 block of the reference image, so it is 200 by 365 entries.
	 */
	private final int MAP_SAMPLE_RATE = 2;
	private final int MAP_WIDTH = AVATAR_WIDTH / MAP_SAMPLE_RATE;
	private final int MAP_HEIGHT = AVATAR_HEIGHT / MAP_SAMPLE_RATE;
	
	private int mClickPointerWidth = 0;
	
	/**
	 * Row-major region codes for the figure on screen. loadMap sets it on each refreshAvatar call,
	 * and it is null if reading failed.
	 */
	private byte [] mAvatarMap = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The stored gender is restored before initView, so the first refreshAvatar already uses
		// it.
		mGender = PreferenceUtil.get(getAppContext(), "k1", 1);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the pointer that may be left over from an earlier tap when the fragment comes back
		// into view.
		mClickPointer.setVisibility(View.GONE);
	}
	
	/**
	 * Looks up the touched region. Example with a measured image of 200x365: touchX 50 and touchY
	 * 100 scale to x 100 and y 200. Sampling gives x 50 and row 100, so index = 100*200+50 =
	 * 20050, and that byte picks the body parts.
	 */
	final void handleBodyTouch(int touchX, int touchY) {
		
		// The measured size is taken once, on the first touch, and cached. measure(0, 0) asks for
		// the view's unconstrained size.
		if(mAvatarImgHeight == 0) {
			mAvatarView.measure(0, 0);
			mAvatarImgHeight = mAvatarView.getMeasuredHeight();
			mAvatarImgWidth = mAvatarView.getMeasuredWidth();
		}
		// scale the touch point to the avatar image, then to the sampled region map
		int y = (int) ((double) touchY / mAvatarImgHeight * AVATAR_HEIGHT);
		
		int x = (int) ((double) touchX / mAvatarImgWidth * AVATAR_WIDTH);
		x /= MAP_SAMPLE_RATE;
		
		int index = y / MAP_SAMPLE_RATE * MAP_WIDTH + x;
		
		// Out-of-range indexes are dropped. A region code with no body parts also shows nothing.
		if(index >= 0 && index < mAvatarMap.length) {
			String bodyParts = getBodyParts(mAvatarMap[index]);
			if(bodyParts != null) {
				showSymptoms(bodyParts);
			}
		}
	}
	
	/**
	 * Centres the pointer image on (x, y). Both margins are offset by half its measured width,
	 * which is measured only once. The cast needs the pointer to sit in a RelativeLayout. The same
	 * point is passed to the animation listener.
	 */
	protected void showClickPointer(int x, int y) {
		mClickPointer.setImageResource(R.drawable.avatar_click_effect1);
		mClickPointer.setVisibility(View.VISIBLE);
		if(mClickPointerWidth == 0) {
			mClickPointer.measure(0, 0);
			mClickPointerWidth = mClickPointer.getMeasuredWidth();
		}
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mClickPointer.getLayoutParams();
		lp.leftMargin = x - mClickPointerWidth / 2;
		lp.topMargin = y - mClickPointerWidth / 2;
		mClickPointer.setLayoutParams(lp);
		
		Animation anim = AnimationUtils.loadAnimation(this.getAppContext(), R.anim.avatar_click_pointer_anim);
		anim.setAnimationListener(new ClickPointerAnimationListener(this, x, y) );
		mClickPointer.startAnimation(anim);
	}

	/**
	 * Each branch sets the drawable and its matching map as a pair. The map is read again from
	 * resources on every call.
	 */
	protected void refreshAvatar() {
		if(mGender == 1) {
			if(mIsFrontSide) {
				mAvatarView.setImageResource(R.drawable.avatar_male_front);
				mAvatarMap = loadMap(R.raw.avt_m_f_map);
			}
			else {
				mAvatarView.setImageResource(R.drawable.avatar_male_back);
				mAvatarMap = loadMap(R.raw.avt_m_b_map);
			}
		} else {
			if(mIsFrontSide) {
				mAvatarView.setImageResource(R.drawable.avatar_female_front);
				mAvatarMap = loadMap(R.raw.avt_f_f_map);
			}
			else {
				mAvatarView.setImageResource(R.drawable.avatar_female_back);
				mAvatarMap = loadMap(R.raw.avt_f_b_map);
			}
		}
	}
	
	/**
	 * Reuses one SymptomsFragment instance and gives it the parts, the gender and this fragment as
	 * its fold listener. The replace is added to the back stack, so Back returns to the figure.
	 */
	protected void showSymptoms(String bodyParts) {
		if(mSymptomsFragment == null ) {
			mSymptomsFragment = new SymptomsFragment();
		}
		
		mSymptomsFragment.setBodyParts(bodyParts);
		mSymptomsFragment.setGender(mGender);
		mSymptomsFragment.setOnFoldTextModeListener(this);
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_left);
		ft.replace(R.id.activity_avatar, mSymptomsFragment);
		ft.addToBackStack(null);
		ft.commit();
	}

	// maps a region code from the avatar map to a list of body part ids
	protected String getBodyParts(int b) {
		String bodyParts = null;
		switch(b) {
		case -30:
		case -22:
		case -15:
		case -5:
			bodyParts = "11,12";
			break;
		case -29:
		case -21:
		case -14:
		case -7:
			bodyParts = "17,18";
			break;
		case -28:
		case -20:
		case -13:
		case -6:
			bodyParts = "14,15,16";
			break;
		case -27:
		case -12:
			bodyParts = "9";
			break;
		case -26:
		case -10:
			bodyParts = "8";
			break;
		case -25:
		case -9:
			bodyParts = "10,2";
			break;
		case -24:
		case -16:
		case -8:
		case -1:
			bodyParts = "0,1,3,4,5,22,19";
			break;
		case -19:
		case -4:
			bodyParts = "13";
			break;
		case -18:
		case -3:
			bodyParts = "7";
			break;
		case -17:
		case -2:
			bodyParts = "10,2,6";
			break;
		default:
			break;
		}
		
		return bodyParts;
	}

	@Override
	protected void initView(View root) {
		super.initView(root);
		
		onGenderSet(root);
		// Both listeners get this fragment so that touches can reach handleBodyTouch and clicks
		// can reach showClickPointer.
		mAvatarView.setOnTouchListener(new AvatarTouchListener(this) );
		mAvatarView.setOnClickListener(new AvatarClickListener(this) );
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Saves the current gender so the next onCreate restores it.
		PreferenceUtil.set(getAppContext(), "k1", mGender);
	}
	
	/**
	 * Reads up to 200*365 = 73000 bytes from the given raw resource into a new array. The stream
	 * is closed in every case.
	 */
	protected byte [] loadMap(int mapId) {
		int len = MAP_WIDTH * MAP_HEIGHT;
		InputStream ins = getResources().openRawResource(mapId);
		
		byte [] buf = new byte[len];
		
		try {
			// Reads until len bytes are filled or the stream ends. Any unfilled bytes stay zero, and zero
			// maps to no body parts. On IOException the map becomes null.
			int off = 0;
			int n;
			while(off < len && (n = ins.read(buf, off, len - off)) > 0) {
				off += n;
			}
		} catch (IOException e) {
			e.printStackTrace();
			buf = null;
		} finally {
			try {
				ins.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return buf;
	}
	
	/**
	 * v must be the fragment's root so the gender button can be found. The button's label and
	 * background follow mGender, and the figure is then reloaded.
	 */
	protected void onGenderSet(View v) {
		TextView genderViewButton = (TextView) v.findViewById(R.id.avatar_button_gender);
		
		genderViewButton.setText(mGender == 1 ? R.string.male : R.string.female);
		genderViewButton.setBackgroundResource(mGender == 1 ? R.drawable.avatar_button_male_bkg : R.drawable.avatar_button_female_bkg);
		
		refreshAvatar();
	}
	
	@ClickHandler(idStr="avatar_button_gender")
	protected void onChangeGender(View v) {
		// toggles between 1 and 2
		mGender = 3 - mGender;
		
		// getView gives the fragment root that onGenderSet searches for the gender button.
		View frag = getView();
		onGenderSet(frag);
	}
	
	@ClickHandler(idStr="avatar_button_changeside")
	protected void onChangeSide(View v) {
		// Flips the side, updates its label, and reloads the image and map for the new side.
		mIsFrontSide = !mIsFrontSide;
		mSideView.setText(mIsFrontSide ? R.string.avatar_front_side : R.string.avatar_back_side);
		refreshAvatar();
	}
	
	@ClickHandler(idStr="avatar_button_textmode")
	protected void onClickTextMode(View v) {
		// This list is the union of every id that getBodyParts can return: 0 through 19, and 22.
		showSymptoms("0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,22");
	}

	@Override
	public void onFoldTextMode() {
		// A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, so the activity
		// returns to its base state.
		getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
}
