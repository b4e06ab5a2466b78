/*
 * Follows the map of places from the home screen's map tile into MapNewActivity under Robolectric.
 * setUp grants location permission, enables GPS and sets a last known GPS location. The map's
 * state is read from the MapView itself: label texts give the places shown, and marker "id"
 * metadata tells which places they are. Helpers click a view and idle, poll until the shown set
 * matches, and run a text search through the header, returning the result titles or null. The
 * single test runs as one sequence, so each step starts from the map, category and search state
 * the previous one left.
 */
package com.velrinia.tazkereh.places;

import static com.velrinia.tazkereh.Backend.awaitAsTimePasses;
import static com.velrinia.tazkereh.Backend.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.happyfresh.showcase.GuideViewSingle;
import com.velrinia.tazkereh.Backend;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.activity.map.MapNewActivity;

import org.belrotro.core.LngLat;
import org.belrotro.layers.Layer;
import org.belrotro.layers.VectorElementLayer;
import org.belrotro.ui.MapView;
import org.belrotro.vectorelements.Label;
import org.belrotro.vectorelements.Marker;
import org.belrotro.vectorelements.VectorElement;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** The map of religious places from the home screen, with the device in Qom. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapJobTest {

    Application app;
    MapNewActivity map;
    /**
     * map and view are set inside the test once the activity is built. Every helper below reads
     * them, so they work only after that.
     */
    MapView view;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Backend.start(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.6415);
        fix.setLongitude(50.8780);
        // The location's time is set to now, and its coordinates are the ones later expected at
        // the map's centre.
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The places shown on the map: the titles of its labels. */
    Set<String> shown() {
        // A TreeSet sorts and drops duplicate titles, so labels sharing a text count once and
        // comparisons ignore order.
        Set<String> titles = new TreeSet<>();
        for (Layer l : view.getLayers().getAll())
            if (l instanceof VectorElementLayer)
                for (VectorElement e : ((VectorElementLayer) l).getAll())
                    if (e instanceof Label) titles.add(((Label) e).getText());
        return titles;
    }

    /** The ids kept on the place markers (the user's own marker has none). */
    List<Long> markerIds() {
        List<Long> ids = new ArrayList<>();
        for (Layer l : view.getLayers().getAll())
            if (l instanceof VectorElementLayer)
                for (VectorElement e : ((VectorElementLayer) l).getAll())
                    if (e instanceof Marker && e.getMetaDataElement("id").getLong() != 0) ids.add(e.getMetaDataElement("id").getLong());
        return ids;
    }

    void click(int id) {
        map.findViewById(id).performClick();
        idle(100);
    }

    void awaitShown(Set<String> expected) {
        // Polls as time passes until the shown labels equal the expected set exactly, so an extra
        // place also keeps it waiting.
        awaitAsTimePasses(() -> expected.equals(shown()));
    }

    static Set<String> set(String... s) {
        return new TreeSet<>(java.util.Arrays.asList(s));
    }

    /** Types a search and returns the titles listed, or null when "nothing found" shows. */
    List<String> search(String text) {
        click(R.id.txt_search_down);
        // The lower search button must open the header before the query is typed into the top
        // field.
        assertEquals(View.VISIBLE, map.findViewById(R.id.ll_header).getVisibility());
        ((EditText) map.findViewById(R.id.edt_search_top)).setText(text);
        click(R.id.rl_search_top);
        // Waits until the results panel is visible and the loading indicator is gone.
        awaitAsTimePasses(() -> map.findViewById(R.id.relative_rv_bg).getVisibility() == View.VISIBLE
                && map.findViewById(R.id.avi_search).getVisibility() != View.VISIBLE);
        if (map.findViewById(R.id.txt_no_search_item).getVisibility() == View.VISIBLE) return null;
        RecyclerView rv = map.findViewById(R.id.rv_search);
        idle(100);
        List<String> titles = new ArrayList<>();
        // Reads only the rows laid out as children of the RecyclerView, in their shown order.
        for (int i = 0; i < rv.getChildCount(); i++)
            titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.row_map_search_title)).getText().toString());
        return titles;
    }

    @Test
    public void placesAroundTheDeviceBySearchAndCategoryWithTheirDetail() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.mazhabi).performClick();
        idle(1500);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MapNewActivity.class.getName(), next.getComponent().getClassName());
        // The screen is made visible, and the tap further on uses the map view's width and height.
        ActivityController<MapNewActivity> screen = Robolectric.buildActivity(MapNewActivity.class, next).setup().visible();
        map = screen.get();
        view = map.findViewById(R.id.map);

        // first run: the guide over the category buttons, then the health note
        ViewGroup decor = (ViewGroup) map.getWindow().getDecorView();
        GuideViewSingle guide = null;
        for (int i = 0; i < decor.getChildCount(); i++)
            if (decor.getChildAt(i) instanceof GuideViewSingle) guide = (GuideViewSingle) decor.getChildAt(i);
        assertNotNull(guide);
        ViewGroup box = (ViewGroup) guide.getChildAt(0);
        box.getChildAt(box.getChildCount() - 1).performClick();
        // Pressing the guide's last child removes the guide from the window.
        assertEquals(null, guide.getParent());
        Dialog covid = ShadowDialog.getLatestDialog();
        assertEquals("سلامتی", ((TextView) covid.findViewById(R.id.txt_title_covid)).getText().toString());
        covid.findViewById(R.id.btn_covid).performClick();

        // the device position (the platform's GPS fix) and the places within 700 m of it
        awaitShown(set("حرم حضرت معصومه (س)", "هیئت محبین اهل بیت (ع)"));
        // The map centres on the location from setUp at zoom 15, where getY is latitude and getX
        // longitude.
        assertEquals(34.6415, view.getFocalPointPosition().getY(), 1e-6);
        assertEquals(50.8780, view.getFocalPointPosition().getX(), 1e-6);
        assertEquals(15f, view.getZoom(), 0);
        // Place ids 1 and 2 go with the two labels, compared without order.
        assertEquals(new TreeSet<>(java.util.Arrays.asList(1L, 2L)), new TreeSet<>(markerIds()));
        // a dialog over the map pauses it without stopping it: the places stay
        screen.pause().resume();
        idle(100);
        assertEquals(set("حرم حضرت معصومه (س)", "هیئت محبین اهل بیت (ع)"), shown());

        // by category: holy sites, heyats, then mosques (none this close)
        click(R.id.rl_holy_centers);
        awaitShown(set("حرم حضرت معصومه (س)"));
        // Each category click leaves only its own place's marker.
        assertEquals(List.of(1L), markerIds());
        click(R.id.rl_heiat);
        awaitShown(set("هیئت محبین اهل بیت (ع)"));
        assertEquals(List.of(2L), markerIds());
        click(R.id.rl_mosque);
        awaitShown(set());

        // the user drags the map to Jamkaran and searches there
        view.setFocalPointPosition(new LngLat(50.9350, 34.5849), 0);
        idle(100);
        // Moving the centre shows the search-here button; pressing it loads places around the new
        // centre and hides the button.
        assertEquals(View.VISIBLE, map.findViewById(R.id.rl_search_here).getVisibility());
        click(R.id.rl_search_here);
        awaitShown(set("مسجد جمکران"));
        assertEquals(View.GONE, map.findViewById(R.id.rl_search_here).getVisibility());

        // two searches by text, nearest first; picking a result moves the map to it
        assertEquals(List.of("مسجد جمکران", "مسجد امام خمینی بازار"), search("مسجد"));
        assertEquals(List.of("حرم حضرت معصومه (س)", "حرم امام رضا (ع)"), search("حرم"));
        ((RecyclerView) map.findViewById(R.id.rv_search)).getChildAt(1).performClick();
        idle(100);
        assertEquals(View.GONE, map.findViewById(R.id.ll_header).getVisibility());
        assertEquals(36.2880, view.getFocalPointPosition().getY(), 1e-4);
        assertEquals(59.6158, view.getFocalPointPosition().getX(), 1e-4);
        // Only that place's marker is left, with id 6.
        assertEquals(List.of(6L), markerIds());

        // a tap on its marker (the middle of the map, centred on it) opens the place's card
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        // Down and up 50 ms apart at the same central point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        // The card is read from the application's latest popup window.
        awaitAsTimePasses(() -> shadowOf(app).getLatestPopupWindow() != null);
        View card = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("حرم امام رضا (ع)", ((TextView) card.findViewById(R.id.map_popup_title)).getText().toString());
        assertEquals("حرم مطهر امام رضا (ع)", ((TextView) card.findViewById(R.id.map_popup_desc)).getText().toString());
        assertEquals("مشهد، میدان شهدا", ((TextView) card.findViewById(R.id.map_address_detail)).getText().toString());
        assertEquals("نماز جماعت، پذیرش زائر", ((TextView) card.findViewById(R.id.map_popup_services)).getText().toString());
        shadowOf(app).getLatestPopupWindow().dismiss();

        // the search button wants three letters at least
        click(R.id.txt_search_down);
        ((EditText) map.findViewById(R.id.edt_search_top)).setText("قم");
        click(R.id.rl_search_top);
        // A two-letter query raises this toast, leading space included, and the results panel
        // stays hidden.
        assertEquals(" حداقل حروف 3 حرف می باشد!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, map.findViewById(R.id.relative_rv_bg).getVisibility());

        // a search with no match
        assertEquals(null, search("کلیسا"));
        // search() returns null when the no-results text shows, and the results list is then gone.
        assertEquals(View.GONE, map.findViewById(R.id.rv_search).getVisibility());
    }
}
