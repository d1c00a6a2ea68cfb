package me.garsavio.GarsavioDoctor;

import static me.garsavio.GarsavioDoctor.KnowledgeJobsTest.search;
import static me.garsavio.GarsavioDoctor.KnowledgeJobsTest.searchScreen;
import static me.garsavio.GarsavioDoctor.StartApp.find;
import static me.garsavio.GarsavioDoctor.StartApp.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;

import java.util.List;
import java.util.Locale;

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
        // the hospital is 4.6 km from the fix
        assertTrue(shows(nearby, "4.6公里"));
    }

    /**
     * Without a fix the list stays loading (the code has no message of its own for it); with one, the
     * map search's pharmacies within 5 km, nearest first, at distances from their converted points,
     * each opening the map at its converted point.
     */
    @Test
    public void nearbyPharmaciesWaitForALocationThenListThePharmaciesNearIt() throws Exception {
        Activity results = search(searchScreen(), "附近的药店");
        assertTrue(StartApp.waitFor(() -> labelled(results, R.string.searchresult_nearby_pharmacy) != null, 10000));
        labelled(results, R.string.searchresult_nearby_pharmacy).performClick();
        Activity pharmacies = StartApp.next(results, 0);
        assertEquals(NearbyPharmacyActivity.class, pharmacies.getClass());
        assertTrue(shows(pharmacies, pharmacies.getString(R.string.drug_detail_nearby_store)));
        StartApp.waitFor(() -> false, 500);
        assertEquals(View.VISIBLE, pharmacies.findViewById(R.id.refreshable_listview_progressbar_loading).getVisibility());
        assertTrue(StartApp.visibleTexts(pharmacies.getWindow().getDecorView()).stream().noneMatch(t -> t.contains("仁和药店")));

        com.amap.api.location.b.setLocation(at(39.95, 116.40));
        assertTrue("no pharmacies", shows(pharmacies, "仁和药店"));
        List<String> texts = StartApp.visibleTexts(pharmacies.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("0.5公里", "同仁堂药店", "2.1公里")));
        assertFalse(texts.contains("金象药店"));
        ((ListView) pharmacies.findViewById(R.id.refreshable_listview_listview)).performItemClick(null, 1, 1);
        assertEquals("geo:39.952000,116.404000", shadowOf(pharmacies).getNextStartedActivity().getDataString());
    }

    /** A device whose numbers take a decimal comma still sends its fix, and the map's points, with a point. */
    @Test
    public void nearbyDoctorsAndPharmaciesAreFoundUnderADecimalCommaLocale() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            com.amap.api.location.b.setLocation(at(39.95, 116.40));
            Activity results = search(searchScreen(), "附近的妇科医生");
            assertTrue(StartApp.waitFor(() -> labelled(results, R.string.searchresult_nearby_doctors) != null, 10000));
            labelled(results, R.string.searchresult_nearby_doctors).performClick();
            assertTrue("no doctors", shows(StartApp.next(results, 0), "王医生"));

            Activity found = search(searchScreen(), "附近的药店");
            assertTrue(StartApp.waitFor(() -> labelled(found, R.string.searchresult_nearby_pharmacy) != null, 10000));
            labelled(found, R.string.searchresult_nearby_pharmacy).performClick();
            Activity pharmacies = StartApp.next(found, 0);
            assertTrue("no pharmacies", shows(pharmacies, "仁和药店"));
            // at the distance of its converted point, shown in the device's own numbers
            assertTrue(shows(pharmacies, "0,5公里"));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
