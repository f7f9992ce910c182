/*
 * Implements SectionProtocol with a title and description fixed at construction. The getters
 * return exactly what the constructor received, including null, and no setter exists to change
 * them.
 */
package gov.fendabex.browser.viewmodel.model.common;

/**
 * Represents a simple description with a title and a description
 */
public final class SimpleInfoSection implements SectionProtocol {
    private String mSectionTitle;
    private String mSectionDescription;


    public String getSectionTitle() {
        return mSectionTitle;
    }

    public String getSectionDescription() {
        return mSectionDescription;
    }

    public SimpleInfoSection(String title, String description) {
        mSectionTitle = title;
        mSectionDescription = description;
    }
}
