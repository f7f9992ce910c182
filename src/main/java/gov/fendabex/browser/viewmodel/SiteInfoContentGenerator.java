/*
 * Streams a site's sections, their paragraphs and a list of media images to a callouts receiver in
 * reading order, placing images between paragraphs. A first pass splits each section description
 * into trimmed, non-empty paragraphs. The second pass walks the sections, emitting each section
 * name, each paragraph, and an image whenever enough paragraph text has gone by since the last
 * one. Images not placed by then are emitted at the end. Each image is emitted once, in list
 * order, and the moreItems flag on a callout is false only on the final callout.
 */
package gov.fendabex.browser.viewmodel;

import android.util.Log;

import gov.fendabex.browser.viewmodel.model.business.media.MediaImage;
import gov.fendabex.browser.viewmodel.model.common.SectionProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SiteInfoContentGenerator {

    /**
     * Sections are walked in list order, and images are consumed by index from the front of their
     * list.
     */
    List<SectionProtocol> mSections;
    List<MediaImage> mMediaImages;

    public SiteInfoContentGenerator(List<SectionProtocol> sections, List<MediaImage> mediaImages) {
        mSections = sections;
        mMediaImages = mediaImages;
    }

    public void generateSequentiallyWithCallouts(SiteInfoContentGeneratorCallouts callouts) {
        //Scan all generation events ahead to know where we will have next section y/n, next text y/n, next image y/n.

        Map<String, List<String>> paragraphs = new HashMap<String, List<String>>();
        // Used only for the debug log below.
        int totalParagraphs = 0;

        for (SectionProtocol section : mSections) {
            List<String> sectionParagraphs = new ArrayList<String>();

            // Splits on a blank line: a line break, optional spaces or tabs, then another line
            // break, where CRLF, CR or LF each count as one break. For example, "A\n \nB" gives
            // "A" and "B", while a single "\n" keeps both lines in one paragraph.
            for (String paragraph : section.getSectionDescription().split("(?:\\r\\n|[\\r\\n])[ \\t]*(?:\\r\\n|[\\r\\n])")) {
                if (paragraph.trim().length() > 0) {
                    sectionParagraphs.add(paragraph.trim());
                }
            }

            // The second pass looks each list up again by this key, so sections with equal
            // toString values share one entry.
            paragraphs.put(section.toString(), sectionParagraphs);
            totalParagraphs += sectionParagraphs.size();
        }

        Log.d(SiteInfoContentGenerator.class.getSimpleName(), "Got " + mSections.size() + " sections, " + totalParagraphs + " paragraphs, " + mMediaImages.size() + " images");

        int totalImagesGenerated = 0;
        // The first image waits for 180 characters of paragraph text; after each image the
        // threshold resets to 200.
        int charactersLeftBeforeImage = 180;

        for (int sectionIndex = 0; sectionIndex < mSections.size(); sectionIndex++) {
            SectionProtocol section = mSections.get(sectionIndex);
            boolean isLastSection = (sectionIndex == mSections.size() - 1);

            List<String> sectionParagraphs = paragraphs.get(section.toString());
            Log.d(SiteInfoContentGenerator.class.getSimpleName(), "Section \"" + section.getSectionTitle() + "\". Paragraphs: " + sectionParagraphs);

            //Will there be more items? As in, more sections, images or paragraphs?
            boolean moreItems = true;

            // A section title reports more to come unless it is the final section, has no
            // paragraphs and every image has already been emitted.
            if (!isLastSection || (sectionParagraphs.size() > 0) || totalImagesGenerated < mMediaImages.size()) {
                moreItems = true;
            } else {
                moreItems = false;
            }

            callouts.sectionNameCallout(section, section.getSectionTitle(), moreItems);
            Log.d(SiteInfoContentGenerator.class.getSimpleName(), "Section name callout: \"" + section.getSectionTitle() + "\"");

            for (int paragraphIndex = 0; paragraphIndex < sectionParagraphs.size(); paragraphIndex++) {
                String paragraph = sectionParagraphs.get(paragraphIndex);
                charactersLeftBeforeImage -= paragraph.length();


                // Clamped at zero so the image check below tests for equality; text beyond the
                // threshold does not carry over to the next image.
                if (charactersLeftBeforeImage < 0) {
                    charactersLeftBeforeImage = 0;
                }

                boolean isLastParagraph = paragraphIndex == sectionParagraphs.size() - 1;

                // The image follows the paragraph that uses up the budget. With paragraphs of 100
                // and 90 characters, 180-100 leaves 80, then 80-90 clamps to 0, so the image comes
                // after the second paragraph. Once images run out, the counter stays at 0 and no
                // image is emitted.
                boolean shouldGenerateImage = charactersLeftBeforeImage == 0 && totalImagesGenerated < mMediaImages.size();

                // False only for the final paragraph of the final section when no image follows it
                // and none remain.
                if (isLastSection && isLastParagraph && !shouldGenerateImage && totalImagesGenerated >= mMediaImages.size()) {
                    moreItems = false;
                } else {
                    moreItems = true;
                }

                Log.d(SiteInfoContentGenerator.class.getSimpleName(), "Paragraph callout: \"" + paragraph + "\". Characters left to generate: " + charactersLeftBeforeImage);

                //callout
                callouts.sectionParagraphCallout(section, paragraph, isLastParagraph, moreItems);

                if (shouldGenerateImage) {
                    MediaImage mediaImage = mMediaImages.get(totalImagesGenerated);
                    totalImagesGenerated += 1;

                    Log.d(SiteInfoContentGenerator.class.getSimpleName(), "Image callout: " + totalImagesGenerated + "/" + mMediaImages.size());

                    //callout
                    if (isLastSection && isLastParagraph && totalImagesGenerated >= mMediaImages.size()) {
                        moreItems = false;
                    } else {
                        moreItems = true;
                    }

                    // After this image more follows, unless it was the last image and came after
                    // the final paragraph of the final section.
                    callouts.mediaImageCallout(mediaImage, moreItems);

                    //reset character count
                    charactersLeftBeforeImage = 200;
                }
            }
        }

        Log.d(SiteInfoContentGenerator.class.getSimpleName(), "Generation finished. Images generated: " + totalImagesGenerated + "/" + mMediaImages.size() + ". Will do callout for images left.");

        // Images not yet placed, for example when the text is shorter than the thresholds, are
        // emitted here in order, the last one with moreItems false. With no sections at all, this
        // loop is the only output.
        while (totalImagesGenerated < mMediaImages.size()) {
            MediaImage mediaImage = mMediaImages.get(totalImagesGenerated);
            totalImagesGenerated += 1;
            boolean moreItems = totalImagesGenerated < mMediaImages.size();

            Log.d(SiteInfoContentGenerator.class.getSimpleName(), "Image callout: " + totalImagesGenerated + "/" + mMediaImages.size());
            callouts.mediaImageCallout(mediaImage, moreItems);
        }
    }
}
