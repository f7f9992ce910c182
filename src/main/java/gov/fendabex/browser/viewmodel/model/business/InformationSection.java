/*
 * Holds a section's title and description, filled by infoSectionFromJSON and read through
 * SectionProtocol.
 */
package gov.fendabex.browser.viewmodel.model.business;

import gov.fendabex.browser.viewmodel.model.common.SectionProtocol;

import org.json.JSONObject;

/**
 * A titled section of a site's information.
 */
public final class InformationSection implements SectionProtocol {

    private String mSectionTitle;
    private String mSectionDescription;

    /**
     * @return the section, or null when it has neither title nor description.
     */
    public static InformationSection infoSectionFromJSON(JSONObject data) {
        InformationSection section = new InformationSection();
        section.mSectionTitle = data.optString("title", "");
        section.mSectionDescription = data.optString("description", "");
        // Missing keys read as empty strings, so a section with only a title or only a description
        // is still kept.
        if (section.mSectionTitle.length() == 0 && section.mSectionDescription.length() == 0) {
            return null;
        }
        return section;
    }

    @Override
    public String getSectionTitle() {
        return mSectionTitle;
    }

    @Override
    public String getSectionDescription() {
        return mSectionDescription;
    }
}
