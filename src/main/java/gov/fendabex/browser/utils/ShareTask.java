/*
 * Downloads one image by URL on a background thread through Glide, then shares the resulting file
 * through a content URI and the system chooser. Shares are throttled across all instances by a
 * static timestamp.
 */
package gov.fendabex.browser.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import gov.fendabex.browser.R;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Background task for sharing single image. This class make sure that image is fully downloaded before it is attempted to share
 */

public class ShareTask extends AsyncTask<String, Void, File> {

    /**
     * Time of the last started share in milliseconds; 0 means none yet.
     */
    private static long sLastShare;
    private final Context mContext;

    public ShareTask(Context context) {
        mContext = context;
    }

    protected File doInBackground(String... url) {
        // Only the first URL is used.
        String imageUrl = url[0];
        try {
            // Blocks until the original-size image is downloaded, which is allowed here because
            // doInBackground runs off the main thread.
            return Glide.with(mContext)
                    .downloadOnly()
                    .load(imageUrl)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception ex) {
            // Any failure leads to null, and onPostExecute then does nothing.
            Log.w("SHARE", "Sharing " + imageUrl + " failed", ex);
            return null;
        }
    }

    protected void onPostExecute(File result) {
        if (result == null) return;

        // The authority must match a FileProvider declared for this package with the .fileprovider
        // suffix.
        Uri imageUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", result);
        share(imageUri);
    }

    private void share(Uri imageUri) {

        long currentTime = Calendar.getInstance().getTimeInMillis();
        long lastShareDelta = currentTime - sLastShare;
        // Example: last share at 10000 ms and now 10800 ms gives a delta of 800, which is at most
        // 1000, so this share is dropped.
        if (sLastShare != 0 && lastShareDelta <= TimeUnit.SECONDS.toMillis(1)) return;

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        mContext.startActivity(Intent.createChooser(shareIntent, mContext.getString(R.string.str_share_collage)));
        sLastShare = Calendar.getInstance().getTimeInMillis();
    }
}
