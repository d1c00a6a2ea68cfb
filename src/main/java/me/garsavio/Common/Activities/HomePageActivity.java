/*
 * Home screen: shows either a rotating banner of launch images or a static logo that may carry a
 * downloaded index image, plus a three-column clinic grid, a search button and an input area that
 * opens the ask-problem screen. onCreate builds all of this from LaunchRequestManager,
 * AppSettingsManager and DailyDataManager, and probes the camera once to set
 * GarsavioApp.HasCamera. Clicks go to small listener classes in this package, which either route
 * by URL or call back into gotoAskProblem and onClinicClick. onResume checks the network and, on
 * the first resume that finds one, asks AppUpdater whether to offer an update dialog; onPause and
 * onResume stop and restart the banner's auto-rotation.
 */
package me.garsavio.Common.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioApp.GarsavioApp;
import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.AskDoctor.MineProblemDetailActivity;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Annotation.BackToExit;
import me.garsavio.Common.Data.ClinicInfo;
import me.garsavio.Common.Data.DefaultDataSource;
import me.garsavio.Common.Data.ImageInfo;
import me.garsavio.Common.DataManager.AppSettingsManager;
import me.garsavio.Common.DataManager.AppUpdater;
import me.garsavio.Common.DataManager.DailyDataManager;
import me.garsavio.Common.DataManager.LaunchRequestManager;
import me.garsavio.Common.DataManager.PinCodeManager;
import me.garsavio.Common.Network.WebOperations.GetLaunchRequestOperation;
import me.garsavio.Common.View.RotatableImagesPager;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

/**
 * 
 * 首页Activity
 * 
 * */
@BackToExit
@UrlRoute(url = "garsavio://clinic/home/")
public class HomePageActivity extends CYDoctorNetworkActivity40 {
    /**
     * The input area at the top; in onCreate it gets AskProblemClickListener, so a tap opens the
     * ask-problem screen.
     */
    private View fixedInputView = null;
    /**
     * Stays true until a resume finds a working network, which limits the update check to that one
     * resume.
     */
    private boolean firstLaunch = true;

    /**
     * The static logo image; it is assigned only when there are no banner images, so it stays null
     * when the pager is shown.
     */
    private WebImageView imageView;

    /**
     * 首页图片轮转
     */
    private RotatableImagesPager mImagesPager;

    public HomePageActivity() {
    }

    /**
     * Built at construction with this activity, so the pager's clicks reach
     * PagerImageClickListener, which routes by image type.
     */
    private RotatableImagesPager.OnPageImageClickListener mOnPagerImageClick = new PagerImageClickListener(this);

    /**
     * Package-private so AskProblemClickListener can call it.
     */
    final void gotoAskProblem() {
        ActivityLauncher.open(this, MineProblemDetailActivity.class);
    }

    /**
     * Reads the index image from DailyDataManager when called; the click handler keeps the
     * ImageInfo fetched at that moment.
     */
    private void initIndexImageListener() {
        ImageInfo imageInfo = DailyDataManager.getInstance().getIndexImage();
        imageView.setOnClickListener(new IndexImageClickListener(this, imageInfo));
    }

    /**
     * One shared listener for every filled clinic cell; the cell's tag tells onClinicClick which
     * clinic was tapped.
     */
    private final View.OnClickListener mClinicClickedListener = new ClinicClickListener(this);

    /**
     * Builds a grid three cells wide inside clinic_container, adding one inflated row layout for
     * every three clinics; onCreate calls it once.
     */
    private void setupClinicList(ArrayList<ClinicInfo> clinicInfoArray) {

        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout layout = (LinearLayout) findViewById(R.id.clinic_container);
        LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Rounds up to whole rows of three: 7 clinics give (7+2)/3 = 3 rows, the last holding one
        // clinic and two hidden cells; an empty list gives 0 rows and adds nothing.
        int lines = (clinicInfoArray.size() + 2) / 3;

        for (int line = 0; line < lines; line++) {
            LinearLayout lineLayout = (LinearLayout) inflater.inflate(
                    R.layout.cell_clinic_index_line, null);
            layout.addView(lineLayout, paras);

            for (int column = 0; column < 3; column++) {

                // Row-major index: row 2, column 1 is clinic 2*3+1 = 7.
                int index = line * 3 + column;

                // Each row layout must have three cell children at positions 0 to 2, and each cell
                // must hold the name and icon views.
                RelativeLayout cellLayout = (RelativeLayout) lineLayout.getChildAt(column);
                TextView clinicNamebar = (TextView) cellLayout.findViewById(R.id.index_clinic_name);
                WebImageView clinicImageView = (WebImageView) cellLayout.findViewById(R.id.index_clinic_icon);

                if (index < clinicInfoArray.size()) {
                    clinicNamebar.setVisibility(View.VISIBLE);
                    clinicImageView.setVisibility(View.VISIBLE);

                    ClinicInfo clinicInfo = clinicInfoArray.get(index);
                    // The tag carries the clinic to onClinicClick; only filled cells get a tag and
                    // a listener.
                    cellLayout.setTag(clinicInfo);
                    clinicNamebar.setText(clinicInfo.getClinicName());
                    // Ids 1 to 18 use the bundled icon at clinicIcons[id-1] (id 5 uses entry 4);
                    // any other id, zero or negative included, loads the clinic's icon URL.
                    if (clinicInfo.getClinicId() < 19 && clinicInfo.getClinicId() > 0)
                        clinicImageView.setImageResource(DefaultDataSource.clinicIcons[clinicInfo.getClinicId()-1]);
                    else
                        clinicImageView.setImageURL(clinicInfo.getClinicIcon(), this);
                    cellLayout.setOnClickListener(mClinicClickedListener);
                } else {
                    // Leftover cells become INVISIBLE rather than GONE, so they keep their space
                    // and the filled cells keep their column positions; they get no tag or
                    // listener.
                    clinicNamebar.setVisibility(View.INVISIBLE);
                    clinicImageView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    protected void onClinicClick(View v) {
        // Only filled cells carry this listener, so the tag set in setupClinicList is a ClinicInfo
        // here.
        ClinicInfo clinic = (ClinicInfo) v.getTag();

        // Opens the clinic's problem list, passing the id under key f2 and the name under f3 as
        // key/value pairs.
        ActivityRouter.open(this, "garsavio://clinic/problems/", "f2",
                Integer.valueOf(clinic.getClinicId()), "f3", clinic.getClinicName() );
    }

    /**
     * The dialog only offers a choice; the positive button calls AppUpdater.updateNow and the
     * negative button calls updateLater.
     */
    private void showUpdateDialog(String message) {
        DialogInterface.OnClickListener updateNowListener = new UpdateNowListener(this);
        DialogInterface.OnClickListener updateLaterListener = new UpdateLaterListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).
                setTitle(R.string.update_title).
                setMessage(message).
                setPositiveButton(R.string.to_continue, updateNowListener).
                setNegativeButton(R.string.update_later, updateLaterListener);
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);

        FrameLayout logoField = (FrameLayout)findViewById(R.id.index_logo_field);
        RelativeLayout pagerArea = (RelativeLayout)findViewById(R.id.index_pager_area);

        // 初始化轮转图
        List<GetLaunchRequestOperation.IndexImageData> images = LaunchRequestManager.getInstance(this).getIndexImageUrls();
        // The copy compiles because IndexImageData is a PagerImage; PagerImageClickListener casts
        // each one back. The pager is built even from an empty list, so onPause and onResume can
        // always call it.
        ArrayList<RotatableImagesPager.PagerImage> imageArray = new ArrayList<RotatableImagesPager.PagerImage>(images);
        mImagesPager = new RotatableImagesPager(this, imageArray, R.id.index_pager, R.id.dots,
                mOnPagerImageClick);

        // With banner images the logo field is hidden; with none, the logo field is shown and
        // filled below.
        if (images.size() > 0) {
            // 有轮转图
            logoField.setVisibility(View.GONE);
            pagerArea.setVisibility(View.VISIBLE);
        } else {
            // 无轮转图

            logoField.setVisibility(View.VISIBLE);
            pagerArea.setVisibility(View.GONE);

            // imageView is assigned only in this branch, so initIndexImageListener must stay
            // inside it.
            imageView = (WebImageView) findViewById(R.id.logo_img);
            imageView.setImageResource(R.drawable.index_logo);
            // The default logo stays unless a downloaded index image URL is stored; a non-empty
            // URL replaces the logo, attaches the click handler and hides the logo text.
            if (AppSettingsManager.getDeviceSetting(this).isIndexImageDownloaded()) {
                String indexImageUrl = AppSettingsManager.getDeviceSetting(HomePageActivity.this).getIndexImageUrl();
                if (!TextUtils.isEmpty(indexImageUrl)) {
                    imageView.setImageURL(indexImageUrl, this);
                    initIndexImageListener();
                    findViewById(R.id.logo_text).setVisibility(View.GONE);
                } else {
                    imageView.setImageResource(R.drawable.index_logo);
                }
            } else {
                imageView.setImageResource(R.drawable.index_logo);
            }
        }

        TextView mTvTitle = (TextView) findViewById(R.id.navigation_title);
        mTvTitle.setText("安康助手");

        // The search button opens the search history route through SearchClickListener.
        findViewById(R.id.search_btn).setOnClickListener(new SearchClickListener(this));

        fixedInputView = findViewById(R.id.index_input_layout);
        fixedInputView.setOnClickListener(new AskProblemClickListener(this));

        // Whatever list DailyDataManager holds now decides the grid; the grid is not rebuilt later
        // in this activity.
        final ArrayList<ClinicInfo> clinics = DailyDataManager.getInstance().getClinicList();
        setupClinicList(clinics);

        // Probes for a camera by opening and releasing it at once; a RuntimeException, including
        // the NullPointerException from release when Camera.open returns null, sets
        // GarsavioApp.HasCamera to false.
        try {
            Camera c = Camera.open();
            c.release();
        } catch (RuntimeException e) {
            GarsavioApp.HasCamera = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Banner auto-rotation stops while the screen is not in the foreground; onResume turns it
        // back on at its end.
        mImagesPager.setShouldAutoRotate(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PinCodeManager.setNeedReturnToHome(false);
        // Until a resume finds a network, each resume shows the network toast and leaves
        // firstLaunch true, so the update check runs on the first resume that has a connection.
        if (firstLaunch) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if ((info == null) || (!info.isAvailable())) {
                showToast("请设置网络");
            } else {
                firstLaunch = false;

                // do/while(false) lets each case break out after at most one dialog: no new
                // version shows nothing, then a pending download wins, then version plus notes,
                // else version alone.
                do {
                    if (!AppUpdater.getInstance(this).hasNewVersion())
                        break;

                    if (AppUpdater.getInstance(this).hasPendingDownload()) {
                        showUpdateDialog("检测到上次的更新未下载完成，是否继续下载?");
                        break;
                    }
                    String updateMessage = AppUpdater.getInstance(this).getNewUpdates();
                    // update_version is a format string filled with the new version number.
                    String versionMessage = String.format(getString(R.string.update_version), AppUpdater.getInstance(this).getNewVersion());
                    if (!TextUtils.isEmpty(updateMessage)) {
                        showUpdateDialog(versionMessage + "\n" + updateMessage);
                        break;
                    }
                    showUpdateDialog(versionMessage);
                } while (false);
            }
        }
        // Runs on every resume, whatever the network state, to restart the rotation stopped in
        // onPause.
        mImagesPager.setShouldAutoRotate(true);
    }
}
