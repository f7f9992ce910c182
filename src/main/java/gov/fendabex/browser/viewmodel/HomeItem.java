/*
 * A mutable view-model entry for a home screen, built in one of three shapes by its constructors:
 * a plan-your-visit entry, a group entry with a background, or a text entry with a drawable icon.
 * Only the fields passed to the chosen constructor are set, so getters for the other shapes return
 * null or 0, and callers tell the kinds apart by which of getGroup, getPlanYourVisitItem or
 * getTextItem is non-null. The display flags all start false, except that two constructors start
 * the entry as a footer item, and setters can change every flag afterwards.
 */
package gov.fendabex.browser.viewmodel;

import android.support.annotation.DrawableRes;

import gov.fendabex.browser.viewmodel.model.business.TextItem;
import gov.fendabex.browser.viewmodel.model.common.ItemBackground;
import gov.fendabex.browser.viewmodel.model.features.PlanYourVisitItemInterface;
import gov.fendabex.browser.viewmodel.model.group.Group;

public final class HomeItem {

    private Group mGroup;
    private PlanYourVisitItemInterface mPlanYourVisitItem;
    private ItemBackground mBackground;
    private TextItem mTextItem;
    /**
     * Drawable resource id, set only by the text-entry constructor; it stays 0 for the other two
     * shapes.
     */
    private int mResIcon;

    private String mTitle;
    private boolean mBackgroundImageOverridden;
    private boolean mShouldBeDisplayedWithLargerTile;
    private boolean mIsFooterItem;
    private boolean mIsHidden;

    /**
     * Plan-your-visit entries start as footer items; group, background, text item and icon stay
     * unset.
     */
    public HomeItem(PlanYourVisitItemInterface planYourVisitItem, String title) {
        mTitle = title;
        mIsFooterItem = true;
        mPlanYourVisitItem = planYourVisitItem;
    }

    /**
     * Only group entries get a background, and they are not footer items unless setFooterItem is
     * called later.
     */
    public HomeItem(Group group, String title, ItemBackground background) {
        mGroup = group;
        mTitle = title;
        mBackground = background;
    }

    /**
     * Text entries carry an icon resource id and, like plan-your-visit entries, start as footer
     * items.
     */
    public HomeItem(TextItem item, String title, @DrawableRes int resId) {
        mTitle = title;
        mTextItem = item;
        mResIcon = resId;
        mIsFooterItem = true;
    }
    public void setTitle(String title) {
        mTitle = title;
    }

    public Group getGroup() {
        return mGroup;
    }

    public String getTitle() {
        return mTitle;
    }

    public ItemBackground getBackground() {
        return mBackground;
    }

    public boolean isBackgroundImageOverridden() {
        return mBackgroundImageOverridden;
    }

    public boolean isFooterItem() {
        return mIsFooterItem;
    }

    public boolean isShouldBeDisplayedWithLargerTile() {
        return mShouldBeDisplayedWithLargerTile;
    }

    public void setHidden(boolean hidden) {
        mIsHidden = hidden;
    }

    public boolean isHidden() {
        return mIsHidden;
    }

    public void setBackgroundImageOverridden(boolean backgroundImageOverridden) {
        mBackgroundImageOverridden = backgroundImageOverridden;
    }

    public void setShouldBeDisplayedWithLargerTile(boolean shouldBeDisplayedWithLargerTile) {
        mShouldBeDisplayedWithLargerTile = shouldBeDisplayedWithLargerTile;
    }

    public PlanYourVisitItemInterface getPlanYourVisitItem() {
        return mPlanYourVisitItem;
    }

    public void setFooterItem(boolean footerItem) {
        mIsFooterItem = footerItem;
    }

    public TextItem getTextItem() {
        return mTextItem;
    }

    public int getResIcon() {
        return mResIcon;
    }
}
