/*
 * Pages one SiteSmallInfoFragment card per site of a collection and remembers the card currently
 * shown, so TourMapFragment can pause it on scroll. The audio provider is handed over through a
 * static setter on SiteSmallInfoFragment, so all cards share it rather than holding their own.
 * Each card gets its site, position, total count and whether the collection has audio for that
 * site.
 */
package gov.fendabex.browser.ui.home.homepages.tourmap;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;

import java.util.ArrayList;
import java.util.List;

public class TourMapViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Site> mSites = new ArrayList<>();
    private SiteSmallInfoFragment mCurrentFragment;
    private SitesCollection mSitesCollection;

    public TourMapViewPagerAdapter(FragmentManager fm, SitesCollection sitesCollection, SiteSmallInfoFragment.IAudioProvider audioProvider) {
        super(fm);

        mSites = sitesCollection.getSites();
        mSitesCollection = sitesCollection;
        SiteSmallInfoFragment.setAudioProvider(audioProvider);
    }

    public SiteSmallInfoFragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // setPrimaryItem runs often, and the field changes only when the primary item changes; it
        // stays null until the first call.
        if (getCurrentFragment() != object) {
            mCurrentFragment = ((SiteSmallInfoFragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        return SiteSmallInfoFragment.newInstance(mSites.get(position), position, getCount(), mSitesCollection.audioForSite(mSites.get(position)) != null);
    }

    @Override
    public int getCount() {
        return mSites.size();
    }

    /**
     * Returning null saves no page states, so the pager has nothing of its own to restore.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
