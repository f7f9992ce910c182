/*
 * Derives from a park code the local file names and remote URIs used to load that park's
 * configuration, data and asset archive. The constructor computes every value once, and the
 * getters return the stored results. The asset URI embeds bestScreenWidth, which reads the display
 * through the supplied context, so that context must be able to supply the window service at
 * construction time. The group-sites flag is the only field with a setter.
 */
package gov.fendabex.browser.viewmodel.model;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.WindowManager;

/**
 * Park configuration data.
 *
 */
public final class ParkConfiguration {
    private String mParkCode;
    private String mConfigurationFileName;
    private String mDataFileName;
    private Uri mConfigurationUri;
    private Uri mDataUri;
    private Uri mAssetsUri;
    private String mPath = "https://www.parks.example/";
    private Context mApplicationContext;
    private boolean showOnlyGroupSites;

    /**
     * Constructor.
     *
     * @param parkCode the parkCode
     */
    public ParkConfiguration(@NonNull String parkCode, @NonNull Context context) {
        mParkCode = parkCode;
        // For park code "abcd", the file names become "abcd_Configuration" and "abcd_AppData".
        mConfigurationFileName = parkCode + "_Configuration";
        mDataFileName = parkCode + "_AppData";
        // This assignment must come before the asset URI below, since bestScreenWidth reads the
        // context through getContext.
        mApplicationContext = context;
        // The configuration URI upper-cases the code, while the data and asset URIs lower-case it,
        // so "abcd" gives ".../ABCD/Configuration.plist" and ".../abcd/app.min.json".
        mConfigurationUri = Uri.parse("https://config.parks.example/" + parkCode.toUpperCase() + "/Configuration.plist");
        // mPath is already set here because field initializers run before the constructor body.
        mDataUri = Uri.parse(mPath + "npmap/projects/places-mobile/" + parkCode.toLowerCase() + "/app.min.json");
        mAssetsUri = Uri.parse("https://www.parks.example/npmap/projects/places-mobile/" + parkCode.toLowerCase() + "/archives/" + bestScreenWidth()  + ".zip");
    }

    public void setShowOnlyGroupSites(boolean showOnlyGroupSites) {
        this.showOnlyGroupSites = showOnlyGroupSites;
    }

    public boolean isShowOnlyGroupSites() {
        return showOnlyGroupSites;
    }

    public String getParkCode() {
        return mParkCode;
    }

    public String getConfigurationFileName() {
        return mConfigurationFileName;
    }

    public String getDataFileName() {
        return mDataFileName;
    }

    public Uri getConfigurationUri() {
        return mConfigurationUri;
    }

    public Uri getDataUri() {
        return mDataUri;
    }

    public Uri getAssetsUri() {
        return mAssetsUri;
    }

    public String getSitePath() {
        return mPath + mParkCode;
    }

    public Context getContext() { return mApplicationContext;}

    /**
     * Get best screen width based on device capabilities.
     *
     * @return the screen width
     */
    public int bestScreenWidth() {

        WindowManager wm = (WindowManager) getContext().
                getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();


        Point size = new Point();
        // size.x is the display width in pixels, which is compared against the listed widths.
        display.getSize(size);

        int[] availableWidths = getAvailableWidths();
        int bestWidth = availableWidths[availableWidths.length - 1];
        // Takes the first listed width that is at least the screen width. A display wider than
        // every entry, such as 2160, falls back to the last entry, 1536.
        for (int i = 0; i < availableWidths.length; i++) {
            // The loop relies on the widths being listed in ascending order, so the first match is
            // the smallest width that covers the screen; a width of 1000 picks 1080.
            if (availableWidths[i] >= size.x) {
                bestWidth = availableWidths[i];
                break;
            }
        }

        return bestWidth;
    }

    /**
     * Get available screen widths.
     *
     * @return the widths.
     */
    public int[] getAvailableWidths() {
        // The widths must stay in ascending order for bestScreenWidth to pick the smallest width
        // that fits, and the last entry serves as its fallback.
        return new int[]{640, 768, 1080, 1536};
    }
}
