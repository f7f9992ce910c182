package gov.fendabex.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import gov.fendabex.browser.ui.home.Tabs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a device would: the application from the manifest, then its launcher
 * activity and each activity that it asks for. Prints the texts on the screen and writes a PNG of
 * it to target/screen.png. The stand-in park server answers the park's hosts. Run it with:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private static ActivityController<? extends Activity> sFront;
    private static boolean sServicesProvided;

    @Test
    public void start() throws Exception {
        ParkServerRule.up();
        Activity activity = Tabs.launch();
        for (View window : windows(activity)) {
            System.out.println(window == activity.getWindow().getDecorView()
                    ? "Screen: " + activity.getClass().getSimpleName() : "Dialog over it:");
            List<String> texts = new ArrayList<>();
            Tabs.collect(window, texts, null, true);
            for (String text : texts) {
                System.out.println("  " + text);
            }
        }
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            screenshot(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Starts the activity of this intent and then every activity that the front one asks for,
     * as the system would; returns the one in front once the app has settled.
     */
    public static Activity launch(Intent intent) throws Exception {
        sFront = null;
        sServicesProvided = false;
        return start(intent);
    }

    /**
     * The system's part for the manifest's services: each is created, and a bind to it gets its
     * binder. The app's first screen readies what they read, such as the park.
     */
    private static void provideServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        for (ServiceInfo service : info.services) {
            Class<? extends Service> type = Class.forName(service.name).asSubclass(Service.class);
            Intent intent = new Intent(app, type);
            IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
            shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), binder);
        }
    }

    /**
     * Starts the activities that the app has asked for since; returns the one in front.
     */
    public static Activity follow() throws Exception {
        settle();
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Activity start(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (; intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
                // Another app's screen, such as a web page: the host has none to show.
                System.out.println("Not started (outside the app): " + intent);
                continue;
            }
            ActivityController<? extends Activity> previous = sFront;
            if (previous != null && !sServicesProvided) {
                provideServices();
                sServicesProvided = true;
            }
            sFront = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            if (previous != null) {
                previous.pause();
            }
            sFront.setup();
            if (previous != null) {
                previous.stop();
                if (previous.get().isFinishing()) {
                    previous.destroy();
                }
            }
            settle();
        }
        return sFront.get();
    }

    /**
     * Runs the main looper, with its delayed tasks, until the workers' results have come in.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * The texts shown by the activity and by the dialogs over it, top to bottom in view order.
     */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View root : windows(activity)) {
            Tabs.collect(root, texts, null, true);
        }
        return texts;
    }

    public static List<View> windows(Activity activity) {
        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                        && ((DialogFragment) fragment).getDialog().isShowing()) {
                    windows.add(((DialogFragment) fragment).getDialog().getWindow().getDecorView());
                }
            }
        }
        return windows;
    }

    private static Bitmap screenshot(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows(activity)) {
            // A dialog's window stands in the middle of the screen.
            int save = canvas.save();
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restoreToCount(save);
        }
        return bitmap;
    }
}
