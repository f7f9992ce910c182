/*
 * Holds one titled group of GroupItem entries for display, along with a description, hint text,
 * icon name and cover image. The cover image is either one passed to a constructor or to setImage,
 * or, when none was passed, the first item background that carries an image. setItems, setImage
 * and both full constructors re-run that choice. sortGroupByGeyserPredictions reorders the item
 * list in place by matching each item's predictions against a live data list.
 */
package gov.fendabex.browser.viewmodel.model.group;

import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.livedata.GeyserPredictions;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.LiveDataItemInfo;
import gov.fendabex.browser.viewmodel.model.image.ImageItem;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings({"SameParameterValue", "AccessStaticViaInstance", "AssignmentToMethodParameter", "OverloadedMethodsWithSameNumberOfParameters"})
public final class Group {

    private String mTitle;
    private String mGroupDescription;
    private String mHintText;
    private ImageItem mImage;
    private String mIconName;
    private boolean mIsIconOverriden = false;
    // Holds the same list object that was passed in, since setItems and the constructors don't
    // copy it, so sorting here also reorders the caller's list.
    private List<GroupItem> mItems;
    private boolean mIsServiceBased = false;
    // True when the current image was supplied explicitly; while it is true, tryToRefreshImage
    // leaves mImage alone, so later setItems calls keep that image.
    private boolean mHasManuallySetImage = false;

    public String getTitle() {
        return this.mTitle;
    }

    public String getGroupDescription() {
        return this.mGroupDescription;
    }

    public ImageItem getImage() {
        return this.mImage;
    }

    public String getIconName() {
        return this.mIconName;
    }

    public boolean isIconOverriden() {
        return this.mIsIconOverriden;
    }

    public List<GroupItem> getItems() {
        return this.mItems;
    }

    public void setIsServiceBased(boolean isServiceBased) {
        this.mIsServiceBased = isServiceBased;
    }

    public boolean isServiceBased() {
        return this.mIsServiceBased;
    }

    public void setIconName(String mIconName) {
        this.mIconName = mIconName;
    }

    public void setIconOverriden(boolean mIsIconOverriden) {
        this.mIsIconOverriden = mIsIconOverriden;
    }

    public void setGroupDescription(String mGroupDescription) {
        this.mGroupDescription = mGroupDescription;
    }

    // Replacing the items re-derives the image only when no explicit image is set; an explicit
    // image stays even if the new items carry images of their own.
    public void setItems(List<GroupItem> items) {
        this.mItems = items;
        this.tryToRefreshImage();
    }

    // Passing null clears the explicit flag, so the image falls back to the first item background
    // that has one, or keeps its current value if no item has one.
    public void setImage(ImageItem image) {
        this.mImage = image;
        this.mHasManuallySetImage = image != null;
        this.tryToRefreshImage();
    }

    // Leaves every field at its default, including a null item list; setItems needs to run before
    // setImage, since setImage reaches tryToRefreshImage, which walks the list.
    public Group() {
    }

    // Same as the constructor below but without hint text, which stays null.
    public Group(String title, String groupDescription, ImageItem image, String iconName, List<GroupItem> items, boolean isServiceBased) {
        this.mTitle = title;
        this.mGroupDescription = groupDescription;
        this.mImage = image;
        this.mIconName = iconName;
        this.mItems = items;
        this.mIsServiceBased = isServiceBased;
        this.mHasManuallySetImage = this.mImage != null;
        this.tryToRefreshImage();
    }

    public Group(String title, String groupDescription, String hintText, ImageItem image, String iconName, List<GroupItem> items, boolean isServiceBased) {
        this.mTitle = title;
        this.mHintText = hintText;
        this.mGroupDescription = groupDescription;
        this.mImage = image;
        this.mIconName = iconName;
        this.mItems = items;
        this.mIsServiceBased = isServiceBased;
        this.mHasManuallySetImage = this.mImage != null;
        this.tryToRefreshImage();
    }

    public String getHintText() {
        return mHintText;
    }

    // Lowercases the title, so titles that differ only in case give the same identifier.
    public String getIdentifier() {
        return this.mTitle.toLowerCase();
    }

    public void setTitle(String title)
    {
        this.mTitle = title;
    }
    // Sorts items in place: items whose live data entry has a prediction time still in the future
    // come first, earliest prediction first, and the rest follow in their existing relative order.
    // Example with now at 10:00: A predicted for 10:20, B for 10:05 and C with no matching live
    // data sort as B, A, C. Every item is cast to Site. The image is not re-derived after sorting.
    public void sortGroupByGeyserPredictions(List<LiveDataItemInfo> liveDataList) {
        final Date now = Calendar.getInstance().getTime();
        Collections.sort(this.mItems, (group1, group2) -> {
            Site groupItem1 = (Site) group1;
            Site groupItem2 = (Site) group2;
            GeyserPredictions geyserPredictions1 = groupItem1.getGeyserPredictions();
            GeyserPredictions geyserPredictions2 = groupItem2.getGeyserPredictions();

            LiveDataItemInfo ldItem1 = null;
            LiveDataItemInfo ldItem2 = null;
            // Live data is looked up for each site that has predictions. A site without
            // predictions keeps a null entry.
            for (LiveDataItemInfo ldItem : liveDataList) {
                // Matches on the NP map id from each side; a later match overwrites an earlier one
                // until both items have been found, and then the scan stops.
                if (geyserPredictions1 != null && ldItem.getNpmapId().equals(geyserPredictions1.getNpMapId())) {
                    ldItem1 = ldItem;
                }
                if (geyserPredictions2 != null && ldItem.getNpmapId().equals(geyserPredictions2.getNpMapId())) {
                    ldItem2 = ldItem;
                }
                if (ldItem1 != null && ldItem2 != null)
                    break;
            }
            // The current time is read once per sort, so every comparison uses the same instant.
            try {
                // items whose live data is missing or expired sort after the others
                boolean expired1 = ldItem1 == null || ldItem1.getPredictionTimeInUTC().before(now);
                boolean expired2 = ldItem2 == null || ldItem2.getPredictionTimeInUTC().before(now);
                if (expired1 && expired2) {
                    return 0;
                }

                if (expired1) {
                    return 1;
                }

                if (expired2) {
                    return -1;
                }

                // Both predictions are still valid, so the earlier prediction time sorts first.
                return ldItem1.getPredictionTimeInUTC().compareTo(ldItem2.getPredictionTimeInUTC());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Reached only when the comparison throws; the pair is treated as equal so the sort
            // can continue.
            return 0;
        });
    }

    // Takes the first item in list order whose background has an image; if no item has one, mImage
    // keeps its previous value.
    private void tryToRefreshImage() {
        if (this.mHasManuallySetImage == false) {
            for (GroupItem item : this.mItems) {
                if (item.getBackground().getImageItem() != null) {
                    this.mImage = item.getBackground().getImageItem();
                    return;
                }
            }
        }
    }

    public void setHintText(String hintText) {
        this.mHintText = hintText;
    }

}
