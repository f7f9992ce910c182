package gov.fendabex.browser.viewmodel.model.business;

import gov.fendabex.browser.viewmodel.model.business.media.MediaResolver;
import gov.fendabex.browser.viewmodel.model.image.ImageInfoV1;
import gov.fendabex.browser.viewmodel.model.image.ImageItem;

import org.json.JSONObject;

/**
 * A service of a site (restroom, parking, ...), with its description and icon.
 */
public final class Facility {

    private String mType;
    private String mServiceDescription;
    private ImageItem mImageItem;

    /**
     * @param iconsResolver resolves the icon path against the park's icons URL.
     * @return the facility, or null when it has no type.
     */
    public static Facility facilityFromJSON(JSONObject data, MediaResolver iconsResolver) {
        String type = data.optString("type", "");
        if (type.length() == 0) {
            return null;
        }
        Facility facility = new Facility();
        facility.mType = type;
        facility.mServiceDescription = data.optString("description", "");
        String icon = data.optString("icon", "");
        if (icon.length() > 0) {
            facility.mImageItem = new ImageItem(new ImageInfoV1(icon), iconsResolver);
        }
        return facility;
    }

    public String getType() {
        return mType;
    }

    public String getServiceDescription() {
        return mServiceDescription;
    }

    public ImageItem getImageItem() {
        return mImageItem;
    }
}
