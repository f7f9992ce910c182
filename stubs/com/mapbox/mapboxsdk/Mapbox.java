package com.mapbox.mapboxsdk;

import android.content.Context;

/**
 * Stand-in for the Mapbox Android SDK 6.x entry point (this machine has no Mapbox renderer or
 * servers). It keeps the application context and the access token that the app starts it with.
 */
public final class Mapbox {

    private static Mapbox sInstance;

    private final Context mContext;
    private String mAccessToken;

    private Mapbox(Context context) {
        mContext = context;
    }

    /**
     * Starts the SDK once; later calls keep the first context and replace the token.
     */
    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (sInstance == null) {
            Context appContext = context.getApplicationContext();
            sInstance = new Mapbox(appContext != null ? appContext : context);
        }
        sInstance.mAccessToken = accessToken;
        return sInstance;
    }
}
