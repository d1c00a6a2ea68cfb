/*
 * Turns an incoming link into a screen launch. onCreate passes the intent's data URI to
 * processUri, which tests it against four path patterns in a fixed order and opens the screen for
 * the first match, passing the captured id. Any exception during parsing or launching sends the
 * user to the main screen instead. The launcher itself always finishes.
 */
package me.garsavio.GarsavioDoctor.Activities.Utils;

import android.net.Uri;
import android.os.Bundle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.GarsavioDoctor.Activities.Clinic.ClinicDoctorHomeActivity;
import me.garsavio.GarsavioDoctor.Activities.MainActivityTwoGender;
import me.garsavio.GarsavioDoctor.Activities.MediaCenter.MediaCenterNewsDetailActivity;
import me.garsavio.Common.Activities.AskDoctor.OthersProblemDetailActivity361;
import me.garsavio.Common.Activities.Base.CYDoctorActivity40;
import me.garsavio.Common.Activities.Clinic.ClinicProblemsActivity;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

public class URILauncherActivity extends CYDoctorActivity40 {
    public URILauncherActivity() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        processUri(getIntent().getData());
    }

    // Opens the screen matching the uri path; falls back to the main screen on failure
    protected void processUri(Uri uri) {
        // Finishing first keeps this screen out of the back stack; finish() does not stop the
        // method, so the launch below still runs.
        finish();
        // A null uri throws on toString() and lands in the catch, which opens the main screen.
        try {
            String uriString = uri.toString();
            Matcher clinicMatcher = Pattern.compile("/clinics/(\\d+)/problems").matcher(uriString);
            if (clinicMatcher.find()) {
                new StringBuilder("clinic problems: ").append(clinicMatcher.group(1));
                ActivityLauncher.open(this, ClinicProblemsActivity.class, "f2", Integer.valueOf(Integer.parseInt(clinicMatcher.group(1))));
            } else {
                Matcher problemMatcher = Pattern.compile("/problem/(\\d+)").matcher(uriString);
                if (problemMatcher.find()) {
                    new StringBuilder("problem id: ").append(problemMatcher.group(1));
                    ActivityLauncher.open(this, OthersProblemDetailActivity361.class, "f1", problemMatcher.group(1));
                } else {
                    // \w also matches letters and underscores, so "/doctor/ab_7" passes the String
                    // "ab_7" unparsed.
                    Matcher doctorMatcher = Pattern.compile("/doctor/(\\w+)").matcher(uriString);
                    if (doctorMatcher.find()) {
                        new StringBuilder("doctor id: ").append(doctorMatcher.group(1));
                        ActivityLauncher.open(this, ClinicDoctorHomeActivity.class, "f4", doctorMatcher.group(1));
                    } else {
                        // If none of the four patterns match, nothing is opened and the finished
                        // launcher simply closes.
                        Matcher articleMatcher = Pattern.compile("/articles/(\\d+)").matcher(uriString);
                        if (articleMatcher.find()) {
                            new StringBuilder("news id: ").append(articleMatcher.group(1));
                            ActivityLauncher.open(this, MediaCenterNewsDetailActivity.class, "z0",
                                    Integer.valueOf(Integer.parseInt(articleMatcher.group(1))));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ActivityLauncher.open(this, MainActivityTwoGender.class);
        }
    }
}
