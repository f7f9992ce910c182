package gov.fendabex.browser.viewmodel.model.business;

import android.content.Context;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.viewmodel.Park;
import gov.fendabex.browser.viewmodel.model.ParkContent;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved items of the current park: sites and collections (by site id or collection name),
 * service collections and events (by id).
 */
public class FavoritesList {

    public List<GroupItem> getFavoritesList(Context context) {
        List<GroupItem> favorites = new ArrayList<>();
        Park park = ParkMobileApplication.INSTANCE.getCurrentPark();
        if (park == null || park.getParkContent() == null) {
            return favorites;
        }
        ParkContent content = park.getParkContent();
        StorageUtil storage = StorageUtil.getInstance();

        List<String> names = new ArrayList<>(storage.getFavoritesSites(context));
        names.addAll(storage.getFavoritesServices(context));
        for (String name : names) {
            GroupItem item = content.findSite(name);
            if (item == null) {
                item = findCollection(content, name);
            }
            if (item != null && !favorites.contains(item)) {
                favorites.add(item);
            }
        }
        for (String identifier : storage.getFavoritesEvents(context)) {
            Event event = content.getEventsProvider().getEventByIdentifier(identifier);
            if (event != null) {
                favorites.add(event);
            }
        }
        return favorites;
    }

    /**
     * Looks for a collection of that name among the park's collections (service groups add theirs
     * there too).
     */
    private SitesCollection findCollection(ParkContent content, String name) {
        for (SitesCollection collection : content.getCollections()) {
            if (collection.getName().equalsIgnoreCase(name)) {
                return collection;
            }
        }
        return null;
    }
}
