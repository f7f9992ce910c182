/*
 * Holds one onboarding page: a content identifier, a normalized top margin, and an optional title,
 * description and image item. pageFromDictionary reads a property-list dictionary into a page and
 * resolves an "image:" reference against the park's media images. OnboardingModel may later
 * replace the top margin when it is zero.
 */
package gov.fendabex.browser.viewmodel.model.business.onboarding;

import android.net.Uri;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;
import gov.fendabex.browser.viewmodel.model.ParkContent;
import gov.fendabex.browser.viewmodel.model.business.media.MediaImage;
import gov.fendabex.browser.viewmodel.model.image.ImageItem;

public final class OnboardPage {

    private String mContentIdentifier;

    public String getContentIdentifier() {
        return mContentIdentifier;
    }

    private Double mNormalizedTopMargin;

    public Double getNormalizedTopMargin() {
        return mNormalizedTopMargin;
    }

    public void setNormalizedTopMargin(Double normalizedTopMargin) {
        mNormalizedTopMargin = normalizedTopMargin;
    }

    public OnboardPage(String contentIdentifier, Double normalizedTopMargin) {
        mContentIdentifier = contentIdentifier;
        mNormalizedTopMargin = normalizedTopMargin;
    }

    /**
     * Returns null unless "Content Identifier" is a non-empty string. A missing or non-numeric
     * "Normalized Top Margin" becomes 0.0, which OnboardingModel treats as unset.
     */
    public static OnboardPage pageFromDictionary(NSDictionary dictionary, ParkContent parkContent) {
        // short-circuit content with no identifier
        NSObject nsuuid = dictionary.get("Content Identifier");
        if (nsuuid instanceof NSString) {
            NSString stringContent = (NSString) nsuuid;
            if (stringContent.getContent().length() > 0) {
                Double normalizedTopMargin = 0.0;

                // offset
                NSObject nstopMargin = dictionary.get("Normalized Top Margin");
                if (nstopMargin instanceof NSNumber) {
                    normalizedTopMargin = ((NSNumber) nstopMargin).doubleValue();
                }

                OnboardPage output = new OnboardPage(stringContent.getContent(), normalizedTopMargin);

                NSObject title = dictionary.get("Title");
                NSObject desc = dictionary.get("Description");
                NSObject image = dictionary.get("Image");

                // The title and description are copied only when they are strings; otherwise they
                // stay null.
                if (title instanceof NSString) {
                    output.mTitle = ((NSString) title).getContent();
                }

                if (desc instanceof NSString) {
                    output.mPageDescription = ((NSString) desc).getContent();
                }

                // An image string that starts with neither "image:" nor "http" leaves the image
                // item null.
                if (image instanceof NSString) {
                    String imageInterpreter = ((NSString) image).getContent();
                    if (imageInterpreter.startsWith("image:")) {
                        // The reference is trimmed and compared, ignoring case, against each media
                        // image's identifier or name, so "image: Bison01 " matches an image whose
                        // identifier is "bison01". The loop does not stop at a match, so when
                        // several images match, the last one wins.
                        String reference = imageInterpreter.substring("image:".length()).trim();
                        for (MediaImage mediaImage : parkContent.getAllMediaImages()) {
                            if (mediaImage.getIdentifier().equalsIgnoreCase(reference)
                                    || mediaImage.getName().equalsIgnoreCase(reference)) {
                                output.mImageItem = mediaImage.getImageItem();
                            }
                        }
                    } else if (imageInterpreter.startsWith("http")) {
                        Uri uri = Uri.parse(imageInterpreter);
                        String imageName = uri.getLastPathSegment();
                    }
                }

                return output;
            }
        }

        return null;
    }

    private ImageItem mImageItem;

    public ImageItem getImageItem() {
        return mImageItem;
    }

    private String mTitle;
    private String mPageDescription;
}
