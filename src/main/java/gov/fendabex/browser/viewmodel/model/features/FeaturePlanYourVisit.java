/*
 * Builds the Basic Information list of plan-your-visit entries from a ParkContent at construction.
 * The constructor runs generatePlanYourVisitItems, which calls createItem once per category in a
 * fixed order. createItem asks the text pages provider for items under one category title and adds
 * a PlanYourVisitTextItem only when some exist. A Website URL entry built from the park code goes
 * in just before the last category, so the list mixes text and URL entries behind
 * PlanYourVisitItemInterface.
 */
package gov.fendabex.browser.viewmodel.model.features;

import android.graphics.Color;
import android.net.Uri;

import gov.fendabex.browser.viewmodel.model.ParkContent;
import gov.fendabex.browser.viewmodel.model.business.TextItem;
import gov.fendabex.browser.viewmodel.model.common.ItemBackground;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The FeaturePlanYourVisit class lists all PlanYourVisitItems.
 */

public final class FeaturePlanYourVisit implements GroupItem {
    private ItemBackground mBackground = new ItemBackground(Color.BLACK);

    /**
     * Filled during construction and returned directly by getPlanYourVisitItems. Entries appear in
     * the order of the calls in generatePlanYourVisitItems.
     */
    private List<PlanYourVisitItemInterface> mPlanYourVisitItems = new ArrayList<>();


    /**
     * The ParkContent must be non-null, and so must its text pages provider and park
     * configuration, because generation dereferences each of them.
     */
    public FeaturePlanYourVisit(ParkContent parkContent) {
        generatePlanYourVisitItems(parkContent);
    }
    @Override
    public ItemBackground getBackground() {
        return mBackground;
    }

    public List<PlanYourVisitItemInterface> getPlanYourVisitItems() {
        return mPlanYourVisitItems;
    }

    private void generatePlanYourVisitItems(ParkContent parkContent) {
        // Each call passes a one-title list built as a double-brace anonymous ArrayList subclass.
        // A category with no text items is skipped, so a park with text only for dining and hours
        // yields Dining, Hours, Website.
        createItem("About", "pv_info_small_icon", "pv_info_icon", new ArrayList<String>() {{add("about");}}, parkContent);
        createItem("Areas", "pv_areas_small_icon", "pv_areas_icon", new ArrayList<String>() {{add("areas");}}, parkContent);
        createItem("Contact", "pv_contact_small_icon", "pv_contact_icon", new ArrayList<String>() {{add("contact");}}, parkContent);
        createItem("Dining", "pv_dining_small_icon", "pv_dining_icon", new ArrayList<String>() {{add("dining");}}, parkContent);
        createItem("Directions", "pv_directions_small_icon", "pv_directions_icon", new ArrayList<String>() {{add("directions");}}, parkContent);
        createItem("Exhibits", "pv_exhibits_small_icon", "pv_exhibits_icon", new ArrayList<String>() {{add("exhibits");}}, parkContent);
        createItem("FAQs", "pv_faqs_small_icon", "pv_faqs_icon", new ArrayList<String>() {{add("FAQs");}}, parkContent);
        createItem("Fees & Passes", "pv_fees_and_passes_small_icon", "pv_fees_and_passes_icon", new ArrayList<String>() {{add("fees & passes");}}, parkContent);
        createItem("Hours", "pv_hours_small_icon", "pv_hours_icon", new ArrayList<String>() {{add("hours");}}, parkContent);
        createItem("Lodging", "pv_lodging_small_icon", "pv_lodging_icon", new ArrayList<String>() {{add("lodging");}}, parkContent);
        createItem("Reservations", "pv_reservations_small_icon", "pv_reservations_icon", new ArrayList<String>() {{add("reservations");}}, parkContent);
        createItem("Rules & Regulations", "pv_rules_and_regulations_small_icon", "pv_rules_and_regulations_icon", new ArrayList<String>() {{add("rules & regulations");}}, parkContent);
        createItem("Safety", "pv_safety_small_icon", "pv_safety_icon", new ArrayList<String>() {{add("safety");}}, parkContent);
        createItem("Seasons & Weather", "pv_weather_small_icon", "pv_weather_icon", new ArrayList<String>() {{add("seasons & weather");}}, parkContent);
        createItem("Translations", "pv_translations_small_icon", "pv_translations_icon", new ArrayList<String>() {{add("translations");}}, parkContent);
        createItem("Visitor Centers", "pv_visitor_centers_small_icon", "pv_visitor_centers_icon", new ArrayList<String>() {{add("visitor centers");}}, parkContent);
        createItem("Wireless", "pv_wireless_small_icon", "pv_wireless_icon", new ArrayList<String>() {{add("wireless");}}, parkContent);

        Uri websiteUri = Uri.parse("https://www.fendabex.gov/" + parkContent.getParkConfiguration().getParkCode());
        if (websiteUri != null) {
            mPlanYourVisitItems.add(new PlanYourVisitURLItem("Website", "pv_website_small_icon", "pv_website_small_icon", websiteUri));
        }

        createItem("Other Mobile Apps", "pv_apps_small_icon", "pv_apps_icon", new ArrayList<String>() {{add("other mobile apps");}}, parkContent);
    }

    /**
     * Adds an entry carrying the title and both image names only when the provider returns a
     * non-empty list. A null list would throw on size().
     */
    private void createItem(String title, String smallImageName, String largeImageName, List<String> categoryTitles, ParkContent parkContent) {
        List<TextItem> textItems = parkContent.getTextPagesProvider().getTextItems(categoryTitles);
        if (textItems.size() > 0) {
            PlanYourVisitTextItem planYourVisitTextItem = new PlanYourVisitTextItem(title, smallImageName, largeImageName, textItems);
            mPlanYourVisitItems.add(planYourVisitTextItem);
        }
    }

    @Override
    public String getIdentifier() {
        // The identifier and name say Basic Information rather than Plan Your Visit.
        return "feature_basic_information";
    }

    @Override
    public String getName() {
        return "Basic Information";
    }
}
