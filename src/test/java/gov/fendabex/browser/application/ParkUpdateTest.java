package gov.fendabex.browser.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gov.fendabex.browser.ParkServerRule;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.viewmodel.Park;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The park update check of Home and Settings against the stand-in server, which serves newer
 * content than the bundled one.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkUpdateTest {

    /**
     * The bundled extended description of LYJO; the server serves different content, so seeing
     * this text after a check means nothing was loaded.
     */
    private static final String BUNDLED = "Geysers, forest and a mountain lake.";

    @Rule
    public final ParkServerRule mServer = new ParkServerRule();

    private final List<String> mResults = new ArrayList<>();
    private ParkRouter mRouter;
    private Park mPark;

    @Before
    public void selectPark() {
        // The start screen selects the park; it is built from the bundled content.
        ParkMobileApplication.INSTANCE.getParkRouter().onParkSelect("LYJO");
        mPark = ParkMobileApplication.INSTANCE.getCurrentPark();
        mRouter = ParkMobileApplication.INSTANCE.getParkRouter();
        mRouter.observe(new ParkRouter.ParkRouterListener() {
            @Override
            public void onParkUpdateComplete() {
                mResults.add("complete");
            }

            @Override
            public void onParkUpdateCompleteError(String error) {
                mResults.add("error");
            }
        });
    }

    @Test
    public void anUnchangedLastModifiedLoadsNothing() throws Exception {
        // The first check loads the server's newer content and must leave LYJO_AppData behind, so
        // the delete below succeeds; the second check then shows whether anything is written
        // again.
        mRouter.checkParkUpdates();
        assertTrue(ParkServerRule.until(() -> mResults.size() == 1));
        File cachedData = new File(ParkMobileApplication.INSTANCE.getFilesDir(), "LYJO_AppData");
        assertTrue(cachedData.delete());

        mRouter.checkParkUpdates();
        assertTrue(ParkServerRule.until(() -> mResults.size() == 2));
        assertEquals("complete", mResults.get(1));
        assertFalse(cachedData.exists());
    }

    @Test
    public void withTheServerDownTheBundledContentStays() throws Exception {
        // up() runs in the finally block, so the server is back even if the wait fails, and the
        // rule's after() has a server to stop.
        ParkServerRule.down();
        try {
            mRouter.checkParkUpdates();
            assertTrue(ParkServerRule.until(() -> !mResults.isEmpty()));
        } finally {
            ParkServerRule.up();
        }
        assertEquals("error", mResults.get(0));
        assertEquals(BUNDLED, ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getParkExtendedDescription());
    }
}
