/*
 * Shows a disease's images as a grid of thumbnails in a WebView, each linking to its full image.
 * loadData blanks the page, shows the loading view and sends a DiseaseImagesOperation whose
 * callback receives the results. getHtmlContent builds the page from an image list, using
 * fixed-size CSS. The mIsLoading flag keeps a second request from starting while one is out.
 */
package me.garsavio.Common.Activities.Knowledge;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.List;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.Common.Network.WebOperations.DiseaseImagesOperation;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://knowledge/disease/images/")
public class DiseaseImagesActivity extends CYDoctorNetworkActivity {

    private static final String LI_CSS = "li {float: left; width: %dpx; height: %dpx; text-align: center;}";
    private static final String UL_CSS = "ul {width: %dpx; padding-left: 0; margin: 0 auto;}";
    private static final String IMG_CSS = "img {height: %dpx; width: %dpx; border: 1px solid #0998dd; margin: auto}";

    private static final int LI_WIDTH = 104;
    /**
     * Three 104px items per row make the list 312px wide, centered by its auto margin.
     */
    private static final int UL_WIDTH = 3 * LI_WIDTH;
    /**
     * Images are 88px square, 16px narrower than their 104px cell.
     */
    private static final int IMG_WIDTH = LI_WIDTH - 16;

    private static final String LI_HTML = "<li><a href='%s'><img src='%s'></img></a></li>";

    private String mDiseaseId;
    private String mDiseaseName;

    WebView mWebView;
    View mLoadingView;
    View mProgressView;
    TextView mTipView;

    boolean mIsLoading = false;

    private String getCSSContent() {
        DeviceInfo.getInstance(getApplicationContext()).getScreenWidth();
        String liCss = String.format(LI_CSS, LI_WIDTH, LI_WIDTH);
        String ulCss = String.format(UL_CSS, UL_WIDTH);
        String imgCss = String.format(IMG_CSS, IMG_WIDTH, IMG_WIDTH);

        return "<style type='text/css'>" + liCss + ulCss + imgCss + "</style>";
    }

    final String getHtmlContent(List<DiseaseImagesOperation.DiseaseImage> images) {
        StringBuilder builder = new StringBuilder();
        builder.append("<html><head>");
        builder.append(getCSSContent());
        builder.append("</head><body><ul>");
        // One list item per image, in list order; an empty list yields an empty grid.
        for (DiseaseImagesOperation.DiseaseImage image : images) {
            builder.append(String.format(LI_HTML, image.getImageURL(false), image.getThumbURL(false)));
        }
        builder.append("</ul></body>");

        return builder.toString();
    }

    final void loadData() {
        // A call while mIsLoading is true does nothing; this method sets the flag but never clears
        // it.
        if (!mIsLoading) {
            mIsLoading = true;
            mWebView.loadData("", "text/html", "utf-8");

            mWebView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.VISIBLE);
            mTipView.setText(R.string.pull_to_refresh_refreshing_label);

            DiseaseImagesOperation op = new DiseaseImagesOperation(mDiseaseId, new DiseaseImagesOperationCallback(this));
            getScheduler().sendOperation(op);
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back inside the WebView only when two history entries back exist; otherwise the
        // activity's normal back handling runs.
        if (mWebView.canGoBackOrForward(-2)) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setContentView(R.layout.disease_images_web_view);

        mProgressView = findViewById(R.id.loading_progress);
        mTipView = (TextView) findViewById(R.id.loading_tip);
        mLoadingView = findViewById(R.id.loading_view);

        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        mWebView.setBackgroundColor(getResources().getColor(R.color.web_bkg_color));
        mWebView.setWebViewClient(new DiseaseImagesWebViewClient(this));

        // Extras z0 and z1 carry the disease id and name; they must be read before the title is
        // set and loadData sends the id.
        Bundle bundle = getIntent().getExtras();
        mDiseaseId = bundle.getString("z0");
        mDiseaseName = bundle.getString("z1");

        getNavigationBar().setTitle(String.format(getString(R.string.disease_image_title), mDiseaseName));

        // Runs last because it uses the views found above and the id read from the extras.
        loadData();
    }
}
