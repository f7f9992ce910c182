/*
 * Receives connectivity broadcasts, stores whether Utils reports an internet connection in a
 * static flag, and forwards it to one static observer. The flag starts as true, so an observer set
 * before any broadcast first hears true.
 */
package gov.fendabex.browser.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Receiver that communicates network state change to anyone who is
 * interested in getting notified about network change.
 */

public class NetworkChangeReceiver extends BroadcastReceiver {

    private static boolean sHasInternet = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        sHasInternet = Utils.hasInternetConnection(connectionManager);
        if (sConnectionObserver != null)
            sConnectionObserver.onChange(sHasInternet);
    }

    private static ConnectionObserver sConnectionObserver;

    public interface ConnectionObserver {
        void onChange(boolean hasInternet);
    }

    public static void setConnectionObserver(ConnectionObserver connectionObserver) {
        NetworkChangeReceiver.sConnectionObserver = connectionObserver;
        // The new observer replaces any earlier one and is called at once, so it must not be null.
        NetworkChangeReceiver.sConnectionObserver.onChange(sHasInternet);
    }
}
