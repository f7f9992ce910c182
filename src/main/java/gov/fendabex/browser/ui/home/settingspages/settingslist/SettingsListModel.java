/*
 * Builds the ordered list of rows for the settings screen and turns a tapped row into navigation,
 * an app relaunch or a park content refresh. The constructor fills the list once, based on the
 * current park's text pages and on whether the app runs as a park browser. The adapter reads rows
 * through getSize, getViewType and getEntry, where one extra position after the last entry is the
 * version row. A refresh subscribes this model to the router and marks the refresh row busy; the
 * completion callbacks unsubscribe it, clear the busy flag and, on success, show an up-to-date
 * flag for one second.
 */
package gov.fendabex.browser.ui.home.settingspages.settingslist;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.application.ParkRouter;
import gov.fendabex.browser.viewmodel.dataproviders.TextPagesProvider;

import java.util.ArrayList;
import java.util.List;

public class SettingsListModel implements ParkRouter.ParkRouterListener {

    /**
     * View type codes returned by getViewType: VIEW_VERSION is used only for the position equal to
     * the entry count, and every other position is VIEW_ITEM.
     */
    public static int VIEW_ITEM = 0;
    public static int VIEW_VERSION = 1;

    /**
     * Entries in display order; an entry's index here is the adapter position notified when its
     * state changes.
     */
    private List<SettingsEntry> mSettingsEntryList;
    private Context mContext;
    private SettingsListAdapter mSettingsListAdapter;

    public SettingsListModel(Context context, SettingsListAdapter settingsListAdapter) {
        mSettingsEntryList = new ArrayList<>();
        mContext = context;
        mSettingsListAdapter = settingsListAdapter;
        // The list is built here, so it reflects the current park at construction time; a current
        // park must already be set on the application, or the lookup in prepareModel fails.
        prepareModel();
    }

    public void onItemClick(SettingsEntry entry) {
        switch (entry.getListItem()) {
            case SELECT_ANOTHER_PARK:
                // Relaunches the app's own launch activity; the combined flags clear the existing
                // task, so the app starts again from its entry activity instead of stacking on the
                // current screens.
                Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(launchIntent);
                break;
            case DOWNLOAD_CONTENT:
                break;
            case AUDIO_DESCRIPTION:
                ParkMobileApplication.INSTANCE.getParkRouter().getSettingsSubFlowFragmentRouter().resolveNavigation("AudioDescriptionFragment");
                break;
            case NOTIFICATIONS:
                ParkMobileApplication.INSTANCE.getParkRouter().getSettingsSubFlowFragmentRouter().resolveNavigation("NotificationsFragment");
                break;
            case CREDITS:
                // Text pages are keyed by the lowercased row title, the same key prepareModel uses
                // to decide whether the credits and privacy rows are shown at all.
                ParkMobileApplication.INSTANCE.getParkRouter().getSettingsSubFlowFragmentRouter().showTextItemFragment(entry.getTitle().toLowerCase());
                break;
            case PRIVACY_POLICY:
                ParkMobileApplication.INSTANCE.getParkRouter().getSettingsSubFlowFragmentRouter().showTextItemFragment(entry.getTitle().toLowerCase());
                break;
            case ABOUT_THE_APP:
                ParkMobileApplication.INSTANCE.getParkRouter().getSettingsSubFlowFragmentRouter().showAboutTheAppFragment();
                break;
            case REFRESH:
                onRefreshSelect();
                break;
            case ACCESSIBILITY:
                ParkMobileApplication.INSTANCE.getParkRouter().getSettingsSubFlowFragmentRouter().showTextItemFragment(entry.getTitle().toLowerCase());
                break;
            case VIEW_MONITORED_SITES:
                break;
            case RESET_COACH_MARKS:
                break;
            case RESET_ONBOARDING:
                break;
        }
    }

    /**
     * Starts a park update check and subscribes to the router, whose callbacks below end the
     * refresh; the row is marked busy only when an adapter exists to redraw it.
     */
    private void onRefreshSelect() {
        ParkMobileApplication.INSTANCE.getParkRouter().checkParkUpdates();
        ParkMobileApplication.INSTANCE.getParkRouter().observe(this);
        if (mSettingsListAdapter != null) {
            setRefreshContentState(true);
        }
    }

    @Override
    public void onParkUpdateComplete() {
        // Unsubscribes first, so later update events no longer reach this model; each refresh tap
        // subscribes again.
        ParkMobileApplication.INSTANCE.getParkRouter().unobserve(this);
        if (mSettingsListAdapter != null) {
            setRefreshContentState(false);
            needToShowUptoDate(true);
            // A main-looper handler clears the up-to-date flag after 1000 ms, so the indication
            // stays visible for one second and the adapter is notified on the UI thread.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSettingsListAdapter != null) {
                        needToShowUptoDate(false);
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onParkUpdateCompleteError(String errorMessage) {
        // The error path only ends the busy state; the up-to-date flag is not set and the message
        // is not shown here.
        ParkMobileApplication.INSTANCE.getParkRouter().unobserve(this);
        if (mSettingsListAdapter != null) {
            setRefreshContentState(false);
        }
    }

    /**
     * Finds the first entry whose title equals the refresh string, ignoring case, sets its busy
     * flag and redraws just that position. When the app is not a park browser there is no refresh
     * row and nothing changes.
     */
    private void setRefreshContentState(boolean isRefreshing) {
        for (int i = 0; i < mSettingsEntryList.size(); i++) {
            SettingsEntry entry = mSettingsEntryList.get(i);
            if (entry.getTitle().equalsIgnoreCase(mContext.getString(R.string.str_refresh_content))) {
                entry.setRefreshing(isRefreshing);
                if (mSettingsListAdapter != null) {
                    mSettingsListAdapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }

    /**
     * Same title lookup as setRefreshContentState, but toggles the up-to-date flag on the refresh
     * row.
     */
    private void needToShowUptoDate(boolean needToShow) {
        for (int i = 0; i < mSettingsEntryList.size(); i++) {
            SettingsEntry entry = mSettingsEntryList.get(i);
            if (entry.getTitle().equalsIgnoreCase(mContext.getString(R.string.str_refresh_content))) {
                entry.setNeedToShowUpToDate(needToShow);
                if (mSettingsListAdapter != null) {
                    mSettingsListAdapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }

    /**
     * Add order is display order. Download, audio description and notifications always come first;
     * credits and privacy policy appear only if the park has a text item under the lowercased
     * title; accessibility and about always follow; the last five rows appear only in the park
     * browser. Example: a non-browser park with credits but no privacy policy gives 6 entries, so
     * getSize returns 7.
     */
    private void prepareModel() {
        TextPagesProvider textPagesProvider = ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getTextPagesProvider();
        // Clearing first keeps a repeated call from duplicating rows.
        mSettingsEntryList.clear();

        mSettingsEntryList.add(new SettingsEntry(false, mContext.getString(R.string.str_download_offline_content), ListItem.DOWNLOAD_CONTENT));
        mSettingsEntryList.add(new SettingsEntry(true, mContext.getString(R.string.str_audio_description), ListItem.AUDIO_DESCRIPTION));
        mSettingsEntryList.add(new SettingsEntry(true, mContext.getString(R.string.str_notifications), ListItem.NOTIFICATIONS));

        if (textPagesProvider.getTextItem(mContext.getString(R.string.str_credits).toLowerCase()) != null) {
            mSettingsEntryList.add(new SettingsEntry(true, mContext.getString(R.string.str_credits), ListItem.CREDITS));
        }
        if (textPagesProvider.getTextItem(mContext.getString(R.string.str_privacy_policy).toLowerCase()) != null) {
            mSettingsEntryList.add(new SettingsEntry(true, mContext.getString(R.string.str_privacy_policy), ListItem.PRIVACY_POLICY));
        }

        mSettingsEntryList.add(new SettingsEntry(true, mContext.getString(R.string.str_accessibility), ListItem.ACCESSIBILITY));
        mSettingsEntryList.add(new SettingsEntry(true, mContext.getString(R.string.str_about_the_app), ListItem.ABOUT_THE_APP));

        if (ParkMobileApplication.isParkBrowser()) {
            mSettingsEntryList.add(new SettingsEntry(false, mContext.getString(R.string.str_refresh_content), ListItem.REFRESH));
            mSettingsEntryList.add(new SettingsEntry(true, mContext.getString(R.string.str_view_monitored_sites), ListItem.VIEW_MONITORED_SITES));
            mSettingsEntryList.add(new SettingsEntry(true, mContext.getString(R.string.str_select_another_park), ListItem.SELECT_ANOTHER_PARK));
            mSettingsEntryList.add(new SettingsEntry(true, mContext.getString(R.string.str_reset_coach_marks), ListItem.RESET_COACH_MARKS));
            mSettingsEntryList.add(new SettingsEntry(true, mContext.getString(R.string.str_reset_onboarding_for_this_park), ListItem.RESET_ONBOARDING));
        }
    }

    /**
     * The position equal to the entry count is the trailing version row. Example: with 6 entries,
     * positions 0 to 5 are items and 6 is the version row.
     */
    public int getViewType(int position) {
        if (position == mSettingsEntryList.size()) {
            return VIEW_VERSION;
        }
        return VIEW_ITEM;
    }

    /**
     * Valid only for VIEW_ITEM positions; the version position has no entry, and the list's get
     * throws for it.
     */
    public SettingsEntry getEntry(int position) {
        return mSettingsEntryList.get(position);
    }

    public int getSize() {
        // One more than the entries, to make room for the version row.
        return mSettingsEntryList.size() + 1;
    }

    /**
     * Class represents settings list item.
     */
    static class SettingsEntry {
        /**
         * Set per row at construction; false only for the download and refresh rows.
         */
        private boolean mShouldShownArrow;
        private String mTitle;
        private ListItem mListItem;
        /**
         * Both flags start false and are changed only on the refresh row by the refresh flow.
         */
        private boolean mIsRefreshing = false;
        private boolean mIsNeedToShowUpToDate = false;

        public SettingsEntry(boolean shouldShownArrow, String title, ListItem listItem) {
            mShouldShownArrow = shouldShownArrow;
            mTitle = title;
            mListItem = listItem;
        }

        public boolean isRefreshing() {
            return mIsRefreshing;
        }

        /**
         * Returns this so calls can be chained.
         */
        public SettingsEntry setRefreshing(boolean refreshing) {
            mIsRefreshing = refreshing;
            return this;
        }

        public boolean isNeedToShowUpToDate() {
            return mIsNeedToShowUpToDate;
        }

        public SettingsEntry setNeedToShowUpToDate(boolean needToShowUpToDate) {
            mIsNeedToShowUpToDate = needToShowUpToDate;
            return this;
        }

        public boolean isShouldShownArrow() {
            return mShouldShownArrow;
        }

        public String getTitle() {
            return mTitle;
        }

        public ListItem getListItem() {
            return mListItem;
        }

        /**
         * Reads the same field as isNeedToShowUpToDate.
         */
        public boolean needToShowUpToDate() {
            return mIsNeedToShowUpToDate;
        }
    }

    /**
     * This enum represents list item, used to dispatch item clicks.
     */
    public enum ListItem {
        /**
         * onItemClick switches on these constants, and each row built in prepareModel carries
         * exactly one of them.
         */
        DOWNLOAD_CONTENT,
        AUDIO_DESCRIPTION,
        NOTIFICATIONS,
        CREDITS,
        PRIVACY_POLICY,
        ACCESSIBILITY,
        ABOUT_THE_APP,
        REFRESH,
        VIEW_MONITORED_SITES,
        SELECT_ANOTHER_PARK,
        RESET_COACH_MARKS,
        RESET_ONBOARDING,
    }
}
