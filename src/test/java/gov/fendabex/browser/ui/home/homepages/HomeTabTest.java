/*
 * Each test starts from a Home launched by startApp. startApp first clears the live data database
 * and the repository singleton, then waits until the served update has replaced the bundled
 * description. Tests move between screens with tap, which finds a shown text by pattern under the
 * current screen, and tapView, which climbs to the nearest view that handles the tap and then
 * settles the app. assertScreen and texts read whatever Tabs.homeScreen returns, so every check
 * follows the latest navigation. assertShows polls before it asserts, since events and live data
 * arrive from the server after a screen opens.
 */
package gov.fendabex.browser.ui.home.homepages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import gov.fendabex.browser.ParkServerRule;
import gov.fendabex.browser.R;
import gov.fendabex.browser.StartApp;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.ui.home.Tabs;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.home.homepages.calendar.CalendarEventDetailsFragment;
import gov.fendabex.browser.ui.home.homepages.calendar.CalendarFragment;
import gov.fendabex.browser.ui.home.homepages.collections.SiteCollectionsFragment;
import gov.fendabex.browser.ui.home.homepages.featureabout.FeatureAboutParkFragment;
import gov.fendabex.browser.ui.home.homepages.featureopenurl.FeatureOpenUrlFragment;
import gov.fendabex.browser.ui.home.homepages.geyserpredictions.GeyserPredictionsFragment;
import gov.fendabex.browser.ui.home.homepages.intermediategroup.intermediatea.IntermediateAFragment;
import gov.fendabex.browser.ui.home.homepages.intermediategroup.intermediateb.IntermediateBFragment;
import gov.fendabex.browser.ui.home.homepages.intermediategroup.planyourvisit.PlanYourVisitFragment;
import gov.fendabex.browser.ui.home.homepages.search.SearchFragment;
import gov.fendabex.browser.ui.home.homepages.services.ServicesFragment;
import gov.fendabex.browser.ui.home.homepages.services.servicedetails.ServiceDetailsCollectionsFragment;
import gov.fendabex.browser.ui.home.homepages.sitedetails.SiteDetailsFragment;
import gov.fendabex.browser.ui.home.homepages.tours.TourCollectionsFragment;
import gov.fendabex.browser.ui.home.textpage.TextPageFragment;
import gov.fendabex.browser.ui.widget.opeurl.OpenUrlView;
import gov.fendabex.browser.ui.widget.photpreviewdialog.PhotoPreviewDialog;
import gov.fendabex.browser.ui.widget.viewpagertoolbar.ImageViewPager;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.LiveDataDB;
import gov.fendabex.browser.viewmodel.model.business.media.BaseMedia;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.LiveDataRepository;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Each screen of the Home tab, reached by taps from the start page of the bundled park, with the
 * stand-in server answering its events and live data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp-mdpi")
public class HomeTabTest {

    @Rule
    public final ParkServerRule mServer = new ParkServerRule();

    /**
     * Set by startApp before each test. All helpers read the shown screen and system services
     * through it.
     */
    private HomeActivity mHome;

    @Before
    public void startApp() throws Exception {
        // Robolectric keeps the app's static fields from one test to the next: each test starts
        // without live data, as a fresh install does.
        LiveDataDB.destroyInstance();
        // The repository holds its instance in a private static field. Setting it to null through
        // reflection drops the instance left by an earlier test, along with the database destroyed
        // above.
        Field repository = LiveDataRepository.class.getDeclaredField("sInstance");
        repository.setAccessible(true);
        repository.set(null, null);
        mHome = Tabs.launchHome(false);
        // The served content is newer than the bundled one; its update redraws the home page.
        boolean updated = false;
        // Up to three waits, stopping at the first that sees the updated description. If none
        // does, the assert below fails the setup.
        for (int i = 0; i < 3 && !updated; i++) {
            updated = ParkServerRule.until(() -> ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent()
                    .getParkExtendedDescription().contains("snowcoaches"));
        }
        assertTrue(updated);
        StartApp.settle();
    }

    @Test
    public void homePageShowsTheParkTilesInfoRowsAndAlerts() throws Exception {
        assertShows("Geyser Predictions", "Find Your Way", "Schedules", "Services", "Rangers Recommend",
                "Basic Information", "Park Alerts");
        List<String> texts = texts();
        // The first three texts of the page are the park name, the National Park line and the
        // first tile, in exactly this order.
        assertEquals(List.of("Lyjo", "National Park", "What to See"), texts.subList(0, 3));
        // The info rows follow the tiles.
        assertTrue(texts.toString(), texts.indexOf("Geyser Predictions") < texts.indexOf("Basic Information"));
        // Service groups stand under the Services tile; the park's configuration hides two tiles.
        for (String hidden : List.of("Restrooms", "Nearby Sites", "Popular Areas for Photography")) {
            assertFalse(texts.toString(), texts.contains(hidden));
        }
    }

    @Test
    public void searchListsMatchesByKindAndOpensATour() throws Exception {
        tapView(mHome.findViewById(R.id.cv_search));
        assertScreen(SearchFragment.class);
        SearchView search = screen().getView().findViewById(R.id.search_badge);
        // Submitting a query with no match shows the empty view. The second query then lists
        // results under kind headings, each heading before its matches in text order.
        search.setQuery("zzz", true);
        StartApp.settle();
        assertTrue(screen().getView().findViewById(R.id.tv_empty).isShown());

        search.setQuery("geyser", true);
        StartApp.settle();
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.indexOf("Sites") < texts.indexOf("Sunrise Geyser"));
        assertTrue(texts.toString(), texts.indexOf("Tours") < texts.indexOf("Geyser Walk"));
        tap("Geyser Walk");
        assertScreen(TourCollectionsFragment.class);
    }

    @Test
    public void groupScreensOpenTheirCollections() throws Exception {
        // Counted before navigating, so the check after the two back presses can compare the
        // observer total against this starting figure.
        int observers = ParkMobileApplication.INSTANCE.getCurrentPark().getOfflineContentManager().getObservers().size();
        tap("What to See");
        assertScreen(IntermediateAFragment.class);
        // The text is matched as a pattern, so \d sites matches a one-digit count such as 4 sites.
        tap("\\d sites");
        assertScreen(SiteCollectionsFragment.class);
        back();
        back();
        // The home page's header, built again, follows the download once.
        assertEquals(observers, ParkMobileApplication.INSTANCE.getCurrentPark().getOfflineContentManager().getObservers().size());
        tap("Find Your Way");
        assertScreen(IntermediateBFragment.class);
        // Find Your Way lists tours; Lakeside Drive opens its collection with a place count and
        // the audio tour button.
        assertShows("Geyser Walk", "Lakeside Drive");
        tap("Lakeside Drive");
        assertScreen(TourCollectionsFragment.class);
        assertShows("Lakeside Drive", "3 places", "Start Audio Tour");
    }

    @Test
    public void collectionShowsLiveDataAndKeepsTheNearbySort() throws Exception {
        tap("Campgrounds");
        tap("2 sites");
        assertScreen(SiteCollectionsFragment.class);
        assertShows("Open", "Closed");
        List<String> texts = texts();
        // Suggested: the open campground before the closed one.
        assertTrue(texts.toString(), texts.indexOf("Open") < texts.indexOf("Bear Creek Campground"));

        // Permission, an enabled GPS provider and a fix near Bear Creek are all set before Nearby
        // is chosen, so that choice sorts by distance.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) mHome.getSystemService(Context.LOCATION_SERVICE);
        Location nearBearCreek = new Location(LocationManager.GPS_PROVIDER);
        nearBearCreek.setLatitude(44.53);
        nearBearCreek.setLongitude(-110.75);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(nearBearCreek);
        // The picker opens from its shown label, Suggested. Position 1 is Nearby, after which Bear
        // Creek comes before Pine Flats.
        sortBy("Suggested", 1);
        texts = texts();
        assertTrue(texts.toString(), texts.contains("Nearby"));
        assertTrue(texts.toString(), texts.indexOf("Bear Creek Campground") < texts.indexOf("Pine Flats Campground"));
    }

    @Test
    public void serviceShowsItsSitesWithAFavouriteStoredAsService() throws Exception {
        tap("Services");
        assertScreen(ServicesFragment.class);
        tap("Camping");
        assertScreen(ServiceDetailsCollectionsFragment.class);
        assertShows("Camping", "2 places", "Pine Flats Campground", "Bear Creek Campground");
        // The Suggested order, kept to compare with after sorting A–Z and back.
        List<String> suggested = campgrounds();
        // A-Z, then Suggested again: each row shows its own site once more.
        sortBy("Suggested", 2);
        assertEquals(List.of("Bear Creek Campground", "Pine Flats Campground"), campgrounds());
        // The label now reads A–Z with an en dash, so the picker opens from that text. Position 0
        // returns to Suggested and its first order.
        sortBy("A–Z", 0);
        assertEquals(suggested, campgrounds());
        // The service's heart stores it under its name, Camping.
        tapView(screen().getView().findViewById(R.id.fab_favourite));
        assertTrue(StorageUtil.getInstance().isServiceFavourite(mHome, "Camping"));
    }

    @Test
    public void siteDetailsShowSectionsLiveDataFacilitiesAndRelatedSites() throws Exception {
        tap("Geyser Predictions");
        tap("Sunrise Geyser");
        assertScreen(SiteDetailsFragment.class);
        // The header bound again to more photos opens at the given one.
        ImageViewPager header = screen().getView().findViewById(R.id.iv_pager);
        // The site's first photo is passed twice, so the pager has two pages and page 1 can be
        // chosen as the start.
        BaseMedia photo = ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().findSite("s_sunrise").getMedia().get(0);
        header.setItems(List.of(photo, photo), screen().getChildFragmentManager(), 1);
        assertEquals(1, header.getCurrentItem());
        assertShows("READ MORE", "Latest", "Restrooms", "Parking lot", "Old Mill Visitor Center");
        List<String> texts = texts();
        // Collapsed: each section's text once, then the read more button.
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "Eruptions last about four minutes and reach 30 m."));
        // After READ MORE, the rest of each section is shown, including the safety line.
        tap("READ MORE");
        assertShows("Stay on the boardwalk: the ground is thin crust over boiling water.");
        tapView(screen().getView().findViewById(R.id.fav_button));
        assertTrue(StorageUtil.getInstance().isSiteFavourite(mHome, "s_sunrise"));

        // The header photo opens the preview; one that the system rebuilds has lost its media and
        // closes.
        header = screen().getView().findViewById(R.id.iv_pager);
        // Tapping the content image opens a preview dialog tagged photo_preview in the screen's
        // child fragment manager. One photo gives a count of 1 of 1.
        tapView(header.findViewById(R.id.iv_content));
        FragmentManager dialogs = screen().getChildFragmentManager();
        DialogFragment preview = (DialogFragment) dialogs.findFragmentByTag("photo_preview");
        assertEquals("1 of 1", ((TextView) preview.getDialog().findViewById(R.id.tv_count)).getText().toString());
        preview.dismiss();
        // A preview built with the empty constructor has no media, like one the system rebuilds.
        // Once the app settles, its tag must be gone from the manager.
        new PhotoPreviewDialog().show(dialogs, "photo_preview");
        StartApp.settle();
        assertNull(dialogs.findFragmentByTag("photo_preview"));
    }

    @Test
    public void planYourVisitWebcamsAndAboutThePark() throws Exception {
        tap("Basic Information");
        assertScreen(PlanYourVisitFragment.class);
        tap("Website");
        // Website starts an outside activity, read here as the next started VIEW intent.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        back();
        tap("Live from the Park");
        assertScreen(FeatureOpenUrlFragment.class);
        tap("Lake Cam");
        // The webcam tile is tapped through touch events in tapView. It adds a child fragment
        // tagged openUrl to the screen.
        assertNotNull(screen().getChildFragmentManager().findFragmentByTag("openUrl"));
        back();
        back();
        tap("About the Park");
        assertScreen(FeatureAboutParkFragment.class);
        // The About screen shows the served description, checked by its updated word.
        assertTrue(texts().toString(), texts().stream().anyMatch(text -> text.contains("snowcoaches")));
    }

    @Test
    public void geyserPredictionsListTheGeysers() throws Exception {
        tap("Geyser Predictions");
        assertScreen(GeyserPredictionsFragment.class);
        assertShows("Updated recently", "Sunrise Geyser", "Echo Basin Geyser");
        // The feed's predictions lie ahead, so each geyser shows its time, not "TBD".
        assertFalse(texts().toString(), texts().contains("TBD"));
    }

    @Test
    public void calendarListsTheDaysEventsAndOpensOne() throws Exception {
        tap("Schedules");
        assertScreen(CalendarFragment.class);
        CalendarFragment calendar = (CalendarFragment) screen();
        // The title holds the current day's label. It is kept to check that paging changes it and
        // that the event details show it.
        String today = ((TextView) calendar.getView().findViewById(R.id.tvTitle)).getText().toString();
        assertShows("Geyser Walk with a Ranger");
        List<String> day = Tabs.texts(currentDay(calendar).getView());
        assertTrue(day.toString(), day.contains("Geyser Walk with a Ranger"));
        // The visible day page lists its events, with the Programs heading as its last text.
        assertEquals("Programs", day.get(day.size() - 1));

        tapView(calendar.getView().findViewById(R.id.ivNextDate));
        // Next changes the title, and Prev brings back the first day before its event is tapped.
        assertTrue(!today.equals(((TextView) calendar.getView().findViewById(R.id.tvTitle)).getText().toString()));
        tapView(calendar.getView().findViewById(R.id.ivPrevDate));
        tap("Geyser Walk with a Ranger");
        assertScreen(CalendarEventDetailsFragment.class);
        assertShows(today, "Geyser Walk with a Ranger");
    }

    @Test
    public void infoRowOpensItsTextPage() throws Exception {
        tap("FAQs");
        assertScreen(TextPageFragment.class);
        assertShows("FAQs", "Can I swim in the hot springs?");
    }

    /** Waits for live data and events to come in from the server while they are not shown yet. */
    private void assertShows(String... expected) throws Exception {
        // The result of the wait is ignored; the assertion after it fails with the shown texts as
        // its message.
        ParkServerRule.until(() -> texts().containsAll(List.of(expected)));
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.containsAll(List.of(expected)));
    }

    private Fragment screen() {
        return Tabs.homeScreen(mHome);
    }

    /**
     * Returns the child fragment that is visible to the user and whose view sits directly in the
     * calendar's pager; fails if none does.
     */
    private static Fragment currentDay(CalendarFragment calendar) {
        android.support.v4.view.ViewPager pager = calendar.getView().findViewById(R.id.view_pager);
        for (Fragment page : calendar.getChildFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null && page.getView().getParent() == pager) {
                return page;
            }
        }
        throw new AssertionError("no day page");
    }

    private void assertScreen(Class<? extends Fragment> type) {
        assertEquals(type, screen().getClass());
    }

    /** Picks the sort order at this position of the sort picker that the shown label opens. */
    private void sortBy(String label, int position) throws Exception {
        tap(label);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
        StartApp.settle();
    }

    private List<String> campgrounds() {
        List<String> campgrounds = new ArrayList<>(texts());
        // Keeps only texts ending in Campground, in their shown order.
        campgrounds.removeIf(text -> !text.endsWith("Campground"));
        return campgrounds;
    }

    private List<String> texts() {
        return Tabs.texts(screen().getView());
    }

    /** Taps the shown text that matches this pattern. */
    private void tap(String text) throws Exception {
        // On failure, the message lists the shown texts, so a pattern that matches nothing can be
        // seen.
        View view = Tabs.find(screen().getView(), text);
        assertNotNull(text + " not among " + Tabs.texts(screen().getView()), view);
        tapView(view);
    }

    /** Clicks the view or the nearest one around it that takes clicks; a webcam tile takes touches. */
    private void tapView(View view) throws Exception {
        // Climbs parents until one has a click listener, or until its parent is an OpenUrlView,
        // where a webcam tile takes touches rather than clicks.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof OpenUrlView)) {
            view = (View) view.getParent();
        }
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            // A down and an up at (1, 1) with the same timestamps form a tap for a view that
            // reacts to touches.
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        // Settles after each tap, so the next screen is in place before the caller reads it.
        StartApp.settle();
    }

    private void back() throws Exception {
        // Back goes through the activity and is then settled, so the previous screen is shown
        // before the next step.
        mHome.onBackPressed();
        StartApp.settle();
    }
}
