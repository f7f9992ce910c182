/*
 * Finds the sites nearest a given site. It copies every site of the park content and sorts the
 * copy by straight-line distance from that site, using Android Location. It then returns up to
 * five entries after the first one, on the assumption that the first entry is the site itself, at
 * distance zero.
 */
package gov.fendabex.browser.viewmodel.dataproviders;

import android.location.Location;
import android.util.Log;

import gov.fendabex.browser.viewmodel.Park;
import gov.fendabex.browser.viewmodel.model.business.Site;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RelatedSitesProvider {

    private final Park mPark;

    public RelatedSitesProvider(Park park) {
        mPark = park;
    }

    public List<Site> getRelatedSites(Site site) {

        // The min bounds keep the final subList valid for short lists. With 0 or 1 sites the
        // result is empty, and with 3 sites it holds the two entries after the nearest.
        List<Site> sites = new ArrayList<>();
        sites.addAll(mPark.getParkContent().getSites());

        // Distances are recomputed and logged on every comparison. Equal distances compare as 0,
        // and because the sort is stable those sites keep their order from getSites. So if another
        // site shares the given site's coordinates, list order decides which one is skipped.
        Collections.sort(sites, (site1, site2) -> {
            float distance1 = getDistanceBetweenSites(site, site1);
            float distance2 = getDistanceBetweenSites(site, site2);
            if (distance1 > distance2) {
                return 1;
            } else if (distance1 < distance2) {
                return -1;
            } else {
                return 0;
            }
        });

        // skip the closest entry (the site itself) and take up to five neighbours
        return sites.subList(Math.min(1, sites.size()), Math.min(6, sites.size()));
    }

    /**
     * Each call builds two Location objects with an empty provider name, only to use distanceTo,
     * which gives metres as a float. The distance is computed twice: once for the debug log and
     * once for the return value.
     */
    private float getDistanceBetweenSites(Site site1, Site site2) {
        Location location1 = new Location("");
        location1.setLatitude(site1.getCoordinate().getLatitude());
        location1.setLongitude(site1.getCoordinate().getLongitude());

        Location location2 = new Location("");
        location2.setLatitude(site2.getCoordinate().getLatitude());
        location2.setLongitude(site2.getCoordinate().getLongitude());

        Log.d(RelatedSitesProvider.class.getSimpleName(), "Distance to '" + site2.getName() + "' is '" + location1.distanceTo(location2) + "'");

        return location1.distanceTo(location2);
    }
}
