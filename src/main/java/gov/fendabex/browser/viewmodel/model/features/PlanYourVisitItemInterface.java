package gov.fendabex.browser.viewmodel.model.features;

/**
 * Implemented by PlanYourVisitTextItem and PlanYourVisitURLItem; the title and image names
 * identify the entry.
 */
public interface PlanYourVisitItemInterface {
    // a URL to an external Website or a TextItem containing information about a certain PlanYourVisitItem (Hours, Dining, about etc)
    String getTitle();
    String getSmallImageName();
    String getLargeImageName();
}
