/*
 * Collects the MediaStore DATA column of every cursor row into a list of Photo holders.
 */
package gov.fendabex.browser.ui.utils;

import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

public class PhonePhotoUtil {


    public static ArrayList<Photo> getPhotosFromCursor(Cursor cursor) {
        ArrayList<Photo> photos = new ArrayList<>();
        // Starts from the first row whatever the cursor's position. An empty cursor gives an empty
        // list, and the cursor is left open for the caller.
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            do {
                String uriString = cursor.getString(columnIndex);
                Photo photo = new Photo();

                photo.setUri(uriString);
                photos.add(photo);
            } while (cursor.moveToNext());
        }
        return photos;
    }

    public static class Photo {
        private String uri;

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }
}
