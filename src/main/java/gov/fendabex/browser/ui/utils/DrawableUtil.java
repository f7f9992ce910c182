/*
 * Looks up drawables by resource name in the app's own package and puts them on image views. It
 * does this either directly on the calling thread, or by decoding a bitmap on a worker thread and
 * posting it back to the main thread.
 */
package gov.fendabex.browser.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class DrawableUtil {
    public static void applyDrawableWithName(String drawableName, ImageView imageView) {
        Context context = imageView.getContext();
        // getIdentifier returns 0 when no drawable has that name. The view is made visible either
        // way.
        int resourceId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(resourceId);
    }

    public static boolean hasIconWithName(String drawableName, Context context) {
        int resourceId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        // Zero is the not-found result of getIdentifier.
        return resourceId != 0;
    }

    public static void applyDrawableWithNameWithDisplayScale(String drawableName, ImageView imageView) {
        new Thread(() -> {
            //get resource id
            int resourceId = imageView.getContext().getResources().getIdentifier(drawableName,
                    "drawable", imageView.getContext().getPackageName());
            //decode bounds only, without loading the bitmap into memory
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(imageView.getResources(), resourceId, boundsOptions);
            //load it to memory
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 3;
            Bitmap bitmap = BitmapFactory.decodeResource(imageView.getResources(), resourceId, null);
            // The view is only updated on the main thread, after the worker has finished decoding.
            new Handler(Looper.getMainLooper()).post(() -> imageView.setImageBitmap(bitmap));
        }).start();
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqSize) {
        // Raw height of image
        final int rawHeight = options.outHeight;
        int inSampleSize = 1;
        // reqSize is first divided by 4. For reqSize 800 and an image 1000 pixels tall the target
        // is 200, and inSampleSize goes 1, 2, 4, 8, stopping once 1000 / 8 = 125 is below 200.
        reqSize = reqSize / 4;
        if (rawHeight > reqSize) {
            // Double inSampleSize until the scaled height falls below the requested size
            while ((rawHeight / inSampleSize) >= reqSize) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
