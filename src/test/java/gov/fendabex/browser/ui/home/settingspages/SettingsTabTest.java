/*
 * Checks the Settings tab's eight rows and what three of them open, then the offline download
 * row's changing title. list() reopens the tab from its bottom bar item before each row tap and
 * returns the recycler now shown, because opening a row replaces the tab's screen. The first test
 * toggles the notification and audio description checkboxes and reads the stored values back
 * through StorageUtil. It then opens a license from About the App as a view intent. The second
 * test records every title the download row shows while its download runs.
 */
package gov.fendabex.browser.ui.home.settingspages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import gov.fendabex.browser.ParkServerRule;
import gov.fendabex.browser.R;
import gov.fendabex.browser.StartApp;
import gov.fendabex.browser.ui.home.Tabs;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.ui.home.settingspages.abouttheapp.AboutTheAppFragment;
import gov.fendabex.browser.ui.home.settingspages.audiodescription.AudioDescriptionFragment;
import gov.fendabex.browser.ui.home.settingspages.notification.NotificationsFragment;
import gov.fendabex.browser.utils.StorageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Settings tab: its rows, the offline download row, and the screens that store the toggles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class SettingsTabTest {

    @Rule
    public final ParkServerRule mServer = new ParkServerRule();

    /**
     * Shows the tab for tabItem, such as R.id.ll_item_settings, and returns that screen's list.
     */
    private static RecyclerView list(HomeActivity home, int tabItem) throws Exception {
        return Tabs.open(home, tabItem).getView().findViewById(R.id.recycler);
    }

    @Test
    public void rowsOpenTheirScreensWhichStoreTheirToggles() throws Exception {
        HomeActivity home = Tabs.launchHome(true);
        // The 1000 dp tall screen set on the class lets all eight rows be laid out at once, so
        // getChildAt can reach each row by its index.
        RecyclerView settings = list(home, R.id.ll_item_settings);
        assertEquals(Arrays.asList("Download Offline Content", "Audio Descriptions", "Notifications", "Credits",
                "Privacy Policy", "Accessibility", "About the App", "Version 2.6.1"), Tabs.rows(settings));

        // Child 2 is Notifications in the row order above.
        settings.getChildAt(2).performClick();
        NotificationsFragment notifications = (NotificationsFragment) Tabs.shown(home);
        assertTrue(StartApp.texts(home).contains("Notifications"));
        // Tapping the all-sites checkbox stores the choice at once, with no separate save step.
        notifications.getView().findViewById(R.id.checkbox_all).performClick();
        assertTrue(StorageUtil.getInstance().isToShowSitesNotificationAll(home));

        settings = list(home, R.id.ll_item_settings);
        settings.getChildAt(1).performClick();
        AudioDescriptionFragment audio = (AudioDescriptionFragment) Tabs.shown(home);
        // Reads the stored value first, so the check holds whether audio descriptions start on or
        // off.
        boolean on = StorageUtil.getInstance().isAudioDescriptionsOn(home);
        ((RecyclerView) audio.getView().findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.checkbox).performClick();
        assertEquals(!on, StorageUtil.getInstance().isAudioDescriptionsOn(home));

        settings = list(home, R.id.ll_item_settings);
        // Child 6 is About the App.
        settings.getChildAt(6).performClick();
        RecyclerView about = ((AboutTheAppFragment) Tabs.shown(home)).getView().findViewById(R.id.recycler);
        // Row 2 of the credits list names a library and its license; tapping it must start a view
        // intent for the license text.
        assertEquals("OkHttp Apache License 2.0", Tabs.rows(about).get(2));
        about.getChildAt(2).performClick();
        Intent license = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, license.getAction());
        assertEquals("https://github.com/square/okhttp/blob/master/LICENSE.txt", license.getDataString());
    }

    @Test
    public void theDownloadRowShowsItsProgressAndItsEnd() throws Exception {
        HomeActivity home = Tabs.launchHome(true);
        RecyclerView settings = list(home, R.id.ll_item_settings);
        TextView title = settings.getChildAt(0).findViewById(R.id.tv_title);
        List<String> titles = new ArrayList<>();
        // Every text the title takes is kept, so progress titles are still seen after the title
        // has changed back.
        title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                titles.add(s.toString());
            }
        });
        settings.getChildAt(0).performClick();
        // Settles up to five times, stopping once the done title has appeared, then once more so
        // the row can return to its plain title.
        for (int i = 0; i < 5 && !titles.contains("Offline Content Downloaded"); i++) {
            StartApp.settle();
        }
        StartApp.settle();
        assertTrue(titles.contains("Offline Content Downloaded"));
        // The first change is a progress title with two decimals, such as "Downloading map:
        // 37.50%".
        assertTrue(titles.get(0).matches("Downloading map: \\d+\\.\\d\\d%"));
        assertEquals("Download Offline Content", title.getText().toString());
    }
}
