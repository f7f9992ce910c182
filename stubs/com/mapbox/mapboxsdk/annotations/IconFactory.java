package com.mapbox.mapboxsdk.annotations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Stand-in for the Mapbox Android SDK 6.x factory of marker images.
 */
public final class IconFactory {

    private static IconFactory sInstance;

    private final Context mContext;

    private IconFactory(Context context) {
        mContext = context;
    }

    public static synchronized IconFactory getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new IconFactory(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Draws the drawable resource, bitmap or not, at its own size.
     */
    public Icon fromResource(int resourceId) {
        Drawable drawable = ContextCompat.getDrawable(mContext, resourceId);
        // Shapes and colours have no size of their own; they get one of a square pin.
        int fallback = (int) (24 * mContext.getResources().getDisplayMetrics().density);
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : fallback;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : fallback;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return fromBitmap(bitmap);
    }

    public Icon fromBitmap(Bitmap bitmap) {
        return new Icon(bitmap);
    }
}
