/*
 * Disease detail screen with two swipeable tabs, the disease description at page 0 and similar
 * questions at page 1, plus a favorite toggle in the action bar. Tab buttons and pager are kept in
 * step both ways: a tap moves the pager, and a swipe updates the buttons through onPageSelected.
 * The favorite icon is redrawn from FavorDiseaseManager's stored state each time it is set,
 * including after an add or remove returns through onOperationFavorReturn.
 */
package me.garsavio.Common.Activities.Knowledge;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.favor.FavorDiseaseManager;
import me.garsavio.Common.favor.FavorManager.OnFavorReturnListener;
import me.garsavio.Common.Fragment.DiseaseDetail.DiseaseDetailFragment;
import me.garsavio.Common.Fragment.DiseaseDetail.SimilarProblemListFragment;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@SuppressLint("DefaultLocale")
@LayoutId(idStr = "activity_disease_detail_40")
@UrlRoute(url = "garsavio://knowledge/disease/detail/")
public class DiseaseDetailActivity40 extends CYDoctorNetworkActivity40 implements ViewPager.OnPageChangeListener, OnFavorReturnListener {
    /**
     * Disease id from the intent extra z0; it is passed to both fragments and used for the
     * favorite lookup.
     */
    @ExtraBinding(key = "z0")
    protected String mId;
    @ExtraBinding(key = "z1")
    protected String mName;
    @ViewInject(idStr = "disease_detail_viewpager_pager")
    private ViewPager mViewPager;
    @ViewInject(idStr = "disease_detail_textview_questions")
    private View mQuestionView;
    @ViewInject(idStr = "disease_detail_textview_disease")
    private View mDiseasesView;
    /**
     * Tag of the dialog that is dismissed when a favorite operation returns.
     */
    private static final String SUBMITING_DIALOG = "s";
    protected CheckedTextView mFavorButton = null;

    View.OnClickListener mFavorClickListener;

    /**
     * The pressed tab is disabled so it reads as selected and can't be tapped again, while the
     * other tab is re-enabled.
     */
    @ClickHandler(idStr = {"disease_detail_textview_questions", "disease_detail_textview_disease"})
    public void viewTabPage(View tabButton) {
        if (tabButton == mQuestionView) {
            mViewPager.setCurrentItem(1);
            mDiseasesView.setEnabled(true);
        } else if (tabButton == mDiseasesView) {
            mViewPager.setCurrentItem(0);
            mQuestionView.setEnabled(true);
        }
        tabButton.setEnabled(false);
    }

    @Override
    protected void onContinueCreate(final Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(mName);
        getCYSupportActionBar().setRightNaviView(R.layout.view_problem_init_action_bar_right);
        getCYSupportActionBar().showNaviBtn(R.id.action_bar_button_navi_right, false);

        DiseasePagerAdapter adapter = new DiseasePagerAdapter(getSupportFragmentManager());

        this.mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(this);


        getCYSupportActionBar().setRightNaviView(R.layout.view_knowledge_pedia_action_bar_right);
        getCYSupportActionBar().showImageNaviBtn(R.id.action_bar_imagebutton_share, false);

        // The layout's own favor button is hidden; the favorite icon is shown instead through
        // setImageView1 in updateFavorButton.
        mFavorButton = (CheckedTextView) getCYSupportActionBar()
                .getView().findViewById(R.id.action_bar_imagebutton_favor);
        mFavorButton.setVisibility(View.GONE);
        mFavorClickListener = new DiseaseDetailFavorListener(this);
        updateFavorButton(mFavorClickListener);
    }

    @Override
    public void onOperationFavorReturn(final String target, final boolean success) {
        // Picks the message from the favorite state read after the operation together with the
        // success flag, e.g. favored and success gives favor_add_ok, not favored and success gives
        // favor_remove_ok.
        showToast(getString(isFavored() ? (success ? R.string.favor_add_ok : R.string.favor_add_failed) : (success ? R.string.favor_remove_ok : R.string.favor_remove_failed)));
        updateFavorButton(mFavorClickListener);
        dismissDialog(SUBMITING_DIALOG);
    }

    public void subscribeDisease() {
        String baseURL = HostManager.getInstance(this.getApplicationContext()).onlineHost();
        String deviceID = DeviceInfo.getInstance(this).getDeviceId();
        String userName = UserAccount.getUser(this).getUsername();

        // Builds the subscription page address from the online host, device id, disease id and
        // user name, then opens it in the common web screen with the disease name under z6 and the
        // URL under z5.
        String url = String.format("%s/interest_condition/?platform=android&device=%s&condition=%s&user=%s", baseURL, deviceID, mId, userName);
        ActivityRouter.open(this, "garsavio://utility/common_web/", "z6", mName, "z5", url);

    }

    /**
     * Two fixed pages; FragmentPagerAdapter calls getItem only when a page's fragment is not
     * already held by the fragment manager.
     */
    private final class DiseasePagerAdapter extends FragmentPagerAdapter {

        public DiseasePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment;

            if (position == 0) {
                fragment = new DiseaseDetailFragment();
            } else {
                fragment = new SimilarProblemListFragment();
            }

            // Both fragments get the same arguments: the id under z0, the type "disease" under z4
            // and the name under z7.
            Bundle bundle = new Bundle();
            bundle.putString("z0", mId);
            bundle.putString("z4", "disease");
            bundle.putString("z7", mName);

            fragment.setArguments(bundle);

            return fragment;
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int tabIndex) {
        // Page 1 enables the disease tab and disables the questions tab; page 0 does the reverse,
        // matching viewTabPage.
        mDiseasesView.setEnabled(tabIndex == 1);
        mQuestionView.setEnabled(tabIndex == 0);
    }

    protected void updateFavorButton(View.OnClickListener clickListener) {
        getCYSupportActionBar().setImageView1(isFavored() ? R.drawable.gendor_favor_icon_favored : R.drawable.gendor_favor_icon, clickListener);
        getCYSupportActionBar().showImageView1(true);
    }

    /**
     * Read from the shared manager by disease id on every call, so the icon reflects the stored
     * state.
     */
    protected boolean isFavored() {
        return FavorDiseaseManager.getInstance(getApplicationContext()).isFavored(mId);
    }

}
