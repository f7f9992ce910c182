/*
 * Decides per key whether enough time has passed to fetch again, remembering each key's last fetch
 * time in uptime milliseconds.
 */
package gov.fendabex.browser.viewmodel.model.business.livedata.api;

import android.os.SystemClock;
import android.support.v4.util.ArrayMap;

import java.util.concurrent.TimeUnit;

public class RateLimiter<KEY> {
    private ArrayMap<KEY, Long> timestamps = new ArrayMap<>();
    /**
     * Shared by all keys. The three-argument shouldFetch overwrites it, and the no-argument
     * constructor leaves it at 0.
     */
    private long timeout;

    public RateLimiter() {
    }

    public RateLimiter(int timeout, TimeUnit timeUnit) {
        this.timeout = timeUnit.toMillis(timeout);
    }

    /**
     * A key never seen returns true and is stamped now. Later calls return true only when strictly
     * more than the timeout has passed. Example: timeout 600,000 ms, stamped at 1,000: 601,000
     * gives false, 601,001 gives true and restamps.
     */
    public synchronized boolean shouldFetch(KEY key, int requestTimeout, TimeUnit timeUnit) {
        this.timeout = timeUnit.toMillis(requestTimeout);
        Long lastFetched = timestamps.get(key);
        long now = now();
        if (lastFetched == null) {
            timestamps.put(key, now);
            return true;
        }
        if (now - lastFetched > timeout) {
            timestamps.put(key, now);
            return true;
        }
        return false;
    }

    public synchronized boolean shouldFetch(KEY key) {
        Long lastFetched = timestamps.get(key);
        long now = now();
        if (lastFetched == null) {
            timestamps.put(key, now);
            return true;
        }
        if (now - lastFetched > timeout) {
            timestamps.put(key, now);
            return true;
        }
        return false;
    }

    private long now() {
        // Uptime excludes deep sleep, so timestamps given to putTimestamp must use this same
        // clock.
        return SystemClock.uptimeMillis();
    }

    public synchronized void reset(KEY key) {
        // After removal, the next shouldFetch for this key returns true.
        timestamps.remove(key);
    }

    public synchronized void putTimestamp(KEY key, long timestamp) {
        timestamps.put(key, timestamp);
    }
}
