/*
 * Holds a Plan Your Visit entry that points to a Uri instead of text, along with a title and small
 * and large image names. FeaturePlanYourVisit uses it for the Website entry built from the park
 * code.
 */
package gov.fendabex.browser.viewmodel.model.features;

import android.net.Uri;

public final class PlanYourVisitURLItem implements PlanYourVisitItemInterface {
    private String mTitle;
    private String mSmallImageName;
    private String mLargeImageName;
    private Uri mUri;


    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getSmallImageName() {
        return mSmallImageName;
    }

    @Override
    public String getLargeImageName() {
        return this.mLargeImageName;
    }

    public Uri getUri() {
        return mUri;
    }

    public PlanYourVisitURLItem(String title, String smallImageName, String largeImageName, Uri uri) {
        mTitle = title;
        mSmallImageName = smallImageName;
        mLargeImageName = largeImageName;
        mUri = uri;
    }
}
