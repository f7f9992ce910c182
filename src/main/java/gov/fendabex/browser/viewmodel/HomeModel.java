/*
 * Builds the home screen's data from a park's parsed configuration plist. The constructor reads
 * the "Home" dictionary once, turning "Top Image" into one image item and each usable "Slideshow"
 * entry into a media image. It then creates the provider for home items. Every image is resolved
 * through the park content's configuration media resolver. Nothing is re-read after construction,
 * and the getters return the stored objects, including the slideshow list itself.
 */
package gov.fendabex.browser.viewmodel;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;
import gov.fendabex.browser.viewmodel.dataproviders.HomeItemsProvider;
import gov.fendabex.browser.viewmodel.model.ParkContent;
import gov.fendabex.browser.viewmodel.model.business.media.MediaImage;
import gov.fendabex.browser.viewmodel.model.image.ImageInfoV2;
import gov.fendabex.browser.viewmodel.model.image.ImageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HomeModel {

    private ParkContent mParkContent;
    private HomeItemsProvider mHomeItemsProvider;
    private ImageItem mTopImageItem;
    /**
     * Starts empty, so the getter returns an empty list rather than null when the plist has no
     * usable slideshow.
     */
    private List<MediaImage> mSlideshowMediaItems = new ArrayList<>();


    public HomeModel(ParkContent parkContent) {
        mParkContent = parkContent;
        Map<String, NSObject> nsObjectMap = mParkContent.getConfigPlist().getDictionary("Home");

        // With no "Home" section the top image stays null and the slideshow stays empty, but the
        // items provider below is still created.
        if (nsObjectMap != null && nsObjectMap instanceof Map) {
            NSObject imageNS = nsObjectMap.get("Top Image");
            // The value must convert to a Java String before the NSString cast below is attempted;
            // any other type leaves the top image null.
            if (imageNS != null && String.class.isInstance(imageNS.toJavaObject())) {
                NSString imagePath = (NSString) imageNS;
                ImageInfoV2 imageInfo = new ImageInfoV2(imagePath.getContent());
                mTopImageItem = new ImageItem(imageInfo, parkContent.getConfigurationMediaResolver());
            }

            NSObject slideshowNS = nsObjectMap.get("Slideshow");
            if (slideshowNS != null && slideshowNS instanceof NSArray) {
                NSObject[] nsObjects = ((NSArray) slideshowNS).getArray();

                if (nsObjects != null) {
                    for (NSObject item : nsObjects) {
                        // Slideshow entries that are not dictionaries are skipped.
                        if (item instanceof NSDictionary) {
                            NSDictionary itemDictionary = (NSDictionary) item;
                            NSObject pathObject = itemDictionary.get("Path");
                            NSObject captionObject = itemDictionary.get("Caption");

                            // A Path or Caption that is absent or not a string becomes null.
                            String path = pathObject instanceof NSString ? ((NSString) pathObject).getContent() : null;
                            String caption = captionObject instanceof NSString ? ((NSString) captionObject).getContent() : null;

                            // Entries without a path are dropped, while a missing caption passes
                            // through as null; for example, three entries where the second lacks
                            // Path yield a two-item list in the remaining order.
                            if (path != null) {
                                ImageInfoV2 imageInfo = new ImageInfoV2(path);
                                ImageItem item1 = new ImageItem(imageInfo, mParkContent.getConfigurationMediaResolver());

                                // The media image gets the image's original URL path component,
                                // the resolved image item and the caption, which may be null.
                                MediaImage mediaImage = MediaImage.createMediaImage(imageInfo.getOriginalImageURLPathComponent(), item1, caption);
                                mSlideshowMediaItems.add(mediaImage);
                            }
                        }
                    }

                }
            }
        }

        // Built last, from the same park content, whether or not the "Home" section was present.
        mHomeItemsProvider = new HomeItemsProvider(mParkContent);
    }

    public ImageItem getTopImageItem() {
        return mTopImageItem;
    }

    public List<MediaImage> getSlideshowMediaItems() {
        return mSlideshowMediaItems;
    }

    public HomeItemsProvider getHomeItemsProvider() {
        return mHomeItemsProvider;
    }
}
