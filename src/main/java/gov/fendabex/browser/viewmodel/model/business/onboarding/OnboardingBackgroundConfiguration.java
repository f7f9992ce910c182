/*
 * Describes one onboarding background image and its normalized offset at each page index, either
 * read from a property-list dictionary or set directly by code. Keypoints are stored by index, and
 * mMaxIndex records the highest index set. normalizedOffsetForPage returns (1.0, 1.0) for any
 * index that has no keypoint.
 */
package gov.fendabex.browser.viewmodel.model.business.onboarding;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;
import gov.fendabex.browser.viewmodel.model.common.Point;

import java.util.HashMap;
import java.util.Map;

public final class OnboardingBackgroundConfiguration {

    public OnboardingBackgroundConfiguration(NSDictionary config) {

        NSObject name = config.get("Image Name");
        if (name instanceof NSString) {
            mImageName = ((NSString) name).getContent();
        }

        NSObject keypoints = config.get("Keypoints");
        if (keypoints instanceof NSArray) {

            // The array position is the page index. An entry that is not a string, or that does
            // not parse, leaves a gap at that index instead of shifting the later keypoints.
            for (int i = 0; i < ((NSArray) keypoints).getArray().length; i++) {
                NSObject keypoint = ((NSArray) keypoints).getArray()[i];

                if (keypoint instanceof NSString) {
                    Point keypointPoint = Point.pointFromString(((NSString) keypoint).getContent());
                    if (keypointPoint != null) {
                        setNormalizedOffsetForPage(keypointPoint, i);
                    }
                }
            }
        }
    }

    public OnboardingBackgroundConfiguration(String imageName) {
        mImageName = imageName;
    }

    private String mImageName;

    public String getImageName() {
        return mImageName;
    }

    /**
     * This value stays 0 when no keypoint has been set and only ever grows, so setting index 2 and
     * then index 1 leaves it at 2.
     */
    private int mMaxIndex = 0;

    public int getMaxIndex() {
        return mMaxIndex;
    }

    private Map<Integer, Point> mKeypoints = new HashMap<>();

    /**
     * Sets normalized offset for page given index
     * @param point Normalized offset point
     * @param index The "index" is defined as the entry in the background configuration keypoints array.
     */
    public void setNormalizedOffsetForPage(Point point, int index) {
        if (index > mMaxIndex) {
            mMaxIndex = index;
        }

        mKeypoints.put(index, point);
    }

    public Point normalizedOffsetForPage(int index) {

        Point offsetPoint = mKeypoints.get(index);

        if (offsetPoint == null) {
            // default when no keypoint is set for the page
            offsetPoint = new Point(1.0, 1.0);
        }

        return offsetPoint;
    }
}
