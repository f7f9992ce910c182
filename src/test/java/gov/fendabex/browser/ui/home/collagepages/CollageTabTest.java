/*
 * Exercises the Collage tab under Robolectric. Before each test, five small PNG photos are written
 * into emulated shared storage, and a content provider is registered under the media store
 * authority to hand back their paths, so the photo picker lists them. The first test picks photos
 * and builds, saves and shares collages, counting the files that land in Pictures. The second runs
 * the random collage ten times to check its size and which photos it covers. PHOTOS is filled by
 * the setup and read by the provider, so the provider is only registered once every slot holds a
 * file.
 */
package gov.fendabex.browser.ui.home.collagepages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.home.Tabs;
import gov.fendabex.browser.ui.home.collagepages.collageeditor.CollageEditorFragment;
import gov.fendabex.browser.ui.home.collagepages.photolist.CollagePhotoListFragment;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The Collage tab on the device's pictures: picking photos, the editor with the park overlay,
 * saving the collage into Pictures and sharing it.
 */
@RunWith(RobolectricTestRunner.class)
public class CollageTabTest {

    /**
     * Written by putPicturesOnTheDevice before each test and read by DevicePictures.query. All
     * five slots are filled before the provider is registered, so query never meets a null entry.
     */
    private static final File[] PHOTOS = new File[5];

    /** The device's media store: the pictures on it, newest first. */
    public static class DevicePictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, projection, selection and sort order. It returns one row per PHOTOS
         * entry, in array order, with only the DATA column, so the picker always sees exactly five
         * rows, as the item count check of 5 expects.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (File photo : PHOTOS) {
                cursor.addRow(new Object[]{photo.getPath()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider only serves reads: inserts give no URI back, and deletes and updates
            // report zero rows changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void putPicturesOnTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the app's permission check passes when it writes saved collages into
        // shared storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A device has one shared storage, with Pictures in it.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The photos go into DCIM, apart from Pictures, so Pictures holds only saved collages and
        // its file count starts at zero for the checks below.
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM");
        camera.mkdirs();
        for (int i = 0; i < PHOTOS.length; i++) {
            PHOTOS[i] = new File(camera, "photo" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // Each photo gets its own colour: as i goes from 0 to 4, red rises by 50 and blue
            // falls by 40. For example, photo2 is rgb(100, 100, 120), so no two files are alike.
            bitmap.eraseColor(Color.rgb(50 * i, 100, 200 - 40 * i));
            try (OutputStream out = new FileOutputStream(PHOTOS[i])) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Registered last, after every PHOTOS slot holds a written file.
        Robolectric.setupContentProvider(DevicePictures.class, MediaStore.AUTHORITY);
    }

    @Test
    public void pickedPhotosMakeACollageThatIsSavedAndShared() throws Exception {
        HomeActivity home = Tabs.launchHome(true);
        CollagePhotoListFragment picker = (CollagePhotoListFragment) Tabs.open(home, R.id.ll_item_collage);
        RecyclerView grid = picker.getView().findViewById(R.id.recycler);
        TextView title = picker.getView().findViewById(R.id.tvTitle);
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals("Create a Collage", title.getText().toString());

        // Photos are picked out of grid order, the fourth cell then the second. The title then
        // counts two picks, and the fourth cell shows its check mark.
        grid.getChildAt(3).findViewById(R.id.iv_photo).performClick();
        grid.getChildAt(1).findViewById(R.id.iv_photo).performClick();
        Tabs.shown(home);
        assertEquals("2 photos selected", title.getText().toString());
        assertTrue(grid.getChildAt(3).findViewById(R.id.iv_check_mark).isShown());

        picker.getView().findViewById(R.id.ivCreateCollage).performClick();
        CollageEditorFragment editor = (CollageEditorFragment) Tabs.shown(home);
        ViewGroup collage = editor.getView().findViewById(R.id.collage_layout);
        // Two picked photos give three children in the collage layout, and the child at index 2
        // carries the park name overlay.
        assertEquals(3, collage.getChildCount());
        assertEquals("Lyjo", ((TextView) collage.getChildAt(2).findViewById(R.id.tv_park_name)).getText().toString());

        editor.getView().findViewById(R.id.ivSave).performClick();
        // Saving returns to the picker and writes exactly one file into Pictures, named collage
        // followed by digits and .png.
        assertTrue(Tabs.shown(home) instanceof CollagePhotoListFragment);
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        File[] saved = pictures.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("collage\\d+\\.png"));

        ((CollagePhotoListFragment) Tabs.shown(home)).getView().findViewById(R.id.ivAutomagicCollage).performClick();
        editor = (CollageEditorFragment) Tabs.shown(home);
        // The automatic collage lays out five children. Sharing starts a chooser whose inner
        // intent is ACTION_SEND, with a stream URI from the app's file provider authority. Sharing
        // also writes a second file into Pictures.
        assertEquals(5, ((ViewGroup) editor.getView().findViewById(R.id.collage_layout)).getChildCount());
        editor.getView().findViewById(R.id.ivShare).performClick();
        Tabs.shown(home);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("gov.fendabex.browser.fileprovider", stream.getAuthority());
        assertEquals(2, pictures.listFiles().length);

        // Back while the collage is still being written: it is saved all the same.
        List<Runnable> writing = new ArrayList<>();
        // From here on, every AsyncTask is added to writing instead of run, so the save below is
        // still pending when back is pressed.
        ShadowPausedAsyncTask.overrideExecutor(writing::add);
        ((CollagePhotoListFragment) Tabs.shown(home)).getView().findViewById(R.id.ivAutomagicCollage).performClick();
        editor = (CollageEditorFragment) Tabs.shown(home);
        // Waiting 600 ms clears the half-second window after the editor opens, so the back press
        // below is acted on.
        Thread.sleep(600);
        editor.getView().findViewById(R.id.ivSave).performClick();
        home.onBackPressed();
        Tabs.shown(home);
        // Only now do the queued writes run. A third file in Pictures shows the save completed
        // even though the editor had already been left.
        writing.forEach(Runnable::run);
        assertTrue(Tabs.shown(home) instanceof CollagePhotoListFragment);
        assertEquals(3, pictures.listFiles().length);
    }

    @Test
    public void theRandomCollageTakesFourOfTheNewestPhotosEachOneMayBePicked() throws Exception {
        HomeActivity home = Tabs.launchHome(true);
        Tabs.open(home, R.id.ll_item_collage);
        Set<String> picked = new HashSet<>();
        // Ten rounds. Each random collage must hold four distinct paths, and across all rounds
        // every one of the five photos must appear at least once.
        for (int i = 0; i < 10; i++) {
            Tabs.top(home).getView().findViewById(R.id.ivAutomagicCollage).performClick();
            // Idles the main looper for a simulated second so the editor is on top. Its arguments
            // carry the chosen paths under key_photos.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            List<String> photos = Tabs.top(home).getArguments().getStringArrayList("key_photos");
            assertEquals(4, new HashSet<>(photos).size());
            picked.addAll(photos);
            // Back is taken half a second after a screen has opened.
            Thread.sleep(600);
            home.onBackPressed();
            // Idling again brings the picker back on top before the next round taps its automatic
            // collage button.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(5, picked.size());
    }
}
