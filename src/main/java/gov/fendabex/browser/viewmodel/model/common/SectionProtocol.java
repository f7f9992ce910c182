package gov.fendabex.browser.viewmodel.model.common;

/**
 * A protocol that represents a section to be displayed.
 * Sections contain a title and a description.
 */
public interface SectionProtocol {

    /**
     * Implementations may return null; no check exists at this level.
     */
    String getSectionTitle();

    String getSectionDescription();

}
