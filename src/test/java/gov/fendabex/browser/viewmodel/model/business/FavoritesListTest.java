/*
 * Marks four keys as favourites through StorageUtil, then builds the favourites list for park LYJO
 * and checks what each key resolved to. A site id becomes a Site, and names saved through the site
 * or the service setter become SitesCollection items. An event id the park does not know is
 * dropped, so three items come back from four saved keys.
 */
package gov.fendabex.browser.viewmodel.model.business;

import static org.junit.Assert.assertEquals;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Saved items of park LYJO: site ids and collection names resolve to the park's sites and collections. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesListTest {

    @Test
    public void savedIdsAndNamesResolveToSitesAndCollections() {
        ParkMobileApplication app = ParkMobileApplication.INSTANCE;
        app.getParkRouter().onParkSelect("LYJO");
        StorageUtil.getInstance().setSiteFavouriteState(app, "s_lodge", true);
        // A collection name saved through the site setter still resolves to a SitesCollection, as
        // the assertion below expects.
        StorageUtil.getInstance().setSiteFavouriteState(app, "Campgrounds", true);
        StorageUtil.getInstance().setServiceFavouriteState(app, "Trailheads", true);
        StorageUtil.getInstance().setEventFavouriteState(app, "no_such_event", true);

        Set<String> found = new HashSet<>();
        List<GroupItem> favorites = new FavoritesList().getFavoritesList(app);
        for (GroupItem item : favorites) {
            found.add(item.getClass().getSimpleName() + ":" + item.getName());
        }
        assertEquals(Set.of("Site:Lakeside Lodge", "SitesCollection:Campgrounds", "SitesCollection:Trailheads"), found);
        // The size check catches duplicates that the set above would hide.
        assertEquals(3, favorites.size());
    }
}
