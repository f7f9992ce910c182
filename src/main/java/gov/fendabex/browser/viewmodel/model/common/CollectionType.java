package gov.fendabex.browser.viewmodel.model.common;

/**
 * A collection type, which supports variations in the user experience.
 *
 */
public enum CollectionType {

    /**
     * Plain collection, without either of the guided-tour variations below.
     */
    COLLECTION_TYPE_DEFAULT,

    /**
     * Used to indicate a collection of location items forms a guided tour.
     */
    COLLECTION_TYPE_GUIDED_TOUR,

    /**
     * Used to indicate a collection of location items forms a guided tour with audio.
     */
    COLLECTION_TYPE_GUIDED_TOUR_WITH_AUDIO
}
