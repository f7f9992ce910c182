/*
 * Builds, once at construction, the ordered list and identifier map of groups for one park from
 * its ParkContent. load() runs a fixed sequence: site collections and tours, then service groups
 * that gather sites whose facility types match a type list and reach a minimum count, then feature
 * and text-page groups, and last a stub for each override name not yet present. Every group goes
 * through the private addGroup, which derives an icon name, applies GroupOverride and stores the
 * result in both the list and the map. The Services group reads the service-based groups already
 * stored, so it has to be built after them.
 */
package gov.fendabex.browser.viewmodel.dataproviders;

import android.net.Uri;

import gov.fendabex.browser.viewmodel.model.ParkContent;
import gov.fendabex.browser.viewmodel.model.business.Facility;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.business.TextItem;
import gov.fendabex.browser.viewmodel.model.features.FeatureAboutThePark;
import gov.fendabex.browser.viewmodel.model.features.FeatureAllServices;
import gov.fendabex.browser.viewmodel.model.features.FeatureCalendar;
import gov.fendabex.browser.viewmodel.model.features.FeatureNearbySites;
import gov.fendabex.browser.viewmodel.model.features.FeatureOpenURL;
import gov.fendabex.browser.viewmodel.model.features.FeaturePlanYourVisit;
import gov.fendabex.browser.viewmodel.model.features.FeaturePopularPlaces;
import gov.fendabex.browser.viewmodel.model.group.Group;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;
import gov.fendabex.browser.viewmodel.model.image.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class loads groups based on park content. Groups can contain anything inherited from {@link GroupItem}.
 *
 * Every group passes through {@link GroupOverride}, so its properties can be overridden by park content, and
 * groups named only in the overrides are added as empty stubs.
 */

public final class GroupsProvider {

    /**
     * Source of sites, collections, tours, text pages and configuration; it is also handed to each
     * GroupOverride so content can change group properties.
     */
    private ParkContent mParkContent;

    /**
     * Groups in the order load() adds them; getGroups() exposes this order and the Services
     * feature sees it.
     */
    private List<Group>             mGroups     = new ArrayList<>();
    /**
     * The same groups keyed by getIdentifier(), read after overrides. A later group with an equal
     * identifier replaces the earlier entry here, while both stay in mGroups.
     */
    private Map<String, Group>      mGroupsMap  = new HashMap<>();

    public GroupsProvider(ParkContent parkContent) {
        mParkContent = parkContent;
        // Everything is built eagerly, so both collections are complete when the constructor
        // returns.
        load();
    }

    public List<Group> getGroups() {
        // Returns the internal list itself, not a copy, so a caller that modifies it changes this
        // provider's state.
        return mGroups;
    }

    public Map<String, Group> getGroupsMap() {
	    // Also the internal map, keyed by the identifiers groups have after overrides.
	    return mGroupsMap;
    }

    // -- private

    private void load() {
        // Collections run first so their groups lead the list, followed by the tours group and
        // then the service-type groups in the order called here.
        addGroupsForCollections();
        addGroupsForTours();
        groupTrailheads();
        groupScenicAndWildlife();
        groupParking();
        groupRestrooms();
        groupWhereToEat();
        groupWheelchairAccess();
        groupArtsAndEducation();
        groupFindARanger();
        groupGettingAround();
        groupBusesAndShuttles();
        groupCamping();
        groupWaterRecreation();
        groupBoatingAndFishing();
        groupWinterRecreation();
        groupWhereToStay();
        groupCycling();
        groupShopping();
        groupCellularAndWifi();
        groupEmergency();
        groupRefuel();

        // subject to overrides
        groupParkInfo();
        groupFeatureAboutPark();
        groupFeaturePopularPlaces();
        groupFeatureCalendar();
        groupFeatureNearbySites();
        groupFeaturePlanYourVisit();

        // Must follow every service-type group call above, because getServiceBasedGroups only sees
        // groups already in mGroups; if it ran earlier the Services feature would get a shorter or
        // empty list.
        groupFeatureAllServices();

        // Adds a group only when the park has a webcams URL.
        groupFeatureWebcams();
        groupFeatureConnectWithUs();

        // These text-page groups are added only when matching pages exist.
        groupAbout();
        groupAccessibility();
        groupFAQs();
        groupSafety();

        // add stubs for custom groups
        for (String overriddenGroup : GroupOverride.overriddenGroupsFromContent(mParkContent)) {
            // A stub is added only when the lowercased override name is not already a map key. For
            // example, an override named "Hidden Beaches" whose lowercase form matches no
            // identifier gets an empty group.
            if (!mGroupsMap.containsKey(overriddenGroup.toLowerCase())) {
                // The stub has an empty description, no image, an empty item list and is not
                // service-based; it then passes through GroupOverride like any other group.
                addGroup(overriddenGroup, "", null, new ArrayList<GroupItem>(), false);
            }
        }
    }
    
    /**
     * Public entry for adding a group without a category after construction; it shares the icon
     * naming, override and storage steps of the private overload.
     */
    public void addGroup(String title, String description, ImageItem image, List<GroupItem> items, boolean isServiceBased)
    {
    	addGroup(title, description,  null, image, items, isServiceBased);
    }
    
    /**
     * Sole place where groups are stored, so each one gets an icon name and its overrides before
     * it is visible in the list or map.
     */
    private void addGroup(String title, String description, String category, ImageItem image, List<GroupItem> items, boolean isServiceBased) {
        // e.g. "Arts and Education" -> "arts_and_education_group_icon"
    	String iconName = ( title + "_group_icon" ).toLowerCase().replaceAll(" ", "_");
        @SuppressWarnings("UnnecessaryLocalVariable") Group group = new Group(title, description, category, image, iconName, items, isServiceBased);
        // A new GroupOverride is built for each group from the original title and applied before
        // storage, so the list and map hold the overridden group.
        new GroupOverride(mParkContent, title).applyOverrides(group);

        mGroupsMap.put(group.getIdentifier(), group);
        // Appended last, so list order equals call order in load().
        mGroups.add(group);
    }

    /**
     * Defaults to a minimum of one matching site.
     */
    private void addGroupForSitesWithServiceTypes(final List<String> serviceTypes, String title, String fallbackDescription) {
        addGroupForSitesWithServiceTypes(serviceTypes, title, fallbackDescription, 1);
    }

    private void addGroupForSitesWithServiceTypes(final List<String> serviceTypes, String title, String fallbackDescription, int minimumRequired) {
	    // Values below 1 are raised to 1, so a group is never added with zero sites; 0 and -2 both
	    // become 1.
	    if ( minimumRequired < 1 )
		    minimumRequired = 1;

        // iterate through sites with service types
        List<GroupItem> sites = new ArrayList<>();
        // Matching sites keep the order of getSites().
        for (Site site : mParkContent.getSites()) {

            // check if site offer facilities that match appropriate serviceTypes
            boolean match = false;
            // Stops at the first facility whose type is in the list, so a site with several
            // matching facilities is still added once.
            for (Facility facility : site.getFacilities()) {
                // Matching uses List.contains, which is exact, case-sensitive equality with the
                // type strings.
                if (serviceTypes.contains(facility.getType())) {
                    match = true;
                    break;
                }
            }

            if (match) {
                sites.add(site);
            }
        }

        // find appropriate text pages place group description
        String groupDescription = null;
        // Only titles with an entry in relatedTextItems get related pages; for every other title
        // this loop finds nothing and the fallback is used.
        for (TextItem textItem : relatedTextItems(title)) {
            // Null or empty page descriptions are skipped; the first non-empty one, in
            // related-list order, wins.
            if (textItem.getPageDescription() != null && textItem.getPageDescription().length() > 0) {
                groupDescription = textItem.getPageDescription();
                break;
            }
        }

        // if no description found for a group try to use fallback description if any
        if (groupDescription == null) {
            // The fallback may itself be empty, as for Buses and Shuttles, which gives an empty
            // string rather than null.
            groupDescription = fallbackDescription;
        }

        // Add group if enough sites with matching service types were found
        if (sites.size() >= minimumRequired)
            addGroup(title, groupDescription, null,  sites, true);
    }

    private void addGroupsForCollections() {
        // Creates one non-service group per collection, in collection order, from its name,
        // description and sites; the sites are copied into a new item list.
        List<SitesCollection> groups = new ArrayList<>(mParkContent.getCollections());
        for (final SitesCollection collection : groups) {
            addGroup(collection.getName(), collection.getCollectionDescription(), null, new ArrayList<GroupItem>(collection.getSites()), false);
        }
    }

    private void addGroupsForTours() {
        // All tour collections share one group titled "Find Your Way" with category "Tours"; when
        // there are no tours, nothing is added.
        if (mParkContent.getTourCollections().size() > 0) {
                addGroup("Find Your Way", "Explore the park at your own pace with a self-guided tour.",
                    "Tours", null, new ArrayList<GroupItem>(mParkContent.getTourCollections()), false);
        }
    }

    private void groupArtsAndEducation() {
        // Needs at least 3 matching sites. guided_hike, guided_tours, ranger_led_events and
        // ranger_programs also appear in Find a Ranger, so one site can land in both groups.
        addGroupForSitesWithServiceTypes(
                new ArrayList<String>() {{
                    add("amphitheater");
                    add("audio_tours");
                    add("cannon_display");
                    add("educational_program");
                    add("event_facility");
                    add("events");
                    add("exhibit");
                    add("gallery");
                    add("guided_hike");
                    add("guided_tours");
                    add("historic_site");
                    add("interpretive_exhibit");
                    add("junior_ranger_program");
                    add("library");
                    add("living_history_demonstrations");
                    add("museum");
                    add("nature_trail");
                    add("park_film");
                    add("ranger_led_events");
                    add("ranger_programs");
                    add("recording_booth");
                    add("self_guided_tour");
                    add("self_guided_trail");
                    add("statue");
                    add("tactile_exhibit");
                    add("theater");
                    add("ticket_sales");
                    add("tours");
                    add("young_scientist_program");
                }},
                "Arts and Education", "Featured exhibitions, learning opportunities and art installations", 3);
    }

    private void groupBoatingAndFishing() {
        // Needs 3 sites. For this title, relatedTextItems also looks for pages with identifier
        // "fishing at gateway" to supply the description.
        addGroupForSitesWithServiceTypes(
                new ArrayList<String>() {{
                    add("aquatic_invasive_species_inspection_sticker");
                    add("boat_charter");
                    add("boat_dock");
                    add("boating_permit");
                    add("boat_launch");
                    add("boat_tours");
                    add("boat_trailer_parking");
                    add("fish_cleaning");
                    add("fishing");
                    add("fishing_license");
                    add("fishing_pier");
                    add("hand_launch_small_boat_launch");
                    add("pier");
                    add("rowboating");
                }},
                "Boating and Fishing", "These sites can help you get in and out of the water. Fishing Permits can be acquired at the nearest visitor center.", 3);
    }

    private void groupBusesAndShuttles() {
        // Needs 6 stop sites. The fallback description is empty, so without a related page the
        // group description is "".
        addGroupForSitesWithServiceTypes(
                new ArrayList<String>() {{
                    add("bus_shuttle_stop");
                    add("bus_stop");
                    add("shuttle_stop");
                    add("trolley_stop");
                }},
                "Buses and Shuttles", "", 6);
    }

    private void groupCamping() {
        // Needs 2 camping sites.
        addGroupForSitesWithServiceTypes(
                new ArrayList<String>() {{
                    add("backcountry_campsite");
                    add("campground");
                    add("group_camp");
                    add("rv_camping");
                    add("rv_campground");
                    add("tent_camping");
                }},
                "Camping", "Camp under the stars. Some campgrounds may require reservations.", 2);
    }

    private void groupCellularAndWifi() {
        // Needs 2 sites. A page with identifier "cell phone service & wi-fi" can supply the
        // description.
        addGroupForSitesWithServiceTypes(
                new ArrayList<String>() {{
                    add("wifi");
                    add("telephone");
                    add("cell_phone_charging");
                }},
                "Cellular and Wifi", "Get online or make a call at one of these locations. Connection speeds vary.", 2);
    }

    private void groupCycling() {
        // Needs 6 bike-friendly sites.
        addGroupForSitesWithServiceTypes(
                new ArrayList<String>() {{
                    add("bike_rack");
                    add("bike_repair_station");
                    add("bicycling");
                    add("bike_rental");
                }},
                "Cycling", "These sites are especially bike-friendly.", 6);
    }

    private void groupEmergency() {
        // A single matching site is enough; ranger_station also counts toward Find a Ranger.
        addGroupForSitesWithServiceTypes(
                new ArrayList<String>() {{
                    add("emergency_contact");
                    add("emergency_telephone");
                    add("first_aid");
                    add("hospital");
                    add("aed");
                    add("medical");
                    add("ranger_station");
                }},
                "Emergency", "Call 911 or signal a Ranger if your needs are urgent. Otherwise one of these sites might be helpful.", 1);
    }

    private void groupFindARanger() {
        // One site is enough. A page with identifier "visitor center more pages" can supply the
        // description.
        addGroupForSitesWithServiceTypes(
                new ArrayList<String>() {{
                    add("ranger_present");
                    add("ranger_station");
                    add("guided_hike");
                    add("guided_tours");
                    add("ranger_led_events");
                    add("ranger_programs");
                }},
                "Find a Ranger", "You can find a ranger at one of these sites. Check operating hours before heading to a site.", 1);
    }

    private void groupParking() {
        // Needs 3 sites offering parking or electric car charging.
        addGroupForSitesWithServiceTypes(
                new ArrayList<String>() {{
                    add("parking");
                    add("electric_car_charging");
                }},
                "Parking", "The following sites offer parking. Some sites may require permits, at a visitor center for more information.", 3);
    }

    private void groupRecreation() {
        addGroupForSitesWithServiceTypes(
                new ArrayList<String>() {{
                    add("beach_access");
                    add("bear_spray");
                    add("bear_spray_rental");
                    add("bicycling");
                    add("bike_rack");
                    add("bike_rental");
                    add("bike_repair_station");
                    add("canoe_access");
                    add("cookout");
                    add("diving");
                    add("fire_grate");
                    add("grill");
                    add("guided_hike");
                    add("horseback_riding");
                    add("off_road_vehicle_access");
                    add("permits");
                    add("photo_point");
                    add("picnic_area");
                    add("picnic_tables");
                    add("playground");
                    add("registration");
                    add("shelter");
                    add("stable");
                    add("stagecoach_rides");
                    add("star_gazing");
                }},
                "Recreation", "These sites offer a variety of recreation opportunities.", 3);
    }

    private void groupRefuel() {
        // One site is enough. repair_and_towing also counts toward Getting Around, and hyphenated
        // types must match exactly as written.
        addGroupForSitesWithServiceTypes(
                new ArrayList<String>() {{
                    add("gas_station");
                    add("fuel");
                    add("repair_and_towing");
                    add("gasoline");
                    add("gasoline-diesel");
                    add("gasoline-unleaded");
                }},
                "Refuel", "Repair services, towing and fuel.", 1);
    }

    private void groupRestrooms() {
        // Needs 3 sites with any restroom-type facility.
        addGroupForSitesWithServiceTypes(
                new ArrayList<String>() {{
                    add("restroom");
                    add("showers");
                    add("pit_toilet");
                    add("baby_changing_station");
                    add("family_restroom");
                    add("flush_toilets");
                    add("seasonal_restrooms");
                    add("vault_toilets");
                }},
                "Restrooms", "The following sites offer bathroom facilities.", 3);
    }

    private void groupScenicAndWildlife() {
        // Needs 6 sites; lighthouse and marina also count toward Water Recreation.
        addGroupForSitesWithServiceTypes(
                new ArrayList<String>() {{
                    add("lighthouse");
                    add("marina");
                    add("scenic_overlook");
                    add("seal_and_sea_lion_viewing");
                    add("walk_of_boardwalk");
                    add("waterfowl");
                    add("whale_watching");
                    add("wildlife_viewing");
                    add("photo_point");
                    add("scenic_viewpoint");
                    add("shipwreck");
                    add("spotting_scope");
                    add("spotting_scope");
                    add("spotting_scope");
                }},
                "Scenic and Wildlife", "Bring a camera, sketchpad or binoculars to one of these great vantage points.", 6);
    }

    private void groupShopping() {
        // The title is "Snacks and Souvenirs", so the icon name becomes
        // "snacks_and_souvenirs_group_icon". Needs 4 sites.
        addGroupForSitesWithServiceTypes(
                new ArrayList<String>() {{
                    add("atm");
                    add("book_and_souvenir_shop");
                    add("bookstore");
                    add("convenience_store");
                    add("english_store");
                    add("gift_shop");
                    add("groceries");
                    add("museum_store");
                    add("rentals");
                    add("souvenir_shop");
                    add("store");
                    add("supplies");
                    add("vending_machine");
                    add("vendors");
                }},
                "Snacks and Souvenirs", "Here you’ll find everything from snacks to souvenirs to specialty supplies. Some locations may be cash only.", 4);
    }

    private void groupTrailheads() {
        // Needs 3 trailhead sites.
        addGroupForSitesWithServiceTypes(
                new ArrayList<String>() {{
                    add("trailhead");
                    add("trailhead_information");
                }},
                "Trailheads",
                "Take your first step into the wilderness from any of these locations. Trail conditions may vary; with a Ranger for hiking and backpacking advice.",
                3);
    }

    private void groupGettingAround() {
        // Needs 4 sites; repair_and_towing is shared with Refuel.
        addGroupForSitesWithServiceTypes(
                new ArrayList<String>() {{
                    add("airfield");
                    add("airport");
                    add("automated_entrance");
                    add("entrance");
                    add("entrance_station");
                    add("fee_station");
                    add("off_road_vehicle_access");
                    add("passenger_ferry_tickets_service");
                    add("passes");
                    add("pedestrian");
                    add("pedestrian_crossing");
                    add("permits");
                    add("rail_station");
                    add("repair_and_towing");
                    add("towing");
                    add("tunnel");
                    add("vehicle_ferry");
                }},
                "Getting Around",
                "These sites offer transportation services. Check individual site descriptions for more information.",
                4);
    }

    private void groupWaterRecreation() {
        // Needs 6 sites; hand_launch_small_boat_launch and rowboating also count toward Boating
        // and Fishing.
        addGroupForSitesWithServiceTypes(
                new ArrayList<String>() {{
                    add("hand_launch_small_boat_launch");
                    add("kayaking");
                    add("lighthouse");
                    add("marina");
                    add("motorboating");
                    add("rowboating");
                    add("sailing");
                    add("snorkeling");
                    add("surfing");
                    add("swimming");
                    add("tidepooling");
                    add("wading");
                    add("windsurfing");
                }},
                "Water Recreation", "These sites offer a variety of water recreation opportunities.", 6);
    }

    private void groupWheelchairAccess() {
        // Needs 3 sites.
        addGroupForSitesWithServiceTypes(
                new ArrayList<String>() {{
                    add("wheelchair_access");
                    add("sand_wheelchair");
                    add("accessible_rooms");
                }},
                "Wheelchair Access", "All of these sites should be wheelchair accessible.", 3);
    }

    private void groupWhereToEat() {
        // Needs 3 food or drink sites.
        addGroupForSitesWithServiceTypes(
                new ArrayList<String>() {{
                    add("bar");
                    add("cafeteria");
                    add("coffee");
                    add("dining");
                    add("food_service");
                    add("ice_cream");
                    add("meals");
                    add("quick_service");
                    add("snacks");
                    add("table_service");
                    add("wine");
                }},
                "Where to Eat", "Stop by any of these convenient locations for a bite.", 3);
    }

    private void groupWhereToStay() {
        // Needs 2 lodging sites.
        addGroupForSitesWithServiceTypes(
                new ArrayList<String>() {{
                    add("cabin");
                    add("hotel");
                    add("furnished_rooms");
                    add("lodging");
                }},
                "Where to Stay", "Stay in the park at one of these cozy places.", 2);
    }

    private void groupWinterRecreation() {
        // Needs 3 sites.
        addGroupForSitesWithServiceTypes(
                new ArrayList<String>() {{
                    add("cross_country_skiing");
                    add("ski_rental");
                    add("chair_lift_ski_lift");
                    add("downhill_skiing");
                    add("ice_fishing");
                    add("ice_skating");
                    add("sledding");
                    add("snowboarding");
                    add("snowmobile_trail");
                    add("snow-shoeing");
                    add("winter_recreation_area");
                }},
                "Winter Recreation", "From skiing to skating and ice fishing, these locations are perfect for cold weather fun.", 3);
    }

    /**
     * Adds a one-item group holding the Park Info & FAQs page when that page exists; otherwise it
     * adds nothing.
     */
    private void groupParkInfo() {
        // find the 'Park Info & FAQs' page by name or identifier
        TextItem faqPage = null;
        for (final TextItem ti : mParkContent.getTextPagesProvider().getTextItems()) {
            // Checks the name or the identifier, ignoring case; the first page in provider order
            // that matches is used.
            if (ti.getName().equalsIgnoreCase("Park Info & FAQs") || ti.getIdentifier().equalsIgnoreCase("Park Info & FAQs")) {
                faqPage = ti;
                break;
            }
        }

        if (faqPage != null) {
        	// faqPage is reassigned above, so it is copied into a final local that the anonymous
        	// list initializer can capture.
        	final TextItem finalFaqPage = faqPage;
            addGroup("Park Info & FAQs", "", null, new ArrayList<GroupItem>() {
                {
                    add(finalFaqPage);
                }
            }, false);
        }
    }

    private void groupAbout() {
        // The group holds the pages the text pages provider returns for identifier "about"; with
        // none, no group is added.
        addGroupForTextItems(new ArrayList<String>() {{
            add("about");
        }}, null, "About");
    }

    private void groupAccessibility() {
        addGroupForTextItems(new ArrayList<String>() {{
            add("accessibility");
        }}, null, "Accessibility");
    }

    private void groupFAQs() {
        // Besides the "faqs" page, two patterns add more pages: identifiers that start with "faqs:
        // " followed by text, and identifiers that end in " faqs".
        addGroupForTextItems(new ArrayList<String>() {{
            add("faqs");
        }}, new ArrayList<String>() {{
            add("^faqs: .+");
            // The negative lookahead excludes identifiers beginning with "park info &"; for
            // example, "camping faqs" matches while "park info & faqs" does not.
            add("^(?!park info &).+ faqs$");
        }}, "FAQs");
    }

    private void groupSafety() {
        addGroupForTextItems(new ArrayList<String>() {{
            add("safety");
        }}, null, "Safety");
    }
    
    private void groupPresidentialLibrary()
    {
	    addGroupForTextItems(new ArrayList<String>() {{
		        add("presidential library");
	        }}, null, "Presidential Library");
    }

    private void groupFeatureAllServices() {

        // Captures the service-based groups present at this moment, which in load() means all the
        // service-type groups.
        final FeatureAllServices featureAllServices = new FeatureAllServices(getServiceBasedGroups());
        
        // A non-service group holding only the one feature item, so it is never among the groups
        // it lists.
        addGroup("Services", "",null, new ArrayList<GroupItem>() {
            {
                add(featureAllServices);
            }
        }, false);
    }

    private void groupFeatureAboutPark() {
        // subject to overrides

        final FeatureAboutThePark featureAboutThePark = new FeatureAboutThePark();
        // Added without a condition and with an empty description; the overrides applied in
        // addGroup can still change its properties.
        addGroup("About the Park", "",null, new ArrayList<GroupItem>() {
            {
                add(featureAboutThePark);
            }
        }, false);
    }

    private void groupFeaturePopularPlaces() {
        // subject to overrides

        final FeaturePopularPlaces popularPlaces = new FeaturePopularPlaces();

        // The title "Popular Areas for Photography" also sets the icon name.
        addGroup("Popular Areas for Photography", "",null, new ArrayList<GroupItem>() {
            {
                add(popularPlaces);
            }
        }, false);
    }

    private void groupFeatureCalendar() {
        // subject to overrides

        List<TextItem> calendarPages = mParkContent.getTextPagesProvider().getTextItems(new ArrayList<String>() {
            {
                add("programs");
                add("programs and events");
            }
        });
        // Pages with identifiers "programs" or "programs and events" feed the calendar; the group
        // is added even when there are none.
        final FeatureCalendar featureCalendar = new FeatureCalendar(calendarPages);
        addGroup("Calendar", "",null, new ArrayList<GroupItem>() {
            {
                add(featureCalendar);
            }
        }, false);
    }

    private void groupFeatureNearbySites() {
        // subject to overrides

        final FeatureNearbySites nearbySites = new FeatureNearbySites();
        addGroup("Nearby Sites", "",null, new ArrayList<GroupItem>() {
            {
                add(nearbySites);
            }
        }, false);
    }

    private void groupFeaturePlanYourVisit() {
        // subject to overrides

        final FeaturePlanYourVisit planYourVisit = new FeaturePlanYourVisit(mParkContent);
        // The title is "Basic Information", and the feature receives the whole ParkContent.
        addGroup("Basic Information", "",null, new ArrayList<GroupItem>() {
            {
                add(planYourVisit);
            }
        }, false);
    }

    private void groupFeatureWebcams() {
        String webcamsURL = mParkContent.getWebcamsURLString();

        // A null or empty URL means no webcams group.
        if (webcamsURL == null || webcamsURL.length() == 0) {
            return;
        }

        final Uri url = Uri.parse(webcamsURL);
        // The "Live from the Park" group, with category "Webcams", holds one item that opens this
        // URL.
        if (url != null) {
            final FeatureOpenURL openURL = new FeatureOpenURL(url, "Live from the Park");
            addGroup("Live from the Park",
                    "Webcams are available at these sites. Internet connection required.",
                    "Webcams",
                    null,
                    new ArrayList<GroupItem>() {{
                        add(openURL);
                    }},
                    false);
        }
    }

    private void groupFeatureConnectWithUs() {
        // the feature is created but no group is added for it

        String webcamsURL = mParkContent.getWebcamsURLString();

        if (webcamsURL == null || webcamsURL.length() == 0) {
            return;
        }

        final Uri url = Uri.parse(webcamsURL);
        if (url != null) {
            new FeatureOpenURL(url, "Connect With Us");
        }
    }

    /**
     * Map containing identifiers of related pages/groups
     * Builds upon idea that some text pages might not have 'pageDescription', find appropriate text
     * page and use it description.
     *
     * KEY   -> Group Title
     * VALUE -> Identifiers of a pages which group title might take description from
     *
     * @param groupTitle Title of a group to pick related pages
     * @return A list of text pages which might be related to this group
     */
    private List<TextItem> relatedTextItems(final String groupTitle) {
        // map containing identifiers of related pages/groups
        final Map<String, String[]> relatedPages = new HashMap<String, String[]>() {{
            // The map is rebuilt on every call. Keys are group titles and values are the extra
            // page identifiers for that title.
            put("Hiking", new String[]{ "hiking description" });
            put("Wildlife", new String[]{ "where to look for wildlife", "wildlife hotline"});
            put("For Kids", new String[]{ "junior ranger & family highlights"});
            put("Find a Ranger", new String[]{ "visitor center more pages" });
            put("Boating and Fishing", new String[]{ "fishing at gateway" });
            put("Cellular and Wifi", new String[]{ "cell phone service & wi-fi" });
        }};

        List<TextItem> related = new ArrayList<>();

        // add respective pages if set in relatedPages map
        for (String pageIdentifier : relatedPages.keySet()) {
            // Only the key equal to the group title, ignoring case, is processed, so pages come
            // from at most one entry.
            if (!pageIdentifier.equalsIgnoreCase(groupTitle)) {
                continue;
            }
            for (TextItem textItem : mParkContent.getTextPagesProvider().getTextItems()) {
                // A page whose identifier equals the title itself is included too. For "Find a
                // Ranger", pages with identifiers "find a ranger" and "visitor center more pages"
                // both qualify, in the provider's page order.
                if (textItem.getIdentifier().equalsIgnoreCase(pageIdentifier)) {
                    related.add(textItem);
                } else {
                    for (String relatedIdentifier : relatedPages.get(pageIdentifier)) {
                        if (textItem.getIdentifier().equalsIgnoreCase(relatedIdentifier)) {
                            related.add(textItem);
                        }
                    }
                }
            }
        }

        // Empty when the title has no entry or no page matches.
        return related;
    }

    private void addGroupForTextItems(final List<String> identifiers, final List<String> identifiersRegexp, String title) {
        // Exact identifier matches come first, then regexp matches in pattern order.
        List<TextItem> items = mParkContent.getTextPagesProvider().getTextItems(identifiers);
        if (identifiersRegexp != null) {
            for (final String regexp : identifiersRegexp) {
                for (TextItem item : mParkContent.getTextPagesProvider().getTextItemsWithIdentifiersMatchingRegexp(regexp)) {
                    // Skips pages already present, so a page that matches both an identifier and a
                    // pattern, or two patterns, appears once.
                    if (!items.contains(item)) {
                        items.add(item);
                    }
                }
            }
        }
        
        // No group is added when nothing matched.
        if (items.size() > 0) {        
            addGroup(title, "", null, new ArrayList<GroupItem>(items), false);
        }
    }

    private List<Group> getServiceBasedGroups() {
        List<Group> query = new ArrayList<>();
        // The result keeps mGroups order.
        for (Group group : mGroups) {
            if (group.isServiceBased()) {
                // For park code "SHEN", ignoring case, the Arts and Education group is left out of
                // Services; every other park gets all service-based groups.
                if (mParkContent.getParkConfiguration().getParkCode().equalsIgnoreCase("SHEN")) {
                    if (!group.getTitle().equalsIgnoreCase("arts and education")) {
                        query.add(group);
                    }
                } else {
                    query.add(group);
                }
            }
        }
        return query;
    }

    public Group findGroupById(String id) {
        // Returns null when no group has this identifier.
        return mGroupsMap.get(id);
    }
}
