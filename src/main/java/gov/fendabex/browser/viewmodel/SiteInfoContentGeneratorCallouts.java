/*
 * Receives the generator's output in reading order; the moreItems flag is false only on the final
 * callout, whether that is a title, a paragraph or an image.
 */
package gov.fendabex.browser.viewmodel;

import gov.fendabex.browser.viewmodel.model.business.media.MediaImage;
import gov.fendabex.browser.viewmodel.model.common.SectionProtocol;

public interface SiteInfoContentGeneratorCallouts {

    void sectionNameCallout(SectionProtocol section, String sectionTitle, boolean moreItems);

    void sectionParagraphCallout(SectionProtocol section, String paragraph, boolean lastParagraph, boolean moreItems);

    void mediaImageCallout(MediaImage mediaImage, boolean moreItems);

}
