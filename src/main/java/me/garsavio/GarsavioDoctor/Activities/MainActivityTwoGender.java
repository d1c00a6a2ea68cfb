/*
 * Home screen bound to layout activity_sex and the main route. Each clickable area is tied to a
 * handler by its view id string. The handlers open the clinic problem lists, news, search, the
 * user center or the software list through the app's launcher and router. The download button
 * opens a web page instead. On creation the screen hides the software entry when the current
 * vendor appears in the no_software_vendors string array.
 */
package me.garsavio.GarsavioDoctor.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Activities.About.SoftwaresActivity;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Activities.Search.SearchHistoryActivity;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Annotation.BackToExit;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.G7Annotation.Navigation.UrlRoute;
import me.garsavio.Sex.News.SexNewsActivity;
import me.garsavio.Sex.SexUserCenterActivity;

@LayoutId(idStr = "activity_sex")
@BackToExit
@UrlRoute(url = "garsavio://main/")
public class MainActivityTwoGender extends CYDoctorNetworkActivity40 {
    @ClickHandler(idStr = "sex_linearlayout_male")
    private void gotoAndrology(View view) {
        // Opens the clinic problem list with f2 = 8 and a department label in f3. The female
        // handler uses the same route with f2 = 1 and a different label.
        ActivityRouter.open(this, "garsavio://clinic/problems/", "f2", 8, "f3", "男性泌尿科");
    }

    @ClickHandler(idStr = "sex_imagebutton_download")
    private void gotoDownload(View view) {
        Intent intent = new Intent();
        // With an implicit VIEW intent the system picks the app that shows the download page,
        // typically a browser.
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse("http://www.app.example/download/app/latest/"));
        startActivity(intent);
    }

    @ClickHandler(idStr = "sex_linearlayout_female")
    private void gotoGynecology(View view) {
        ActivityRouter.open(this, "garsavio://clinic/problems/", "f2", 1, "f3", "妇产科");
    }

    @ClickHandler(idStr = "sex_relativelayout_news")
    private void gotoNews(View view) {
        ActivityLauncher.open(this, SexNewsActivity.class);
    }

    @ClickHandler(idStr = "sex_textview_input")
    private void gotoSearch(View view) {
        ActivityLauncher.open(this, SearchHistoryActivity.class);
    }

    @ClickHandler(idStr = "sex_button_recommend")
    private void gotoSoftWares(View view) {
        // The marker keeps its layout space. It stays hidden only for this activity instance.
        findViewById(R.id.sex_software_point).setVisibility(View.INVISIBLE);
        ActivityLauncher.open(this, SoftwaresActivity.class);
    }

    @ClickHandler(idStr = "sex_relativelayout_user_center")
    private void gotoUserCenter(View view) {
        ActivityLauncher.open(this, SexUserCenterActivity.class);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // Hide the recommended-software entry for vendors listed in no_software_vendors
        String[] vendors = getResources().getStringArray(R.array.no_software_vendors);
        // The first three characters of the vendor string are dropped before the comparison. For
        // example, "abcxyz" is matched against the array as "xyz".
        String currHost = HostManager.Vendor;
        // A vendor string of three characters or fewer skips the check, so the software entry
        // stays visible.
        if (currHost.length() > 3) {
            String vendor = currHost.substring(3);
            boolean isNoSoftwareVendor = false;
            for (String noSoftwareVendor : vendors) {
                // The match is exact and case-sensitive. The loop keeps going after a hit, and
                // later hits only set the flag again.
                if (noSoftwareVendor.equals(vendor)) {
                    isNoSoftwareVendor = true;
                }
            }
            // GONE, so the entry then takes no space in the layout.
            if (isNoSoftwareVendor) {
                findViewById(R.id.sex_relativelayout_recommend).setVisibility(View.GONE);
            }
        }
        getBadge();
    }

    private void getBadge() {
    }
}
