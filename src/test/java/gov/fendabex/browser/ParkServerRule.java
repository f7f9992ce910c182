package gov.fendabex.browser;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/**
 * Starts the stand-in park server (stubs/server) once per JVM, before the tests that reach the
 * park's hosts, unless another process already serves port 443.
 */
public final class ParkServerRule extends ExternalResource {

    @Override
    protected void before() throws Exception {
        up();
    }

    public static void up() throws Exception {
        try {
            call("start");
        } catch (InvocationTargetException e) {
            if (!(e.getCause() instanceof BindException)) {
                throw e;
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

    /** Runs the main looper while the answers come in, until the condition holds (10 s at most). */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
