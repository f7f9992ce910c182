/*
 * Resolves a media path to a Uri in three steps. It first looks for a file already downloaded to
 * the app's files directory, in a folder named by the current park code. Next it looks for a
 * downloaded copy of the same image at another available width. Failing both, it returns the base
 * URI with the path appended. Any exception during the local lookups is printed, and the remote
 * Uri is returned.
 */
package gov.fendabex.browser.viewmodel.model.business.media;

import android.net.Uri;
import android.support.annotation.NonNull;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.utils.Logger;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaResolver {

    private Uri mBaseURI;

    public MediaResolver(@NonNull Uri baseURI) {
        mBaseURI = baseURI;
    }

    public Uri uriForPath(String path) {

        try {
            String parkDirectoryPath = ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode() + File.separator + path;

            File file = new File(ParkMobileApplication.INSTANCE.getFilesDir(), parkDirectoryPath);
            if (file.exists()) {
                Logger.d(MediaResolver.class, "Has downloaded image for: " + path);
                return Uri.fromFile(file);
            }

            // The loop keeps the last run of digits as the width. For "img/photo_640.jpg" that is
            // 640, which gives the prefix "img/photo_" and the postfix ".jpg", so each available
            // width w is tried as "img/photo_w.jpg". If there are no digits, the width stays 0 and
            // this search is skipped. A digit run too long for an int throws, and the method falls
            // through to the remote Uri.
            Pattern p = Pattern.compile("[0-9]+");
            Matcher m = p.matcher(path);
            int width = 0;
            while (m.find()) {
                width = Integer.parseInt(m.group());
            }

            if (width != 0) {
                String widthAsStr = width + "";
                int location = path.lastIndexOf(widthAsStr);

                if (location != -1) {
                    String postFix = path.substring(location + widthAsStr.length());
                    String prefix = path.substring(0, location);
                    // look for a downloaded copy of the same image in another available width
                    for (int i : ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getAvailableWidths()) {
                        String key = prefix + i + postFix;
                        String fileName = ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode() + File.separator + key;
                        File anotherSize = new File(ParkMobileApplication.INSTANCE.getFilesDir(), fileName);
                        if (anotherSize.exists()) {
                            return Uri.fromFile(anotherSize);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Uri.withAppendedPath(mBaseURI, path);
    }

}
