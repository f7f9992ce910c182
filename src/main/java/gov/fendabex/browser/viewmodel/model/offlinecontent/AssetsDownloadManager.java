/*
 * Downloads a zip archive from a URI with Retrofit, writes it to a temporary file on a background
 * AsyncTask, and unzips it into a directory named by the park code under the app's files
 * directory. start() resets state, deletes any previously unpacked directory and enqueues the
 * request; onResponse hands the body to saveToDisk, which posts each progress step, the outcome
 * and any failure back to the main looper. Each failure path sets mIsDownloadFailed and calls
 * cleanup() before notifying the observer. When the reported progress is still below the total
 * after unzipping, a timer animates it up to full before completion is announced.
 */
package gov.fendabex.browser.viewmodel.model.offlinecontent;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import gov.fendabex.browser.network.retrofit.ApiRequests;
import gov.fendabex.browser.utils.Logger;
import gov.fendabex.browser.utils.UnzipUtility;
import gov.fendabex.browser.viewmodel.Park;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Assets download manager downloads a zip archive with assets.
 * After the download is complete, it unzips the archive in the app's
 * internal storage.
 */
public final class AssetsDownloadManager {

    /**
     * Supplies the context and park code that locate the unpacked assets directory,
     * filesDir/parkCode, used by hasDownloadedAssets, deleteDownloadedAssets and unzipAssets
     * alike.
     */
    private Park mPark;
    /**
     * Split in download() into a base URL of scheme and host, and the path requested from it.
     */
    private Uri mAssetsUri;
    private IAssetsDownloadManagerObserver mObserver = null;
    private boolean mIsDownloading;
    // We estimate the size of the archive with assets before we can get the actual value from the server.
    // This value is used to approximate the progress while we don't have the actual data.
    private int mEstimatedSizeInMegabytes = 100;
    /**
     * Stays true after cleanup(), so callers can still see that the last attempt failed or was
     * cancelled; only start() clears it.
     */
    private boolean mIsDownloadFailed;
    private boolean mHasProgress;
    /**
     * Both reset to 0 by start() and cleanup(); during a download mBytesDownloaded is clamped so
     * it never exceeds mTotalBytesToDownload.
     */
    private long mBytesDownloaded, mTotalBytesToDownload;
    private boolean mShouldRetryOnFailure;
    private Handler mRetryTimer;
    /**
     * Replaced with a fresh instance on every start(), so a background task from an earlier,
     * cancelled run keeps seeing its own flag set to true while the new run begins uncancelled.
     */
    private AtomicBoolean mIsCancelled= new AtomicBoolean(false);

    /**
     * Length of one catch-up tick in seconds, about 60 ticks per second; the timer period derived
     * from it is (int)(16.67) = 16 ms.
     */
    private float mDeltaCatchUpInterval = 1.f/60.f;
    /**
     * Remaining animation time in seconds; counted down by one interval per tick, and the catch-up
     * ends once it is no longer positive.
     */
    private float mCatchUpSecondsLeft;
    /**
     * Bytes added to mBytesDownloaded on each catch-up tick, at least 1.
     */
    private long mDeltaBytesForCatchUp;
    private Timer mProgressCatchUpTimer;

    public AssetsDownloadManager(Uri mAssetsUri, Park mPark) {
        this.mAssetsUri = mAssetsUri;
        this.mPark = mPark;
    }

    public int getEstimatedSizeInMegabytes() {
        return mEstimatedSizeInMegabytes;
    }

    public boolean isDownloading() {
        return mIsDownloading;
    }

    public boolean isDownloadFailed() {
        return mIsDownloadFailed;
    }

    public long getBytesDownloaded() {
        return mBytesDownloaded;
    }

    public long getTotalBytesToDownload() {
        return mTotalBytesToDownload;
    }

    public boolean hasProgress() {
        return mHasProgress;
    }

    public void setEstimatedSizeInMegabytes(int estimatedSizeInMegabytes) {
        mEstimatedSizeInMegabytes = estimatedSizeInMegabytes;
    }

    public void setObserver(IAssetsDownloadManagerObserver observer) {
        mObserver = observer;
    }

    /**
     * Ignored while a download is running. Otherwise it clears timers and counters, removes any
     * existing unpacked directory so a partial old tree cannot be mistaken for a finished one,
     * then enqueues the request and notifies the observer that the download started.
     */
    public void start() {
        if (mIsDownloading) {
            return;
        }
        if (mRetryTimer != null) {
            mRetryTimer.removeCallbacksAndMessages(null);
            mRetryTimer = null;
        }
        mIsDownloading = true;
        mIsDownloadFailed = false;
        mShouldRetryOnFailure = true;
        mBytesDownloaded = 0;
        mTotalBytesToDownload = 0;
        mHasProgress = false;
        mIsCancelled = new AtomicBoolean(false);
        if (mProgressCatchUpTimer != null) {
            mProgressCatchUpTimer.cancel();
            mProgressCatchUpTimer = null;
        }
        mCatchUpSecondsLeft = 0;
        mDeltaBytesForCatchUp = 0;
        deleteDownloadedAssets();
        download();
        if (mObserver != null) {
            mObserver.onAssetsDidStartDownload(this);
        }
    }

    /**
     * Marks the attempt as failed and raises the cancel flag that the background copy loop and the
     * completion post both check, so a cancelled archive is never unzipped or reported as
     * finished.
     */
    public void cancel() {
        mIsDownloadFailed = true;
        mIsCancelled.set(true);
        cleanup();
        if (mObserver != null) {
            mObserver.onAssetsDidCancelDownload(this);
        }
    }

    /**
     * True only when filesDir/parkCode exists and is a directory; any exception, for example from
     * a missing configuration, yields false.
     */
    public boolean hasDownloadedAssets() {
        boolean result = false;
        try {
            File assetsFile = new File(
                    mPark.getParkConfiguration().getContext().getFilesDir(),
                    mPark.getParkConfiguration().getParkCode()
            );
            if (assetsFile.exists() && assetsFile.isDirectory()) {
                result = true;
            }
        } catch (Exception ignored) {}
        return result;
    }

    private void deleteDownloadedAssets() {
        try {
            File assetsFile = new File(
                    mPark.getParkConfiguration().getContext().getFilesDir(),
                    mPark.getParkConfiguration().getParkCode()
            );
            delete(assetsFile);
        } catch (Exception ignored) {}
    }

    /**
     * Deletes depth-first, children before their parent, because a directory must be empty before
     * it can be removed. listFiles() returns null for a plain file or a missing path, so recursion
     * stops there, and results of delete() are not checked.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Returns the manager to an idle state by stopping timers and zeroing progress; it does not
     * touch mIsDownloadFailed, which each caller sets itself before calling this.
     */
    private void cleanup() {
        if (mRetryTimer != null) {
            mRetryTimer.removeCallbacksAndMessages(null);
            mRetryTimer = null;
        }
        if (mProgressCatchUpTimer != null) {
            mProgressCatchUpTimer.cancel();
            mProgressCatchUpTimer = null;
        }
        mCatchUpSecondsLeft = 0;
        mDeltaBytesForCatchUp = 0;
        mIsDownloading = false;
        mHasProgress = false;
        mShouldRetryOnFailure = false;
        mBytesDownloaded = 0;
        mTotalBytesToDownload = 0;
    }

    private void download() {
        String assetsUriStr = String.valueOf(mAssetsUri);
        Logger.i(AssetsDownloadManager.class, "Will download assets from: " + assetsUriStr);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        String baseUrl = mAssetsUri.getScheme() + "://" + mAssetsUri.getHost() + "/";

        String filePath = mAssetsUri.getPath();
        filePath = filePath.replace(baseUrl, "");

        // Create Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient.build())
                .build();

        // Create Service
        ApiRequests service = retrofit.create(ApiRequests.class);

        Call<ResponseBody> call = service.downloadFileByUrl(filePath);
        // Captured as a local so the callbacks and background task keep the flag of this run even
        // after start() installs a new one.
        final AtomicBoolean cancelled = mIsCancelled;

        // Finally, execute the request
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // A successful response carries the body still unread; copying it to disk is moved
                // off the callback thread into an AsyncTask.
                if (response.isSuccessful()) {
                    Logger.d(AssetsDownloadManager.class, "Got the body for the file: " + String.valueOf(response));

                    new AsyncTask<Void, Long, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            if (!cancelled.get()) {
                                saveToDisk(response.body(), cancelled);
                            } else {
                                // The body is closed unread when the download was cancelled before
                                // the task ran, releasing the connection.
                                response.body().close();
                            }
                            return null;
                        }
                    }.execute();
                } else {
                    Logger.d(AssetsDownloadManager.class, "Connection failed " + String.valueOf(response.errorBody()));
                    mIsDownloadFailed = true;
                    cleanup();
                    if (mObserver != null) {
                        mObserver.onAssetsDidFailToDownload(AssetsDownloadManager.this, "Connection failed.");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                Logger.e(AssetsDownloadManager.class, t.getMessage());
                mIsDownloadFailed = true;
                cleanup();
                if (mObserver != null) {
                    mObserver.onAssetsDidFailToDownload(AssetsDownloadManager.this, "Connection failed.");
                }
            }
        });
    }

    /**
     * Copies the body to a temporary zip in 4096-byte chunks, posting progress after each chunk,
     * then unzips and reports the result on the main looper. Any IOException, including one from
     * createTempFile or from closing the streams, ends in a posted failure notice.
     */
    private void saveToDisk(ResponseBody body, AtomicBoolean cancelled)
    {
        try {
            File file = File.createTempFile("assets.tmp", ".zip");
            InputStream in = null;
            OutputStream out = null;

            try {
                long fileSize = body.contentLength();

                Logger.d(AssetsDownloadManager.class, "File Size = " + fileSize);

                byte[] buffer = new byte[4096];

                long fileSizeDownloaded = 0;

                in = body.byteStream();
                out = new FileOutputStream(file);

                while (true) {
                    int read = in.read(buffer);

                    // The cancel flag is checked after each read, so at most the chunk just read
                    // is dropped after cancel().
                    if (read == -1 || cancelled.get()) {
                        break;
                    }

                    out.write(buffer, 0, read);

                    final long newFileSizeDownloaded = fileSizeDownloaded + read;
                    // contentLength() is -1 when the server sends no length; the posted update
                    // then uses the estimated size as the total.
                    final long newTotalFileSize = body.contentLength();

                    // Values are copied into final locals because the update runs later on the
                    // main thread, while this loop keeps changing fileSizeDownloaded.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        mHasProgress = true;
                        if (newTotalFileSize == -1) {
                            // With the default estimate of 100 MB this is 100 * 1024 * 1024 =
                            // 104857600 bytes.
                            mTotalBytesToDownload = mEstimatedSizeInMegabytes * 1024 * 1024;
                        } else {
                            mTotalBytesToDownload = newTotalFileSize;
                        }
                        mBytesDownloaded = newFileSizeDownloaded;
                        // Clamping keeps the ratio at most 1 when the real archive is larger than
                        // the estimate.
                        if (mBytesDownloaded > mTotalBytesToDownload) {
                            mBytesDownloaded = mTotalBytesToDownload;
                        }
                        final float progress = (float)mBytesDownloaded / (float)mTotalBytesToDownload;
                        Logger.d(AssetsDownloadManager.class, "Assets progress: " + mBytesDownloaded + "/" + mTotalBytesToDownload + " >>>> " + progress);
                        if (mObserver != null) {
                            mObserver.onAssetsDidUpdateProgress(AssetsDownloadManager.this, mBytesDownloaded, mTotalBytesToDownload);
                        }
                    });

                    fileSizeDownloaded = newFileSizeDownloaded;
                }

                out.flush();
                // A cancelled download is dropped, not unzipped.
                if (cancelled.get()) {
                    file.delete();
                    return;
                }

                Logger.d(AssetsDownloadManager.class, "Assets downloaded successfully! Will unzip.");

                // The temporary zip is deleted whether or not unzipping succeeded.
                boolean didUnzip = unzipAssets(file);
                file.delete();
                if (didUnzip) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (cancelled.get()) {
                            return;
                        }
                        // This post is queued after every progress post from the copy loop on the
                        // same looper, so the counters here are final. A ratio below 1 happens
                        // when the estimate was used and the archive turned out smaller, so the
                        // bar is animated up to full instead of jumping.
                        if ((float)mBytesDownloaded / (float)mTotalBytesToDownload >= 1.f) {
                            cleanup();
                            if (mObserver != null) {
                                mObserver.onAssetsDidFinishDownloading(AssetsDownloadManager.this);
                            }
                            Logger.i(AssetsDownloadManager.class, "Did download assets!");
                        } else {

                            mCatchUpSecondsLeft = 1.5f; // Note: the catch up happens on the main thread.
                            // Spreads the gap over 1.5 s of ticks. Example: total 104857600,
                            // downloaded 52428800; the gap 52428800 / 1.5 * (1/60) gives 582542
                            // bytes per tick, about 90 ticks.
                            mDeltaBytesForCatchUp = (long)((mTotalBytesToDownload - mBytesDownloaded) / mCatchUpSecondsLeft * mDeltaCatchUpInterval);
                            // A very small gap would round to 0 bytes per tick and never advance,
                            // so the step is raised to 1.
                            if (mDeltaBytesForCatchUp < 1) {
                                mDeltaBytesForCatchUp = 1;
                            }
                            Logger.i(AssetsDownloadManager.class, "Did download assets, but progress doesn't match. Will catch up in" + mCatchUpSecondsLeft + "s. Delta bytes per callout: " + mDeltaBytesForCatchUp);

                            mProgressCatchUpTimer = new Timer();
                            TimerTask timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    // The timer thread only posts; all reads and writes of the
                                    // progress fields happen on the main thread.
                                    new Handler(Looper.getMainLooper()).post(() -> {
                                        if (mCatchUpSecondsLeft > Float.MIN_VALUE) {
                                            mBytesDownloaded += mDeltaBytesForCatchUp;
                                            // The last step may overshoot, so it is clamped to the
                                            // total.
                                            if (mBytesDownloaded > mTotalBytesToDownload) {
                                                mBytesDownloaded = mTotalBytesToDownload;
                                            }
                                            final float progress = (float)mBytesDownloaded / (float)mTotalBytesToDownload;
                                            Logger.d(AssetsDownloadManager.class, "Catching up. Progress: " + mBytesDownloaded + "/" + mTotalBytesToDownload + " >>>> " + progress);
                                            if (mObserver != null) {
                                                mObserver.onAssetsDidUpdateProgress(AssetsDownloadManager.this, mBytesDownloaded, mTotalBytesToDownload);
                                            }
                                            mCatchUpSecondsLeft -= mDeltaCatchUpInterval;
                                        } else {
                                            if (mObserver != null) {
                                                mObserver.onAssetsDidUpdateProgress(AssetsDownloadManager.this, mTotalBytesToDownload, mTotalBytesToDownload);
                                            }
                                            final float progress = (float)mBytesDownloaded / (float)mTotalBytesToDownload;
                                            Logger.d(AssetsDownloadManager.class, "Catch up finished. Progress: " + mBytesDownloaded + "/" + mTotalBytesToDownload + " >>>> " + progress);
                                            // cleanup() also cancels and clears
                                            // mProgressCatchUpTimer, stopping further ticks.
                                            cleanup();
                                            if (mObserver != null) {
                                                mObserver.onAssetsDidFinishDownloading(AssetsDownloadManager.this);
                                            }
                                            if (mProgressCatchUpTimer != null) {
                                                mProgressCatchUpTimer.cancel();
                                            }
                                        }
                                    });
                                }
                            };
                            mProgressCatchUpTimer.schedule(timerTask, 0, (int)(mDeltaCatchUpInterval * 1000));
                        }
                    });
                } else {
                    // unzipAssets has already removed any partly unpacked directory, so
                    // hasDownloadedAssets stays false after this failure.
                    Logger.e(AssetsDownloadManager.class, "Failed to unzip assets file!");
                    new Handler(Looper.getMainLooper()).post(() -> {
                        mIsDownloadFailed = true;
                        cleanup();
                        if (mObserver != null) {
                            mObserver.onAssetsDidFailToDownload(AssetsDownloadManager.this, "Failed to unzip assets file.");
                        }
                    });
                }
            } catch (IOException e) {
                // Reached when reading the body or writing the temp file fails; the partial temp
                // file is removed before the failure is posted.
                e.printStackTrace();
                file.delete();
                Logger.d(AssetsDownloadManager.class, "Failed to save the file!");
                new Handler(Looper.getMainLooper()).post(() -> {
                    mIsDownloadFailed = true;
                    cleanup();
                    if (mObserver != null) {
                        mObserver.onAssetsDidFailToDownload(AssetsDownloadManager.this, "Failed to initiate download.");
                    }
                });
            } finally {
                // Streams are closed here on every path, including cancellation and unzip; an
                // IOException from closing falls through to the outer catch.
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }
            }
        } catch (IOException e) {
            // Also covers createTempFile failing, which happens before any stream is opened.
            e.printStackTrace();
            Logger.e(AssetsDownloadManager.class, "Failed to save the file!");
            new Handler(Looper.getMainLooper()).post(() -> {
                mIsDownloadFailed = true;
                cleanup();
                if (mObserver != null) {
                    mObserver.onAssetsDidFailToDownload(AssetsDownloadManager.this, "Failed to initiate download.");
                }
            });
        }
    }

    /**
     * Unpacks into filesDir/parkCode and returns whether it worked. On any exception the
     * destination tree is deleted so no partial assets remain.
     */
    private boolean unzipAssets(File downloadedZip) {
        UnzipUtility utility = new UnzipUtility();
        File outputFolder = mPark.getParkConfiguration().getContext().getFilesDir();
        File destinationDir = new File(outputFolder, mPark.getParkConfiguration().getParkCode());
        try {
            utility.unzip(downloadedZip.getAbsolutePath(), destinationDir.getAbsolutePath());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            delete(destinationDir);
            return false;
        }
    }
}
