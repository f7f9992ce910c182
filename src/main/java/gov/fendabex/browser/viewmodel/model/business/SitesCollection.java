package gov.fendabex.browser.viewmodel.model.business;

import android.graphics.Color;
import android.util.Log;

import gov.fendabex.browser.viewmodel.model.business.media.MediaAudio;
import gov.fendabex.browser.viewmodel.model.business.media.MediaImage;
import gov.fendabex.browser.viewmodel.model.common.CollectionType;
import gov.fendabex.browser.viewmodel.model.common.ItemBackground;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

import java.util.List;

/**
 * A named list of sites, built from a category, a tour or a plain list of sites.
 */
public final class SitesCollection implements GroupItem {

    private Tour mTour;
    private List<Site> mSites;
    private MediaImage mPrimaryImage;
    private String mCollectionDescription;
    private String mName;
    private String mIdentifier;
    private CollectionType mType;

    /**
     * The background stays black unless a primary image is given.
     */
    private ItemBackground mBackground = new ItemBackground(Color.BLACK);

    private SitesCollection(String identifier, String name, Tour tour, MediaImage primaryImage,
                            String collectionDescription, List<Site> sites, CollectionType type) {

        //"highlights" is shown under another name
        if (name.equalsIgnoreCase("highlights")) {
            name = "What to See";
        }
        mIdentifier = identifier;
        //and we make sure names are not empty
        mName = name.length() > 0 ? name : "Unnamed collection";
        //only tours pass one
        mTour = tour;
        mPrimaryImage = primaryImage;
        if (primaryImage != null)
            mBackground.setImageItem(primaryImage.getImageItem());
        mCollectionDescription = collectionDescription;
        // Every site is flagged as belonging to a collection, and nothing here clears the flag.
        // The given list is stored as is, so later changes to it show through.
        for (Site s : sites)
            s.setInSiteCollection(true);
        mSites = sites;
        mType = type;
    }

    @Override
    public String getIdentifier() {
        return mIdentifier;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public ItemBackground getBackground() {
        return mBackground;
    }

    public Tour getTour() {
        return mTour;
    }

    public MediaImage getPrimaryImage() {
        return mPrimaryImage;
    }

    public String getCollectionDescription() {
        return mCollectionDescription;
    }

    public List<Site> getSites() {
        return mSites;
    }

    public CollectionType getType() {
        return mType;
    }

    /**
     * Returns null for an empty list. The image comes from the first site that has a representable
     * one and may stay null. The result has no tour, so audioForSite and siteForAudio must not be
     * called on it.
     */
    public static SitesCollection create(String name, String collectionDescription, List<Site> sites, String identifier) {
        if(sites.size() > 0) {
            MediaImage image = null;
            for(Site site : sites) {
                image = site.anyRepresentableImage();
                if(image != null) {
                    break;
                }
            }
            return new SitesCollection(identifier, name, null, image, collectionDescription, sites, CollectionType.COLLECTION_TYPE_DEFAULT);
        }
        else {
            return null;
        }
    }

    /**
     * The identifier is the lower-cased category name, so categories whose names differ only in
     * case get the same identifier.
     */
    public static SitesCollection sitesCollectionFromCategory(Category category) {
        if (category.getSites().size() > 0) {
            //we declare an image to later add
            MediaImage image = null;
            //for all the contained sites
            for (Site s : category.getSites()) {
                //get an image representing the site
                image = s.anyRepresentableImage();
                //if it's valid
                if (image != null)
                    //stop at the first valid image, else stay null
                    break;
            }
            //returned collection's image can be null
            return new SitesCollection(category.getName().toLowerCase(),
                    category.getName(),
                    null,
                    image,
                    category.getCategoryDescription(),
                    category.getSites(),
                    CollectionType.COLLECTION_TYPE_DEFAULT);
        } else
            Log.d(SitesCollection.class.getSimpleName(), "Trying to create collection from empty category: " +
                    category.getName());
        //if we don't even have one site we wouldn't be able to produce a valid collection
        return null;
    }

    public static SitesCollection sitesCollectionFromTour(Tour tour) {
        if (tour.getSites().size() > 0) {
            //assume we don't have audio inside tour
            boolean hasAudio = false;
            //if any site has audio, mark the collection as with audio
            for (Site s : tour.getSites())
                if (tour.primaryAudioForSite(s) != null) {
                    hasAudio = true;
                    break;
                }

            // The type records whether at least one site in the tour has primary audio.
            return new SitesCollection(tour.getIdentifier(),
                    tour.getName(),
                    tour,
                    tour.getPrimaryImage(),
                    tour.getTourDescription(),
                    tour.getSites(),
                    hasAudio ? CollectionType.COLLECTION_TYPE_GUIDED_TOUR_WITH_AUDIO :
                            CollectionType.COLLECTION_TYPE_GUIDED_TOUR);
        } else
            Log.d(SitesCollection.class.getSimpleName(), "Trying to create collection from empty tour: " + tour
                    .getName());
        //if we don't even have one site we wouldn't be able to produce a valid collection
        return null;
    }

    public boolean isTour() {
        return this.getType() == CollectionType.COLLECTION_TYPE_GUIDED_TOUR || this.getType() ==
                CollectionType.COLLECTION_TYPE_GUIDED_TOUR_WITH_AUDIO;
    }

    /**
     * Only valid when isTour() is true. Collections built by create or sitesCollectionFromCategory
     * have a null tour.
     */
    public MediaAudio audioForSite(Site s) {
        return getTour().primaryAudioForSite(s);
    }

    //recovers the site whose primary audio is the given audio
    public Site siteForAudio(Object audio) {
        for (Site s : this.getSites()) {
            //sites without audio are skipped
            MediaAudio siteAudio = this.getTour().primaryAudioForSite(s);
            if (siteAudio != null && siteAudio.equals(audio))
                //then we found the site for audio
                return s;
        }
        //returns null if the audio is not found
        return null;
    }
}
