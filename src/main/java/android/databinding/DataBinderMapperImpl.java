/*
 * Turns a layout resource id plus an inflated root view into the matching binding object, and
 * turns tag strings and small integer ids back into layout ids and names. getDataBinder checks
 * that the view's tag is exactly "layout/<name>_0" for the layout that was passed, then constructs
 * that layout's binding class; an id with no case gives null. getLayoutId goes the other way, from
 * such a tag string to the layout id, through a map whose keys are the same strings the switch
 * accepts. convertBrIdToString maps the ids 0 to 8 to names. Both tables live in private nested
 * classes that are filled once, on first use, and are only read afterwards.
 */
package android.databinding;

import android.util.SparseArray;
import android.view.View;

import java.util.HashMap;

import gov.fendabex.browser.databinding.ActivityHomeBinding;
import gov.fendabex.browser.databinding.ActivityHomeSubflowBinding;
import gov.fendabex.browser.databinding.ActivityLoadingBinding;
import gov.fendabex.browser.databinding.ActivityParkSelectorBinding;
import gov.fendabex.browser.databinding.ActivitySiteDetailsBinding;
import gov.fendabex.browser.databinding.CollageOverlayBinding;
import gov.fendabex.browser.databinding.DialogAlertsBinding;
import gov.fendabex.browser.databinding.DialogCalendarBinding;
import gov.fendabex.browser.databinding.DialogFilterMapBinding;
import gov.fendabex.browser.databinding.DialogOpenUrlBinding;
import gov.fendabex.browser.databinding.DialogTranscriptionBinding;
import gov.fendabex.browser.databinding.FragmentAboutTheAppBinding;
import gov.fendabex.browser.databinding.FragmentAlertsBinding;
import gov.fendabex.browser.databinding.FragmentAllToursBinding;
import gov.fendabex.browser.databinding.FragmentAudioDescriptionBinding;
import gov.fendabex.browser.databinding.FragmentCalendarBinding;
import gov.fendabex.browser.databinding.FragmentCalendarEventDetailsBinding;
import gov.fendabex.browser.databinding.FragmentCollageBinding;
import gov.fendabex.browser.databinding.FragmentCollageEditorBinding;
import gov.fendabex.browser.databinding.FragmentCollagePhotoListBinding;
import gov.fendabex.browser.databinding.FragmentDirectionsListBinding;
import gov.fendabex.browser.databinding.FragmentDirectionsMapBinding;
import gov.fendabex.browser.databinding.FragmentDiscoverToursBinding;
import gov.fendabex.browser.databinding.FragmentEventsDateListBinding;
import gov.fendabex.browser.databinding.FragmentFavoritesBinding;
import gov.fendabex.browser.databinding.FragmentFavoritesListBinding;
import gov.fendabex.browser.databinding.FragmentFeatureAboutBinding;
import gov.fendabex.browser.databinding.FragmentHomeItemsBinding;
import gov.fendabex.browser.databinding.FragmentHomeTabNavigationBinding;
import gov.fendabex.browser.databinding.FragmentMapBinding;
import gov.fendabex.browser.databinding.FragmentMapTabNavigationBinding;
import gov.fendabex.browser.databinding.FragmentNotificationsBinding;
import gov.fendabex.browser.databinding.FragmentOnboardingDownloadBinding;
import gov.fendabex.browser.databinding.FragmentOnboardingNewsBinding;
import gov.fendabex.browser.databinding.FragmentOnboardingNotificationsBinding;
import gov.fendabex.browser.databinding.FragmentOnboardingOverviewBinding;
import gov.fendabex.browser.databinding.FragmentOnboardingSplashBinding;
import gov.fendabex.browser.databinding.FragmentOnboardingToursBinding;
import gov.fendabex.browser.databinding.FragmentPlanYourVisitBinding;
import gov.fendabex.browser.databinding.FragmentSearchBinding;
import gov.fendabex.browser.databinding.FragmentSettingsBinding;
import gov.fendabex.browser.databinding.FragmentSettingsListBinding;
import gov.fendabex.browser.databinding.FragmentSiteCollectionsBinding;
import gov.fendabex.browser.databinding.FragmentSiteCollectionsServiceBinding;
import gov.fendabex.browser.databinding.FragmentSiteCollectionsTourBinding;
import gov.fendabex.browser.databinding.FragmentSiteDetailsBinding;
import gov.fendabex.browser.databinding.FragmentSiteMapBinding;
import gov.fendabex.browser.databinding.FragmentSitesMapBinding;
import gov.fendabex.browser.databinding.FragmentTextPagesBinding;
import gov.fendabex.browser.databinding.FragmentTourMapBinding;
import gov.fendabex.browser.databinding.FragmentTourMapSiteInfoBinding;
import gov.fendabex.browser.databinding.HolderAboutTheAppItemBinding;
import gov.fendabex.browser.databinding.HolderAudioDescriptionBinding;
import gov.fendabex.browser.databinding.HolderFacilitiesBinding;
import gov.fendabex.browser.databinding.HolderFilterMapItemBinding;
import gov.fendabex.browser.databinding.HolderFooterLogoBinding;
import gov.fendabex.browser.databinding.HolderMapFilterHeaderBinding;
import gov.fendabex.browser.databinding.HolderParkAlertBinding;
import gov.fendabex.browser.databinding.HolderPlanYourVisitBinding;
import gov.fendabex.browser.databinding.HolderPlanYourVisitHeaderBinding;
import gov.fendabex.browser.databinding.HolderRelatedListBinding;
import gov.fendabex.browser.databinding.HolderSdImageBinding;
import gov.fendabex.browser.databinding.HolderSdParagraphBinding;
import gov.fendabex.browser.databinding.HolderSdTitleBinding;
import gov.fendabex.browser.databinding.HolderSearchHeaderBinding;
import gov.fendabex.browser.databinding.HolderSearchSiteItemBinding;
import gov.fendabex.browser.databinding.HolderSearchTextItemBinding;
import gov.fendabex.browser.databinding.HolderServiceFooterBinding;
import gov.fendabex.browser.databinding.HolderServiceHeaderBinding;
import gov.fendabex.browser.databinding.HolderServiceItemBinding;
import gov.fendabex.browser.databinding.HolderSettingsItemBinding;
import gov.fendabex.browser.databinding.HolderSettingsVersionBinding;
import gov.fendabex.browser.databinding.HolderSiteCollectionsHeaderBinding;
import gov.fendabex.browser.databinding.HolderSiteCollectionsInfoBinding;
import gov.fendabex.browser.databinding.HolderSiteCollectionsItemBinding;
import gov.fendabex.browser.databinding.HolderSiteCollectionsSortBinding;
import gov.fendabex.browser.databinding.HolderSiteDetailsAudioDescriptionsSectionBinding;
import gov.fendabex.browser.databinding.HolderSiteDetailsInfoSectionBinding;
import gov.fendabex.browser.databinding.HolderSiteMapDirectionsBinding;
import gov.fendabex.browser.databinding.HolderTextPageDescriptionBinding;
import gov.fendabex.browser.databinding.HolderTextPageHeaderBinding;
import gov.fendabex.browser.databinding.HolderTextPageQuestionBinding;
import gov.fendabex.browser.databinding.HolderTextPageSubPageBinding;
import gov.fendabex.browser.databinding.HolderTextPageTitleBinding;
import gov.fendabex.browser.databinding.ItemBasicInfoBinding;
import gov.fendabex.browser.databinding.ItemCollageListImageBinding;
import gov.fendabex.browser.databinding.ItemDirectionListBinding;
import gov.fendabex.browser.databinding.ItemEventsListEventBinding;
import gov.fendabex.browser.databinding.ItemEventsListFooterBinding;
import gov.fendabex.browser.databinding.ItemFacilityBinding;
import gov.fendabex.browser.databinding.ItemFavAlertsBinding;
import gov.fendabex.browser.databinding.ItemFavItemBinding;
import gov.fendabex.browser.databinding.ItemFavMapBinding;
import gov.fendabex.browser.databinding.ItemHomeFooterBinding;
import gov.fendabex.browser.databinding.ItemHomeFooterListItemBinding;
import gov.fendabex.browser.databinding.ItemHomeInfoDividerBinding;
import gov.fendabex.browser.databinding.ItemParallaxBackgroundBinding;
import gov.fendabex.browser.databinding.ItemParkBrowserBinding;
import gov.fendabex.browser.databinding.ItemRelatedViewBinding;
import gov.fendabex.browser.databinding.ItemSectionMediaItemBinding;
import gov.fendabex.browser.databinding.ItemSectionProtocolBinding;
import gov.fendabex.browser.databinding.ItemSiteDetailsItemBinding;
import gov.fendabex.browser.databinding.ItemSiteLivedataBinding;
import gov.fendabex.browser.databinding.ItemViewGeyserPredictionsBinding;
import gov.fendabex.browser.databinding.ItemViewGroupFooterBinding;
import gov.fendabex.browser.databinding.ItemViewGroupHeaderBinding;
import gov.fendabex.browser.databinding.ItemViewHomeBinding;
import gov.fendabex.browser.databinding.ItemViewOpenUrlBinding;
import gov.fendabex.browser.databinding.ItemViewSiteCollectionBinding;
import gov.fendabex.browser.databinding.ItemViewSiteCollectionShadowBinding;
import gov.fendabex.browser.databinding.SiteCardMapBinding;
import gov.fendabex.browser.databinding.ViewAnnotationBinding;
import gov.fendabex.browser.databinding.ViewAnnotationClusterBinding;
import gov.fendabex.browser.databinding.ViewAppToastBinding;
import gov.fendabex.browser.databinding.ViewBottomNavigationBinding;
import gov.fendabex.browser.databinding.ViewCollapsedToolbarBinding;
import gov.fendabex.browser.databinding.ViewExpandableToolbarBinding;
import gov.fendabex.browser.databinding.ViewFacilitiesListBinding;
import gov.fendabex.browser.databinding.ViewFooterLogoBinding;
import gov.fendabex.browser.databinding.ViewFullScreenImagePagerBinding;
import gov.fendabex.browser.databinding.ViewGeyserPredictionsItemBinding;
import gov.fendabex.browser.databinding.ViewGroupFooterBinding;
import gov.fendabex.browser.databinding.ViewHeaderGroupItemBinding;
import gov.fendabex.browser.databinding.ViewHeaderHomeItemBinding;
import gov.fendabex.browser.databinding.ViewHeaderTextItemBinding;
import gov.fendabex.browser.databinding.ViewHomeFooterBinding;
import gov.fendabex.browser.databinding.ViewHomeItemBinding;
import gov.fendabex.browser.databinding.ViewHorizontalOnboardingBinding;
import gov.fendabex.browser.databinding.ViewLiveDataSiteItemBinding;
import gov.fendabex.browser.databinding.ViewMapSectionBinding;
import gov.fendabex.browser.databinding.ViewOnboardingBinding;
import gov.fendabex.browser.databinding.ViewOnboardingPageIndicatorBinding;
import gov.fendabex.browser.databinding.ViewOpenUrlBinding;
import gov.fendabex.browser.databinding.ViewRoadStatusBinding;
import gov.fendabex.browser.databinding.ViewServiceItemBinding;
import gov.fendabex.browser.databinding.ViewSiteCollectionBinding;
import gov.fendabex.browser.databinding.ViewSiteCollectionShadowBinding;
import gov.fendabex.browser.databinding.ViewSiteCollectionsItemBinding;
import gov.fendabex.browser.databinding.ViewSiteDetailsSelectionBinding;
import gov.fendabex.browser.databinding.ViewSiteMapDirectionsBinding;
import gov.fendabex.browser.databinding.ViewSortByBinding;
import gov.fendabex.browser.R;

/**
 * Holds no instance state, so every answer comes from the switch or from the two static tables.
 * Adding a data-bound layout takes matching edits in three places: an import, a case in the
 * single-view getDataBinder, and an entry in InnerLayoutIdLookup, all using the same
 * "layout/<name>_0" string. If one of them is left out, the tag-to-id and id-to-binding directions
 * stop agreeing.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Does nothing, and in particular does not touch InnerBrLookup or InnerLayoutIdLookup, so
   * creating a mapper does not fill either table.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Resolves a binding for a layout with a single root view. The int switch jumps straight to the
   * case whose constant equals layoutId, so the order of the 141 cases has no effect on the
   * result. In a case, a null tag raises RuntimeException, a tag other than the exact expected
   * string raises IllegalArgumentException, and a match returns a new binding. A null view throws
   * NullPointerException at getTag before any of these checks run.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Case labels must be compile-time constants, so each R.layout field used here has to be a
    // constant int. Two cases with the same value would not compile, so each layout id leads to at
    // most one binding class.
    switch(layoutId) {
      // Each case body sits in its own braces so that every case can declare its own final local
      // named tag; without them all bodies would share one switch scope and the repeated
      // declaration would not compile. Each body ends in a return or a throw, so control never
      // falls through into the next case.
      case R.layout.view_horizontal_onboarding: {
        // The tag is read once into a local, so the null test, the comparison and the error
        // message all see the same value.
        final Object tag = view.getTag();
        // This explicit test is what tells a missing tag apart from a wrong one. The equals below
        // would simply be false for null, and such a view would otherwise be reported as having an
        // invalid tag.
        if(tag == null) {
          // A missing tag gives a plain RuntimeException, while a wrong tag gives
          // IllegalArgumentException. A caller that catches only IllegalArgumentException will not
          // catch this case; catching RuntimeException covers both, since IllegalArgumentException
          // extends it.
          throw new RuntimeException("view must have a tag");
        }
        // Calling equals on the literal keeps the test exact and case-sensitive. A tag that is not
        // a String, such as an Integer, just compares unequal instead of failing with a cast
        // error. Only the suffix _0 passes, so "layout/view_horizontal_onboarding_1" is rejected.
        if ("layout/view_horizontal_onboarding_0".equals(tag)) {
          // The binding receives the component and the root view unchanged; the mapper keeps no
          // reference to either once it returns.
          return new ViewHorizontalOnboardingBinding(bindingComponent, view);
        }
        // The message uses string concatenation, so a non-String tag is printed through its
        // toString. For example, a tag "layout/collage_overlay_0" arriving in this case produces
        // "The tag for view_horizontal_onboarding is invalid. Received: layout/collage_overlay_0".
        // A tag that is valid for a different layout is still refused.
        throw new IllegalArgumentException("The tag for view_horizontal_onboarding is invalid. Received: " + tag);
      }
      // Only the layoutId argument chooses the case; the tag is merely checked against it, with no
      // search by tag. A view tagged "layout/collage_overlay_0" and passed with
      // R.layout.collage_overlay returns a CollageOverlayBinding. The same view passed with
      // R.layout.fragment_collage reaches that later case and throws.
      case R.layout.collage_overlay: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/collage_overlay_0".equals(tag)) {
          return new CollageOverlayBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for collage_overlay is invalid. Received: " + tag);
      }
      case R.layout.view_map_section: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_map_section_0".equals(tag)) {
          return new ViewMapSectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_map_section is invalid. Received: " + tag);
      }
      // This tag, "layout/fragment_site_collections_tour_0" and
      // "layout/fragment_site_collections_0" share a long common start. The match is on the whole
      // string, though, so none of the three cases accepts another's tag.
      case R.layout.fragment_site_collections_service: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_site_collections_service_0".equals(tag)) {
          return new FragmentSiteCollectionsServiceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_site_collections_service is invalid. Received: " + tag);
      }
      // A tag can be turned into the right id through getLayoutId before this method is called.
      // For "layout/item_home_footer_0" that gives R.layout.item_home_footer, which selects the
      // item_home_footer case further down rather than this one.
      case R.layout.view_home_footer: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_home_footer_0".equals(tag)) {
          return new ViewHomeFooterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_home_footer is invalid. Received: " + tag);
      }
      case R.layout.view_collapsed_toolbar: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_collapsed_toolbar_0".equals(tag)) {
          return new ViewCollapsedToolbarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_collapsed_toolbar is invalid. Received: " + tag);
      }
      case R.layout.item_fav_alerts: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_fav_alerts_0".equals(tag)) {
          return new ItemFavAlertsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_fav_alerts is invalid. Received: " + tag);
      }
      case R.layout.fragment_onboarding_news: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_onboarding_news_0".equals(tag)) {
          return new FragmentOnboardingNewsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_news is invalid. Received: " + tag);
      }
      // Each returned class is named after its layout in camel case with a Binding suffix; for
      // example, view_site_collection_shadow becomes ViewSiteCollectionShadowBinding. Renaming a
      // layout means changing the case label, the tag literal, the error text, the class, its
      // import and the lookup-table entry together.
      case R.layout.view_site_collection_shadow: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_site_collection_shadow_0".equals(tag)) {
          return new ViewSiteCollectionShadowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_site_collection_shadow is invalid. Received: " + tag);
      }
      case R.layout.holder_search_site_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_search_site_item_0".equals(tag)) {
          return new HolderSearchSiteItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_search_site_item is invalid. Received: " + tag);
      }
      case R.layout.fragment_discover_tours: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_discover_tours_0".equals(tag)) {
          return new FragmentDiscoverToursBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_discover_tours is invalid. Received: " + tag);
      }
      case R.layout.view_expandable_toolbar: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_expandable_toolbar_0".equals(tag)) {
          return new ViewExpandableToolbarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_expandable_toolbar is invalid. Received: " + tag);
      }
      case R.layout.item_fav_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_fav_item_0".equals(tag)) {
          return new ItemFavItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_fav_item is invalid. Received: " + tag);
      }
      case R.layout.site_card_map: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/site_card_map_0".equals(tag)) {
          return new SiteCardMapBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for site_card_map is invalid. Received: " + tag);
      }
      case R.layout.dialog_alerts: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_alerts_0".equals(tag)) {
          return new DialogAlertsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_alerts is invalid. Received: " + tag);
      }
      case R.layout.fragment_events_date_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_events_date_list_0".equals(tag)) {
          return new FragmentEventsDateListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_events_date_list is invalid. Received: " + tag);
      }
      case R.layout.fragment_site_collections_tour: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_site_collections_tour_0".equals(tag)) {
          return new FragmentSiteCollectionsTourBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_site_collections_tour is invalid. Received: " + tag);
      }
      case R.layout.item_site_details_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_site_details_item_0".equals(tag)) {
          return new ItemSiteDetailsItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_site_details_item is invalid. Received: " + tag);
      }
      case R.layout.holder_text_page_sub_page: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_text_page_sub_page_0".equals(tag)) {
          return new HolderTextPageSubPageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_text_page_sub_page is invalid. Received: " + tag);
      }
      // item_view_group_footer and view_group_footer are separate layouts with separate tags.
      // Dropping the "item_" part of the tag does not reach this case; it only reaches the
      // view_group_footer case when that id is passed.
      case R.layout.item_view_group_footer: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_view_group_footer_0".equals(tag)) {
          return new ItemViewGroupFooterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_view_group_footer is invalid. Received: " + tag);
      }
      case R.layout.fragment_search: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_search_0".equals(tag)) {
          return new FragmentSearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      case R.layout.fragment_onboarding_tours: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_onboarding_tours_0".equals(tag)) {
          return new FragmentOnboardingToursBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_tours is invalid. Received: " + tag);
      }
      case R.layout.fragment_audio_description: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_audio_description_0".equals(tag)) {
          return new FragmentAudioDescriptionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audio_description is invalid. Received: " + tag);
      }
      case R.layout.view_app_toast: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_app_toast_0".equals(tag)) {
          return new ViewAppToastBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_app_toast is invalid. Received: " + tag);
      }
      case R.layout.activity_loading: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_loading_0".equals(tag)) {
          return new ActivityLoadingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_loading is invalid. Received: " + tag);
      }
      case R.layout.fragment_favorites: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_favorites_0".equals(tag)) {
          return new FragmentFavoritesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favorites is invalid. Received: " + tag);
      }
      case R.layout.fragment_feature_about: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_feature_about_0".equals(tag)) {
          return new FragmentFeatureAboutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feature_about is invalid. Received: " + tag);
      }
      case R.layout.holder_service_header: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_service_header_0".equals(tag)) {
          return new HolderServiceHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_service_header is invalid. Received: " + tag);
      }
      case R.layout.holder_plan_your_visit_header: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_plan_your_visit_header_0".equals(tag)) {
          return new HolderPlanYourVisitHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_plan_your_visit_header is invalid. Received: " + tag);
      }
      case R.layout.holder_text_page_header: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_text_page_header_0".equals(tag)) {
          return new HolderTextPageHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_text_page_header is invalid. Received: " + tag);
      }
      case R.layout.view_full_screen_image_pager: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_full_screen_image_pager_0".equals(tag)) {
          return new ViewFullScreenImagePagerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_full_screen_image_pager is invalid. Received: " + tag);
      }
      case R.layout.holder_search_text_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_search_text_item_0".equals(tag)) {
          return new HolderSearchTextItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_search_text_item is invalid. Received: " + tag);
      }
      case R.layout.holder_settings_version: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_settings_version_0".equals(tag)) {
          return new HolderSettingsVersionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_settings_version is invalid. Received: " + tag);
      }
      // Reversed word order does not make two names equivalent. view_geyser_predictions_item here
      // and item_view_geyser_predictions further down each require their own exact tag and yield
      // different binding classes.
      case R.layout.view_geyser_predictions_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_geyser_predictions_item_0".equals(tag)) {
          return new ViewGeyserPredictionsItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_geyser_predictions_item is invalid. Received: " + tag);
      }
      case R.layout.holder_site_collections_header: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_site_collections_header_0".equals(tag)) {
          return new HolderSiteCollectionsHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_site_collections_header is invalid. Received: " + tag);
      }
      case R.layout.holder_sd_image: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_sd_image_0".equals(tag)) {
          return new HolderSdImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_sd_image is invalid. Received: " + tag);
      }
      case R.layout.item_view_open_url: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_view_open_url_0".equals(tag)) {
          return new ItemViewOpenUrlBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_view_open_url is invalid. Received: " + tag);
      }
      // The name differs from fragment_site_map by one letter. A view tagged
      // "layout/fragment_site_map_0" and sent here fails with "The tag for fragment_sites_map is
      // invalid. Received: layout/fragment_site_map_0". The message puts the expected layout first
      // and the received tag last, which is how such a mix-up shows up.
      case R.layout.fragment_sites_map: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_sites_map_0".equals(tag)) {
          return new FragmentSitesMapBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sites_map is invalid. Received: " + tag);
      }
      case R.layout.fragment_about_the_app: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_about_the_app_0".equals(tag)) {
          return new FragmentAboutTheAppBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about_the_app is invalid. Received: " + tag);
      }
      case R.layout.view_group_footer: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_group_footer_0".equals(tag)) {
          return new ViewGroupFooterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_group_footer is invalid. Received: " + tag);
      }
      case R.layout.item_park_browser: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_park_browser_0".equals(tag)) {
          return new ItemParkBrowserBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_park_browser is invalid. Received: " + tag);
      }
      case R.layout.fragment_alerts: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_alerts_0".equals(tag)) {
          return new FragmentAlertsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_alerts is invalid. Received: " + tag);
      }
      case R.layout.holder_text_page_title: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_text_page_title_0".equals(tag)) {
          return new HolderTextPageTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_text_page_title is invalid. Received: " + tag);
      }
      case R.layout.item_collage_list_image: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_collage_list_image_0".equals(tag)) {
          return new ItemCollageListImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_collage_list_image is invalid. Received: " + tag);
      }
      case R.layout.view_service_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_service_item_0".equals(tag)) {
          return new ViewServiceItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_service_item is invalid. Received: " + tag);
      }
      case R.layout.fragment_plan_your_visit: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_plan_your_visit_0".equals(tag)) {
          return new FragmentPlanYourVisitBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_plan_your_visit is invalid. Received: " + tag);
      }
      case R.layout.activity_park_selector: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_park_selector_0".equals(tag)) {
          return new ActivityParkSelectorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_park_selector is invalid. Received: " + tag);
      }
      case R.layout.dialog_calendar: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_calendar_0".equals(tag)) {
          return new DialogCalendarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_calendar is invalid. Received: " + tag);
      }
      case R.layout.view_annotation_cluster: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_annotation_cluster_0".equals(tag)) {
          return new ViewAnnotationClusterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_annotation_cluster is invalid. Received: " + tag);
      }
      case R.layout.fragment_directions_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_directions_list_0".equals(tag)) {
          return new FragmentDirectionsListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_directions_list is invalid. Received: " + tag);
      }
      case R.layout.fragment_home_tab_navigation: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_home_tab_navigation_0".equals(tag)) {
          return new FragmentHomeTabNavigationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_tab_navigation is invalid. Received: " + tag);
      }
      case R.layout.fragment_directions_map: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_directions_map_0".equals(tag)) {
          return new FragmentDirectionsMapBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_directions_map is invalid. Received: " + tag);
      }
      case R.layout.item_events_list_footer: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_events_list_footer_0".equals(tag)) {
          return new ItemEventsListFooterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_events_list_footer is invalid. Received: " + tag);
      }
      case R.layout.item_parallax_background: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_parallax_background_0".equals(tag)) {
          return new ItemParallaxBackgroundBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_parallax_background is invalid. Received: " + tag);
      }
      case R.layout.view_facilities_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_facilities_list_0".equals(tag)) {
          return new ViewFacilitiesListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_facilities_list is invalid. Received: " + tag);
      }
      case R.layout.holder_settings_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_settings_item_0".equals(tag)) {
          return new HolderSettingsItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_settings_item is invalid. Received: " + tag);
      }
      // fragment_map and fragment_map_tab_navigation are different constants. Passing
      // R.layout.fragment_map with a view tagged for the tab navigation layout throws rather than
      // falling back to the longer name's case.
      case R.layout.fragment_map: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_map_0".equals(tag)) {
          return new FragmentMapBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
      }
      case R.layout.dialog_open_url: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_open_url_0".equals(tag)) {
          return new DialogOpenUrlBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_open_url is invalid. Received: " + tag);
      }
      case R.layout.fragment_collage_editor: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_collage_editor_0".equals(tag)) {
          return new FragmentCollageEditorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_collage_editor is invalid. Received: " + tag);
      }
      case R.layout.view_sort_by: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_sort_by_0".equals(tag)) {
          return new ViewSortByBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_sort_by is invalid. Received: " + tag);
      }
      case R.layout.fragment_tour_map: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_tour_map_0".equals(tag)) {
          return new FragmentTourMapBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tour_map is invalid. Received: " + tag);
      }
      case R.layout.fragment_tour_map_site_info: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_tour_map_site_info_0".equals(tag)) {
          return new FragmentTourMapSiteInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tour_map_site_info is invalid. Received: " + tag);
      }
      case R.layout.view_bottom_navigation: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_bottom_navigation_0".equals(tag)) {
          return new ViewBottomNavigationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_bottom_navigation is invalid. Received: " + tag);
      }
      case R.layout.item_facility: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_facility_0".equals(tag)) {
          return new ItemFacilityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_facility is invalid. Received: " + tag);
      }
      case R.layout.fragment_notifications: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_notifications_0".equals(tag)) {
          return new FragmentNotificationsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
      }
      case R.layout.holder_site_map_directions: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_site_map_directions_0".equals(tag)) {
          return new HolderSiteMapDirectionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_site_map_directions is invalid. Received: " + tag);
      }
      case R.layout.view_onboarding: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_onboarding_0".equals(tag)) {
          return new ViewOnboardingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_onboarding is invalid. Received: " + tag);
      }
      case R.layout.holder_search_header: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_search_header_0".equals(tag)) {
          return new HolderSearchHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_search_header is invalid. Received: " + tag);
      }
      case R.layout.holder_sd_title: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_sd_title_0".equals(tag)) {
          return new HolderSdTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_sd_title is invalid. Received: " + tag);
      }
      case R.layout.view_header_group_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_header_group_item_0".equals(tag)) {
          return new ViewHeaderGroupItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_header_group_item is invalid. Received: " + tag);
      }
      case R.layout.fragment_collage_photo_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_collage_photo_list_0".equals(tag)) {
          return new FragmentCollagePhotoListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_collage_photo_list is invalid. Received: " + tag);
      }
      case R.layout.holder_service_footer: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_service_footer_0".equals(tag)) {
          return new HolderServiceFooterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_service_footer is invalid. Received: " + tag);
      }
      case R.layout.fragment_onboarding_splash: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_onboarding_splash_0".equals(tag)) {
          return new FragmentOnboardingSplashBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_splash is invalid. Received: " + tag);
      }
      case R.layout.holder_plan_your_visit: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_plan_your_visit_0".equals(tag)) {
          return new HolderPlanYourVisitBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_plan_your_visit is invalid. Received: " + tag);
      }
      case R.layout.item_related_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_related_view_0".equals(tag)) {
          return new ItemRelatedViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_related_view is invalid. Received: " + tag);
      }
      case R.layout.item_view_site_collection: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_view_site_collection_0".equals(tag)) {
          return new ItemViewSiteCollectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_view_site_collection is invalid. Received: " + tag);
      }
      case R.layout.fragment_settings_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_settings_list_0".equals(tag)) {
          return new FragmentSettingsListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings_list is invalid. Received: " + tag);
      }
      // The trailing "_0" is part of the compared string. A view tagged "layout/activity_home" is
      // rejected even though the name is right, and "layout/activity_home_subflow_0" belongs only
      // to the activity_home_subflow case.
      case R.layout.activity_home: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_home_0".equals(tag)) {
          return new ActivityHomeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case R.layout.holder_text_page_question: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_text_page_question_0".equals(tag)) {
          return new HolderTextPageQuestionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_text_page_question is invalid. Received: " + tag);
      }
      case R.layout.view_home_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_home_item_0".equals(tag)) {
          return new ViewHomeItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_home_item is invalid. Received: " + tag);
      }
      case R.layout.holder_footer_logo: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_footer_logo_0".equals(tag)) {
          return new HolderFooterLogoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_footer_logo is invalid. Received: " + tag);
      }
      case R.layout.holder_audio_description: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_audio_description_0".equals(tag)) {
          return new HolderAudioDescriptionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_audio_description is invalid. Received: " + tag);
      }
      case R.layout.fragment_site_details: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_site_details_0".equals(tag)) {
          return new FragmentSiteDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_site_details is invalid. Received: " + tag);
      }
      case R.layout.view_road_status: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_road_status_0".equals(tag)) {
          return new ViewRoadStatusBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_road_status is invalid. Received: " + tag);
      }
      case R.layout.activity_site_details: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_site_details_0".equals(tag)) {
          return new ActivitySiteDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_site_details is invalid. Received: " + tag);
      }
      case R.layout.fragment_collage: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_collage_0".equals(tag)) {
          return new FragmentCollageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_collage is invalid. Received: " + tag);
      }
      case R.layout.view_open_url: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_open_url_0".equals(tag)) {
          return new ViewOpenUrlBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_open_url is invalid. Received: " + tag);
      }
      case R.layout.view_footer_logo: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_footer_logo_0".equals(tag)) {
          return new ViewFooterLogoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_footer_logo is invalid. Received: " + tag);
      }
      case R.layout.holder_filter_map_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_filter_map_item_0".equals(tag)) {
          return new HolderFilterMapItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_filter_map_item is invalid. Received: " + tag);
      }
      case R.layout.view_header_text_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_header_text_item_0".equals(tag)) {
          return new ViewHeaderTextItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_header_text_item is invalid. Received: " + tag);
      }
      case R.layout.fragment_map_tab_navigation: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_map_tab_navigation_0".equals(tag)) {
          return new FragmentMapTabNavigationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map_tab_navigation is invalid. Received: " + tag);
      }
      case R.layout.item_home_info_divider: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_home_info_divider_0".equals(tag)) {
          return new ItemHomeInfoDividerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_info_divider is invalid. Received: " + tag);
      }
      case R.layout.holder_related_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_related_list_0".equals(tag)) {
          return new HolderRelatedListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_related_list is invalid. Received: " + tag);
      }
      case R.layout.holder_about_the_app_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_about_the_app_item_0".equals(tag)) {
          return new HolderAboutTheAppItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_about_the_app_item is invalid. Received: " + tag);
      }
      case R.layout.holder_park_alert: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_park_alert_0".equals(tag)) {
          return new HolderParkAlertBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_park_alert is invalid. Received: " + tag);
      }
      case R.layout.holder_service_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_service_item_0".equals(tag)) {
          return new HolderServiceItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_service_item is invalid. Received: " + tag);
      }
      case R.layout.fragment_home_items: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_home_items_0".equals(tag)) {
          return new FragmentHomeItemsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_items is invalid. Received: " + tag);
      }
      case R.layout.view_live_data_site_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_live_data_site_item_0".equals(tag)) {
          return new ViewLiveDataSiteItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_live_data_site_item is invalid. Received: " + tag);
      }
      case R.layout.item_view_home: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_view_home_0".equals(tag)) {
          return new ItemViewHomeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_view_home is invalid. Received: " + tag);
      }
      case R.layout.item_view_group_header: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_view_group_header_0".equals(tag)) {
          return new ItemViewGroupHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_view_group_header is invalid. Received: " + tag);
      }
      case R.layout.fragment_settings: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_settings_0".equals(tag)) {
          return new FragmentSettingsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      case R.layout.fragment_text_pages: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_text_pages_0".equals(tag)) {
          return new FragmentTextPagesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_text_pages is invalid. Received: " + tag);
      }
      case R.layout.view_site_collections_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_site_collections_item_0".equals(tag)) {
          return new ViewSiteCollectionsItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_site_collections_item is invalid. Received: " + tag);
      }
      case R.layout.view_header_home_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_header_home_item_0".equals(tag)) {
          return new ViewHeaderHomeItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_header_home_item is invalid. Received: " + tag);
      }
      case R.layout.fragment_onboarding_download: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_onboarding_download_0".equals(tag)) {
          return new FragmentOnboardingDownloadBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_download is invalid. Received: " + tag);
      }
      case R.layout.view_site_details_selection: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_site_details_selection_0".equals(tag)) {
          return new ViewSiteDetailsSelectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_site_details_selection is invalid. Received: " + tag);
      }
      case R.layout.item_view_site_collection_shadow: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_view_site_collection_shadow_0".equals(tag)) {
          return new ItemViewSiteCollectionShadowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_view_site_collection_shadow is invalid. Received: " + tag);
      }
      case R.layout.view_site_map_directions: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_site_map_directions_0".equals(tag)) {
          return new ViewSiteMapDirectionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_site_map_directions is invalid. Received: " + tag);
      }
      case R.layout.holder_map_filter_header: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_map_filter_header_0".equals(tag)) {
          return new HolderMapFilterHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_map_filter_header is invalid. Received: " + tag);
      }
      case R.layout.activity_home_subflow: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_home_subflow_0".equals(tag)) {
          return new ActivityHomeSubflowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_subflow is invalid. Received: " + tag);
      }
      // Tags are spelled exactly as the layout names, underscores included. item_site_livedata and
      // view_live_data_site_item differ in "livedata" against "live_data", and neither spelling is
      // accepted for the other.
      case R.layout.item_site_livedata: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_site_livedata_0".equals(tag)) {
          return new ItemSiteLivedataBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_site_livedata is invalid. Received: " + tag);
      }
      case R.layout.item_section_protocol: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_section_protocol_0".equals(tag)) {
          return new ItemSectionProtocolBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_section_protocol is invalid. Received: " + tag);
      }
      case R.layout.item_view_geyser_predictions: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_view_geyser_predictions_0".equals(tag)) {
          return new ItemViewGeyserPredictionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_view_geyser_predictions is invalid. Received: " + tag);
      }
      case R.layout.fragment_site_collections: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_site_collections_0".equals(tag)) {
          return new FragmentSiteCollectionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_site_collections is invalid. Received: " + tag);
      }
      // view_annotation is a leading part of view_annotation_cluster, but equals does not match on
      // prefixes. So "layout/view_annotation_cluster_0" is refused here and accepted only by its
      // own case.
      case R.layout.view_annotation: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_annotation_0".equals(tag)) {
          return new ViewAnnotationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_annotation is invalid. Received: " + tag);
      }
      case R.layout.holder_site_collections_info: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_site_collections_info_0".equals(tag)) {
          return new HolderSiteCollectionsInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_site_collections_info is invalid. Received: " + tag);
      }
      case R.layout.holder_site_collections_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_site_collections_item_0".equals(tag)) {
          return new HolderSiteCollectionsItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_site_collections_item is invalid. Received: " + tag);
      }
      case R.layout.dialog_transcription: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_transcription_0".equals(tag)) {
          return new DialogTranscriptionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_transcription is invalid. Received: " + tag);
      }
      case R.layout.item_events_list_event: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_events_list_event_0".equals(tag)) {
          return new ItemEventsListEventBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_events_list_event is invalid. Received: " + tag);
      }
      case R.layout.holder_sd_paragraph: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_sd_paragraph_0".equals(tag)) {
          return new HolderSdParagraphBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_sd_paragraph is invalid. Received: " + tag);
      }
      case R.layout.fragment_calendar: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_calendar_0".equals(tag)) {
          return new FragmentCalendarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calendar is invalid. Received: " + tag);
      }
      case R.layout.item_fav_map: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_fav_map_0".equals(tag)) {
          return new ItemFavMapBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_fav_map is invalid. Received: " + tag);
      }
      // view_site_collection also appears inside view_site_collection_shadow and
      // item_view_site_collection. All three have independent cases, and the whole-string test
      // keeps their views from being bound with one another's classes.
      case R.layout.view_site_collection: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_site_collection_0".equals(tag)) {
          return new ViewSiteCollectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_site_collection is invalid. Received: " + tag);
      }
      case R.layout.item_home_footer_list_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_home_footer_list_item_0".equals(tag)) {
          return new ItemHomeFooterListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_footer_list_item is invalid. Received: " + tag);
      }
      case R.layout.fragment_calendar_event_details: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_calendar_event_details_0".equals(tag)) {
          return new FragmentCalendarEventDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calendar_event_details is invalid. Received: " + tag);
      }
      case R.layout.item_section_media_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_section_media_item_0".equals(tag)) {
          return new ItemSectionMediaItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_section_media_item is invalid. Received: " + tag);
      }
      case R.layout.holder_text_page_description: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_text_page_description_0".equals(tag)) {
          return new HolderTextPageDescriptionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_text_page_description is invalid. Received: " + tag);
      }
      case R.layout.holder_site_collections_sort: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_site_collections_sort_0".equals(tag)) {
          return new HolderSiteCollectionsSortBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_site_collections_sort is invalid. Received: " + tag);
      }
      case R.layout.fragment_all_tours: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_all_tours_0".equals(tag)) {
          return new FragmentAllToursBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_all_tours is invalid. Received: " + tag);
      }
      case R.layout.fragment_favorites_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_favorites_list_0".equals(tag)) {
          return new FragmentFavoritesListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favorites_list is invalid. Received: " + tag);
      }
      case R.layout.fragment_onboarding_overview: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_onboarding_overview_0".equals(tag)) {
          return new FragmentOnboardingOverviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_overview is invalid. Received: " + tag);
      }
      case R.layout.fragment_site_map: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_site_map_0".equals(tag)) {
          return new FragmentSiteMapBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_site_map is invalid. Received: " + tag);
      }
      case R.layout.holder_facilities: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_facilities_0".equals(tag)) {
          return new HolderFacilitiesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_facilities is invalid. Received: " + tag);
      }
      case R.layout.fragment_onboarding_notifications: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_onboarding_notifications_0".equals(tag)) {
          return new FragmentOnboardingNotificationsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_notifications is invalid. Received: " + tag);
      }
      case R.layout.holder_site_details_audio_descriptions_section: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_site_details_audio_descriptions_section_0".equals(tag)) {
          return new HolderSiteDetailsAudioDescriptionsSectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_site_details_audio_descriptions_section is invalid. Received: " + tag);
      }
      case R.layout.holder_site_details_info_section: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/holder_site_details_info_section_0".equals(tag)) {
          return new HolderSiteDetailsInfoSectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for holder_site_details_info_section is invalid. Received: " + tag);
      }
      case R.layout.view_onboarding_page_indicator: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_onboarding_page_indicator_0".equals(tag)) {
          return new ViewOnboardingPageIndicatorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_onboarding_page_indicator is invalid. Received: " + tag);
      }
      case R.layout.item_direction_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_direction_list_0".equals(tag)) {
          return new ItemDirectionListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_direction_list is invalid. Received: " + tag);
      }
      case R.layout.dialog_filter_map: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_filter_map_0".equals(tag)) {
          return new DialogFilterMapBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_filter_map is invalid. Received: " + tag);
      }
      case R.layout.item_basic_info: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_basic_info_0".equals(tag)) {
          return new ItemBasicInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_basic_info is invalid. Received: " + tag);
      }
      case R.layout.item_home_footer: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_home_footer_0".equals(tag)) {
          return new ItemHomeFooterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_footer is invalid. Received: " + tag);
      }
      // Any int that is not one of the 141 case constants returns null rather than throwing. This
      // includes 0, which no resource id takes. Because getLayoutId answers 0 for an unknown tag,
      // passing that result straight back here yields null.
      default:
        // Callers must check for null, since an unmatched id is reported only this way and not by
        // an exception.
        return null;
    }
  }

  /**
   * Resolves a binding for a layout inflated as several root views. It returns null for every
   * layoutId, including those the single-view overload handles, so no layout here resolves through
   * a view array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Maps a full tag string back to its layout resource id. The keys are exactly the strings the
   * single-view getDataBinder accepts, so for any matching view, getLayoutId(tag) gives the id
   * that selects that view's case. For example, "layout/fragment_map_0" gives
   * R.layout.fragment_map.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag answers 0 straight away without reading InnerLayoutIdLookup.sKeys, so a null
    // query alone does not fill the table.
    if (tag == null) {
      return 0;
    }
    // The lookup returns Integer so that a missing key shows up as null. Unboxing it directly
    // would throw NullPointerException for an unknown tag, which is why the next line tests it
    // first.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // 0 is the not-found answer, and Android resource ids are never 0, so it cannot be confused
    // with a real layout. For example, "layout/fragment_map_1" and "Layout/fragment_map_0" both
    // return 0, because keys compare with case-sensitive String equals.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps an integer id to its name through InnerBrLookup. For example, 0 gives "_all", 5 gives
   * "model" and 8 gives "v". Any other value, such as 9 or -1, returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first read of InnerBrLookup.sKeys is what fills that table; SparseArray.get returns null
    // for a key that was never put.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // There is no fallback string, so a null result reaches the caller unchanged.
    return tmpVal;
  }

  /**
   * The JVM initializes a nested class on the first access to its static field and runs that
   * initializer once, even when several threads arrive together. The table is therefore filled on
   * the first convertBrIdToString call and never for a mapper that only resolves layouts.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 9 equals the number of puts below. The keys are added in ascending order, so
     * each put lands at the end of SparseArray's sorted key array.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // The keys run without gaps from 0 to 8, so every id in that range has a name and every id
      // outside it has none.
      sKeys.put(0, "_all");
      sKeys.put(1, "collection");
      sKeys.put(2, "content");
      sKeys.put(3, "group");
      sKeys.put(4, "item");
      sKeys.put(5, "model");
      sKeys.put(6, "site");
      sKeys.put(7, "type");
      // 8 is the highest key; a new name would take 9, and the capacity above would then be one
      // short, which SparseArray absorbs by growing.
      sKeys.put(8, "v");
    }
  }

  /**
   * Uses the same on-first-use initialization as InnerBrLookup. The map is filled on the first
   * non-null getLayoutId call, and after the static block it is only read.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 100 is only a starting size. HashMap rounds it to 128 buckets with a resize threshold of 96
     * at the default load factor of 0.75. The 141 entries below pass 96, so the table doubles once
     * to 256, with a threshold of 192, while this block runs.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(100);

    static {
      // The entries follow the same order as the switch cases, which makes it easier to check that
      // they pair up. A repeated key here would silently replace the earlier value, whereas a
      // repeated case label fails to compile, so duplicates in this list are not caught.
      sKeys.put("layout/view_horizontal_onboarding_0", R.layout.view_horizontal_onboarding);
      sKeys.put("layout/collage_overlay_0", R.layout.collage_overlay);
      sKeys.put("layout/view_map_section_0", R.layout.view_map_section);
      sKeys.put("layout/fragment_site_collections_service_0", R.layout.fragment_site_collections_service);
      sKeys.put("layout/view_home_footer_0", R.layout.view_home_footer);
      sKeys.put("layout/view_collapsed_toolbar_0", R.layout.view_collapsed_toolbar);
      sKeys.put("layout/item_fav_alerts_0", R.layout.item_fav_alerts);
      sKeys.put("layout/fragment_onboarding_news_0", R.layout.fragment_onboarding_news);
      sKeys.put("layout/view_site_collection_shadow_0", R.layout.view_site_collection_shadow);
      sKeys.put("layout/holder_search_site_item_0", R.layout.holder_search_site_item);
      sKeys.put("layout/fragment_discover_tours_0", R.layout.fragment_discover_tours);
      sKeys.put("layout/view_expandable_toolbar_0", R.layout.view_expandable_toolbar);
      sKeys.put("layout/item_fav_item_0", R.layout.item_fav_item);
      sKeys.put("layout/site_card_map_0", R.layout.site_card_map);
      sKeys.put("layout/dialog_alerts_0", R.layout.dialog_alerts);
      sKeys.put("layout/fragment_events_date_list_0", R.layout.fragment_events_date_list);
      sKeys.put("layout/fragment_site_collections_tour_0", R.layout.fragment_site_collections_tour);
      sKeys.put("layout/item_site_details_item_0", R.layout.item_site_details_item);
      sKeys.put("layout/holder_text_page_sub_page_0", R.layout.holder_text_page_sub_page);
      sKeys.put("layout/item_view_group_footer_0", R.layout.item_view_group_footer);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/fragment_onboarding_tours_0", R.layout.fragment_onboarding_tours);
      sKeys.put("layout/fragment_audio_description_0", R.layout.fragment_audio_description);
      sKeys.put("layout/view_app_toast_0", R.layout.view_app_toast);
      sKeys.put("layout/activity_loading_0", R.layout.activity_loading);
      sKeys.put("layout/fragment_favorites_0", R.layout.fragment_favorites);
      sKeys.put("layout/fragment_feature_about_0", R.layout.fragment_feature_about);
      sKeys.put("layout/holder_service_header_0", R.layout.holder_service_header);
      sKeys.put("layout/holder_plan_your_visit_header_0", R.layout.holder_plan_your_visit_header);
      sKeys.put("layout/holder_text_page_header_0", R.layout.holder_text_page_header);
      sKeys.put("layout/view_full_screen_image_pager_0", R.layout.view_full_screen_image_pager);
      sKeys.put("layout/holder_search_text_item_0", R.layout.holder_search_text_item);
      sKeys.put("layout/holder_settings_version_0", R.layout.holder_settings_version);
      sKeys.put("layout/view_geyser_predictions_item_0", R.layout.view_geyser_predictions_item);
      sKeys.put("layout/holder_site_collections_header_0", R.layout.holder_site_collections_header);
      sKeys.put("layout/holder_sd_image_0", R.layout.holder_sd_image);
      sKeys.put("layout/item_view_open_url_0", R.layout.item_view_open_url);
      sKeys.put("layout/fragment_sites_map_0", R.layout.fragment_sites_map);
      sKeys.put("layout/fragment_about_the_app_0", R.layout.fragment_about_the_app);
      sKeys.put("layout/view_group_footer_0", R.layout.view_group_footer);
      sKeys.put("layout/item_park_browser_0", R.layout.item_park_browser);
      sKeys.put("layout/fragment_alerts_0", R.layout.fragment_alerts);
      sKeys.put("layout/holder_text_page_title_0", R.layout.holder_text_page_title);
      sKeys.put("layout/item_collage_list_image_0", R.layout.item_collage_list_image);
      sKeys.put("layout/view_service_item_0", R.layout.view_service_item);
      sKeys.put("layout/fragment_plan_your_visit_0", R.layout.fragment_plan_your_visit);
      sKeys.put("layout/activity_park_selector_0", R.layout.activity_park_selector);
      sKeys.put("layout/dialog_calendar_0", R.layout.dialog_calendar);
      sKeys.put("layout/view_annotation_cluster_0", R.layout.view_annotation_cluster);
      sKeys.put("layout/fragment_directions_list_0", R.layout.fragment_directions_list);
      sKeys.put("layout/fragment_home_tab_navigation_0", R.layout.fragment_home_tab_navigation);
      sKeys.put("layout/fragment_directions_map_0", R.layout.fragment_directions_map);
      sKeys.put("layout/item_events_list_footer_0", R.layout.item_events_list_footer);
      sKeys.put("layout/item_parallax_background_0", R.layout.item_parallax_background);
      sKeys.put("layout/view_facilities_list_0", R.layout.view_facilities_list);
      sKeys.put("layout/holder_settings_item_0", R.layout.holder_settings_item);
      sKeys.put("layout/fragment_map_0", R.layout.fragment_map);
      sKeys.put("layout/dialog_open_url_0", R.layout.dialog_open_url);
      sKeys.put("layout/fragment_collage_editor_0", R.layout.fragment_collage_editor);
      sKeys.put("layout/view_sort_by_0", R.layout.view_sort_by);
      sKeys.put("layout/fragment_tour_map_0", R.layout.fragment_tour_map);
      sKeys.put("layout/fragment_tour_map_site_info_0", R.layout.fragment_tour_map_site_info);
      sKeys.put("layout/view_bottom_navigation_0", R.layout.view_bottom_navigation);
      sKeys.put("layout/item_facility_0", R.layout.item_facility);
      sKeys.put("layout/fragment_notifications_0", R.layout.fragment_notifications);
      sKeys.put("layout/holder_site_map_directions_0", R.layout.holder_site_map_directions);
      sKeys.put("layout/view_onboarding_0", R.layout.view_onboarding);
      sKeys.put("layout/holder_search_header_0", R.layout.holder_search_header);
      sKeys.put("layout/holder_sd_title_0", R.layout.holder_sd_title);
      sKeys.put("layout/view_header_group_item_0", R.layout.view_header_group_item);
      sKeys.put("layout/fragment_collage_photo_list_0", R.layout.fragment_collage_photo_list);
      sKeys.put("layout/holder_service_footer_0", R.layout.holder_service_footer);
      sKeys.put("layout/fragment_onboarding_splash_0", R.layout.fragment_onboarding_splash);
      sKeys.put("layout/holder_plan_your_visit_0", R.layout.holder_plan_your_visit);
      sKeys.put("layout/item_related_view_0", R.layout.item_related_view);
      sKeys.put("layout/item_view_site_collection_0", R.layout.item_view_site_collection);
      sKeys.put("layout/fragment_settings_list_0", R.layout.fragment_settings_list);
      // Keys include both the "layout/" prefix and the "_0" suffix, so
      // getLayoutId("activity_home_0") or getLayoutId("activity_home") returns 0 and only
      // "layout/activity_home_0" finds R.layout.activity_home.
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/holder_text_page_question_0", R.layout.holder_text_page_question);
      sKeys.put("layout/view_home_item_0", R.layout.view_home_item);
      sKeys.put("layout/holder_footer_logo_0", R.layout.holder_footer_logo);
      sKeys.put("layout/holder_audio_description_0", R.layout.holder_audio_description);
      sKeys.put("layout/fragment_site_details_0", R.layout.fragment_site_details);
      sKeys.put("layout/view_road_status_0", R.layout.view_road_status);
      sKeys.put("layout/activity_site_details_0", R.layout.activity_site_details);
      sKeys.put("layout/fragment_collage_0", R.layout.fragment_collage);
      sKeys.put("layout/view_open_url_0", R.layout.view_open_url);
      sKeys.put("layout/view_footer_logo_0", R.layout.view_footer_logo);
      sKeys.put("layout/holder_filter_map_item_0", R.layout.holder_filter_map_item);
      sKeys.put("layout/view_header_text_item_0", R.layout.view_header_text_item);
      sKeys.put("layout/fragment_map_tab_navigation_0", R.layout.fragment_map_tab_navigation);
      sKeys.put("layout/item_home_info_divider_0", R.layout.item_home_info_divider);
      sKeys.put("layout/holder_related_list_0", R.layout.holder_related_list);
      sKeys.put("layout/holder_about_the_app_item_0", R.layout.holder_about_the_app_item);
      sKeys.put("layout/holder_park_alert_0", R.layout.holder_park_alert);
      sKeys.put("layout/holder_service_item_0", R.layout.holder_service_item);
      sKeys.put("layout/fragment_home_items_0", R.layout.fragment_home_items);
      sKeys.put("layout/view_live_data_site_item_0", R.layout.view_live_data_site_item);
      sKeys.put("layout/item_view_home_0", R.layout.item_view_home);
      sKeys.put("layout/item_view_group_header_0", R.layout.item_view_group_header);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_text_pages_0", R.layout.fragment_text_pages);
      sKeys.put("layout/view_site_collections_item_0", R.layout.view_site_collections_item);
      sKeys.put("layout/view_header_home_item_0", R.layout.view_header_home_item);
      sKeys.put("layout/fragment_onboarding_download_0", R.layout.fragment_onboarding_download);
      sKeys.put("layout/view_site_details_selection_0", R.layout.view_site_details_selection);
      sKeys.put("layout/item_view_site_collection_shadow_0", R.layout.item_view_site_collection_shadow);
      sKeys.put("layout/view_site_map_directions_0", R.layout.view_site_map_directions);
      sKeys.put("layout/holder_map_filter_header_0", R.layout.holder_map_filter_header);
      sKeys.put("layout/activity_home_subflow_0", R.layout.activity_home_subflow);
      sKeys.put("layout/item_site_livedata_0", R.layout.item_site_livedata);
      sKeys.put("layout/item_section_protocol_0", R.layout.item_section_protocol);
      sKeys.put("layout/item_view_geyser_predictions_0", R.layout.item_view_geyser_predictions);
      sKeys.put("layout/fragment_site_collections_0", R.layout.fragment_site_collections);
      sKeys.put("layout/view_annotation_0", R.layout.view_annotation);
      sKeys.put("layout/holder_site_collections_info_0", R.layout.holder_site_collections_info);
      sKeys.put("layout/holder_site_collections_item_0", R.layout.holder_site_collections_item);
      sKeys.put("layout/dialog_transcription_0", R.layout.dialog_transcription);
      sKeys.put("layout/item_events_list_event_0", R.layout.item_events_list_event);
      sKeys.put("layout/holder_sd_paragraph_0", R.layout.holder_sd_paragraph);
      sKeys.put("layout/fragment_calendar_0", R.layout.fragment_calendar);
      sKeys.put("layout/item_fav_map_0", R.layout.item_fav_map);
      sKeys.put("layout/view_site_collection_0", R.layout.view_site_collection);
      sKeys.put("layout/item_home_footer_list_item_0", R.layout.item_home_footer_list_item);
      sKeys.put("layout/fragment_calendar_event_details_0", R.layout.fragment_calendar_event_details);
      sKeys.put("layout/item_section_media_item_0", R.layout.item_section_media_item);
      sKeys.put("layout/holder_text_page_description_0", R.layout.holder_text_page_description);
      sKeys.put("layout/holder_site_collections_sort_0", R.layout.holder_site_collections_sort);
      sKeys.put("layout/fragment_all_tours_0", R.layout.fragment_all_tours);
      sKeys.put("layout/fragment_favorites_list_0", R.layout.fragment_favorites_list);
      sKeys.put("layout/fragment_onboarding_overview_0", R.layout.fragment_onboarding_overview);
      sKeys.put("layout/fragment_site_map_0", R.layout.fragment_site_map);
      sKeys.put("layout/holder_facilities_0", R.layout.holder_facilities);
      sKeys.put("layout/fragment_onboarding_notifications_0", R.layout.fragment_onboarding_notifications);
      sKeys.put("layout/holder_site_details_audio_descriptions_section_0", R.layout.holder_site_details_audio_descriptions_section);
      sKeys.put("layout/holder_site_details_info_section_0", R.layout.holder_site_details_info_section);
      sKeys.put("layout/view_onboarding_page_indicator_0", R.layout.view_onboarding_page_indicator);
      sKeys.put("layout/item_direction_list_0", R.layout.item_direction_list);
      sKeys.put("layout/dialog_filter_map_0", R.layout.dialog_filter_map);
      sKeys.put("layout/item_basic_info_0", R.layout.item_basic_info);
      // This is the 141st entry, matching the 141 cases in getDataBinder; a layout added to one
      // list without the other breaks the round trip from tag to id to binding.
      sKeys.put("layout/item_home_footer_0", R.layout.item_home_footer);
    }
  }
}
