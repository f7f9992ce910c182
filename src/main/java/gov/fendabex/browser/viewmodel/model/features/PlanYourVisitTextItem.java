/*
 * Holds one Plan Your Visit category entry: a title, small and large image names, and the TextItem
 * list shown for it. FeaturePlanYourVisit creates one only when that list is non-empty; the list
 * is stored and returned as passed, and there are no setters.
 */
package gov.fendabex.browser.viewmodel.model.features;

import gov.fendabex.browser.viewmodel.model.business.TextItem;

import java.util.List;

public final class PlanYourVisitTextItem implements PlanYourVisitItemInterface {

    private String mTitle;
    private String mSmallImageName;
    private String mLargeImageName;
    private List<TextItem> mItems;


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

    public List<TextItem> getItems() {
        return mItems;
    }

    public PlanYourVisitTextItem(String title, String smallImageName, String largeImageName, List<TextItem> items) {
        mTitle = title;
        mSmallImageName = smallImageName;
        mLargeImageName = largeImageName;
        mItems = items;
    }
}
