package me.garsavio.GarsavioDoctor;

import static me.garsavio.GarsavioDoctor.KnowledgeJobsTest.find;
import static me.garsavio.GarsavioDoctor.KnowledgeJobsTest.search;
import static me.garsavio.GarsavioDoctor.KnowledgeJobsTest.searchScreen;
import static me.garsavio.GarsavioDoctor.KnowledgeJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;

import me.garsavio.Common.Activities.Nearby.NearbyDoctorsActivity;
import me.garsavio.Common.Activities.Nearby.NearbyPharmacyActivity;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Nearby doctors and pharmacies from a search, with the location stand-in's fix. */
@RunWith(RobolectricTestRunner.class)
public class NearbyJobsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        StartApp.forgetAccount();
        com.amap.api.location.b.setLocation(null);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        com.amap.api.location.b.setLocation(null);
    }


    private static View labelled(Activity activity, int text) {
        String label = activity.getString(text);
        return find(activity.getWindow().getDecorView(), v -> v instanceof TextView && label.equals(((TextView) v).getText().toString()));
    }

    private static AMapLocation at(double latitude, double longitude) {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** The search adds its nearby-doctors cell hidden (GONE); its click is the one way to the screen. */
    @Test
    public void nearbyDoctorsWaitForALocationThenListTheDoctorsNearIt() throws Exception {
        Activity results = search(searchScreen(), "附近的妇科医生");
        assertTrue(StartApp.waitFor(() -> labelled(results, R.string.searchresult_nearby_doctors) != null, 10000));
        View cell = labelled(results, R.string.searchresult_nearby_doctors);
        assertEquals(View.GONE, cell.getVisibility());
        cell.performClick();
        Activity nearby = StartApp.next(results, 0);
        assertEquals(NearbyDoctorsActivity.class, nearby.getClass());
        assertEquals("妇科医生", nearby.getIntent().getStringExtra("z7"));
        StartApp.waitFor(() -> false, 500);
        assertTrue(StartApp.visibleTexts(nearby.getWindow().getDecorView()).stream().noneMatch(t -> t.contains("王医生")));

        com.amap.api.location.b.setLocation(at(39.95, 116.40));
        assertTrue("no doctors", shows(nearby, "王医生"));
        assertTrue(shows(nearby, "市第一医院"));
    }

    @Test
    public void nearbyPharmaciesOpenFromASearchAndWaitForALocation() throws Exception {
        Activity results = search(searchScreen(), "附近的药店");
        assertTrue(StartApp.waitFor(() -> labelled(results, R.string.searchresult_nearby_pharmacy) != null, 10000));
        labelled(results, R.string.searchresult_nearby_pharmacy).performClick();
        Activity pharmacies = StartApp.next(results, 0);
        assertEquals(NearbyPharmacyActivity.class, pharmacies.getClass());
        assertTrue(shows(pharmacies, pharmacies.getString(R.string.drug_detail_nearby_store)));
    }
}
