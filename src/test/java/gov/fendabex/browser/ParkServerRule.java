package gov.fendabex.browser;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/**
 * Starts the stand-in park server (stubs/server) in this JVM before each test that reaches the
 * park's hosts, and stops it after.
 */
public final class ParkServerRule extends ExternalResource {

    @Override
    protected void before() throws Exception {
        up();
    }

    @Override
    protected void after() {
        try {
            down();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Another JVM on this machine may hold port 443 for a while: this waits for it, up to two
     * minutes, and then uses the server that answers there.
     */
    public static void up() throws Exception {
        for (int i = 0; ; i++) {
            try {
                call("start");
                return;
            } catch (InvocationTargetException e) {
                if (!(e.getCause() instanceof BindException)) {
                    throw e;
                }
                if (i == 600) {
                    return;
                }
                Thread.sleep(200);
            }
        }
    }

    /** Stops the server that up() started: the park's hosts then refuse connections. */
    public static void down() throws Exception {
        call("stop");
    }

    private static void call(String method) throws Exception {
        // Through the system class loader, so that every Robolectric sandbox shares one server.
        ClassLoader.getSystemClassLoader().loadClass("server.ParkServer").getMethod(method).invoke(null);
    }

    /** Runs the main looper while the answers come in, until the condition holds (30 s at most). */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
