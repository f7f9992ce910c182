/*
 * Builds a ContentCacheManager for park LYJO and reads its cache before and after saving new
 * configuration and data text under the configuration's own URIs. Before anything is saved, the
 * plist title comes from the bundled content. Afterwards getCache returns the saved plist and the
 * saved JSON, so each saveData must come before the read that is meant to see it.
 */
package gov.fendabex.browser.viewmodel.provider.content;

import static org.junit.Assert.assertEquals;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.viewmodel.model.ParkConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The content cache: downloaded parts in filesDir win over the bundled assets, text kept as it came. */
@RunWith(RobolectricTestRunner.class)
public class ContentCacheManagerTest {

    @Test
    public void savedPartsReplaceTheBundledOnesWithTheirLineBreaks() {
        ParkConfiguration configuration = new ParkConfiguration("LYJO", ParkMobileApplication.INSTANCE);
        ContentCacheManager cache = new ContentCacheManager(configuration);
        assertEquals("Lyjo", cache.getCache().getPlist().getString("Title", ""));

        // The title string holds a newline, which must survive the save and the read back.
        cache.saveData(configuration.getConfigurationUri(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<plist version=\"1.0\"><dict>\n<key>Title</key>\n<string>First line\nSecond line</string>\n</dict></plist>\n");
        cache.saveData(configuration.getDataUri(), "{\"name\":\"Cached\"}");

        ParkData cached = cache.getCache();
        assertEquals("First line\nSecond line", cached.getPlist().getString("Title", ""));
        assertEquals("Cached", cached.getData().optString("name"));
    }
}
