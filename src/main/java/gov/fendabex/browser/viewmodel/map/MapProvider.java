/*
 * Draws park content on a Mapbox map that it gets through MapProviderListener, either as plain
 * markers added straight to the map or as annotation lists handed to a clustering delegate.
 * initMap must run first, because it creates the MapPresenter, MapClusterer and
 * HighlightsClustererDelegate that updateDatasource, applyFilter, zoomCameraOnClusterClick and the
 * road path rely on. Park sites are split into highlighted annotations (regular or service) and
 * gray ones, and road data becomes condition markers plus GeoJSON line layers. Tour stops become
 * numbered bitmap pins. Camera moves are posted to a Handler, and the overloads that take a
 * MarkerLoadListener report back on the main looper once the move finishes. The last filter passed
 * to applyFilter is kept so the connectivity observer can choose the maximum zoom.
 */
package gov.fendabex.browser.viewmodel.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.ui.home.mappages.mapfilters.FilterMapModel;
import gov.fendabex.browser.utils.NetworkChangeReceiver;
import gov.fendabex.browser.viewmodel.clustering.HighlightsClusterAnnotationContext;
import gov.fendabex.browser.viewmodel.clustering.HighlightsClustererDelegate;
import gov.fendabex.browser.viewmodel.clustering.MapClusterer;
import gov.fendabex.browser.viewmodel.map.MapAnnotationDatasource.MapAnnotationType;
import gov.fendabex.browser.viewmodel.map.marker.BaseParkMarkerOptions;
import gov.fendabex.browser.viewmodel.map.marker.ParkMarkersAdapter;
import gov.fendabex.browser.viewmodel.model.ParkContent;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.SitesCollection;
import gov.fendabex.browser.viewmodel.model.business.livedata.CampingData;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.LiveDataDB;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.LiveDataItemInfo;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads.RoadConditions;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads.RoadData;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.LiveDataRepository;
import gov.fendabex.browser.viewmodel.model.group.Group;
import gov.fendabex.browser.viewmodel.model.group.GroupItem;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MapProvider {
  /**
   * Source and layer ids are built by joining a base key with a suffix, for example "line-source"
   * plus "-closed" gives "line-source-closed".
   */
  public static final String KEY_BASIC_LINE_SOURCE = "line-source";
  public static final String KEY_BASIC_LAYER_ID = "linelayer";
  public static final String KEY_OVERSNOW_LAYER_ID = "-oversnow";
  public static final String KEY_CLOSED_LAYER_ID = "-closed";

  /**
   * These keys only select the annotation type in createMarkerForRoadConditions. They are compared
   * with switch and are never passed to the map.
   */
  private static final String KEY_ROAD_CONDITION_CONSTRUCTOR = "_construction";
  private static final String KEY_ROAD_CONDITION_INCIDENTS = "_incidents";
  private static final String KEY_ROAD_CONDITION_SNOWPLOWS = "_snowplows";

  /**
   * The presenter, clusterer and delegate stay null until initMap creates them.
   */
  private MapPresenter mMapPresenter;
  private MapClusterer mMapClusterer;
  private HighlightsClustererDelegate mClustererDelegate;
  /**
   * Set by applyFilter and read by the connectivity observer when the network state changes.
   */
  private FilterMapModel.FilterItem mCurrentFilterItem;
  private ParkContent mParkContent;
  private MapProviderListener mProviderListener;

  /**
   * Only stores its arguments and does not touch the map, so it can be built before the map is
   * ready.
   */
  public MapProvider(ParkContent parkContent, @NotNull MapProviderListener listener) {
    this.mParkContent = parkContent;
    this.mProviderListener = listener;
  }

  /**
   * Looks up the group by its lowercased id. Only the first item is tested for SitesCollection,
   * and drawMarkersWithoutClusterTour then casts every item to that type.
   */
  public void drawMarkersWithoutClusterGroupIdTour(String groupId, int selectedSitePosition) {
    final Group group =
      mParkContent.getGroupsProvider().findGroupById(groupId.toLowerCase());
    if (group.getItems().get(0) instanceof SitesCollection) {
      drawMarkersWithoutClusterTour(group.getItems(), selectedSitePosition);
    }
  }

  /**
   * Adds one polyline of width 5 and a fixed colour through the annotation API, so it stays until
   * something clears the map's annotations.
   */
  public void drawPathOnMap(List<LatLng> coordinates) {
    mProviderListener.getMap().addPolyline(new PolylineOptions()
      .addAll(coordinates)
      .color(Color.parseColor("#0086FA"))
      .width(5));
  }

  public void drawMarkersWithoutClusterGroupId(String groupId) {
    final Group group =
      mParkContent.getGroupsProvider().findGroupById(groupId.toLowerCase());
    // A preview not yet given a group id draws nothing.
    if (group != null && group.getItems().get(0) instanceof SitesCollection) {
      // Draws default pins with no clustering and no highlight split.
      drawMarkersWithoutCluster(group.getItems());
    }
  }

  public void drawServiceMarkersWithoutClusterGroupId(String groupId, @DrawableRes int iconRes) {
    final Group group =
      mParkContent.getGroupsProvider().findGroupById(groupId.toLowerCase());
    if (group.getItems().get(0) instanceof SitesCollection) {
      // Draws service pins tinted by camping status, using the given drawable as the inner icon.
      drawServiceMarkersWithoutCluster(group.getItems(), iconRes);
    }
  }

  public void drawMarkersWithoutClusterSiteCollectionId(String identifier, Context context) {
    final SitesCollection siteCollection =
      mParkContent.getSiteCollectionWithId(identifier);
    // Wraps the single collection in a list so it can go through the same drawing path as a
    // group's items.
    final List<GroupItem> items = new ArrayList<GroupItem>();
    items.add(siteCollection);
    drawMarkersWithoutCluster(items);
  }


  public void drawSingleMarker(String siteId, int iconId, final MarkerLoadListener listener) {
    // An iconId of -1 keeps the SDK's default marker icon. See createMarker.
    drawSiteMarker(mParkContent.findSite(siteId), iconId, listener);
  }

  /**
   * Turns each road's construction, incident and snowplow conditions into markers and draws closed
   * and oversnow roads as line layers. It then replaces all map annotations with the condition
   * markers, frames them when asked, and hands them to the presenter with clustering switched off.
   */
  public void updateDatasourceWithRoads(List<RoadData.Feature> roadDataFeatures, boolean forRegularMarker, final MarkerLoadListener listener) {
    final MapboxMap map = mProviderListener.getMap();
    if (map == null) {
      return;
    }

    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

    List<MapAnnotationDatasource> datasource = new ArrayList<>();

    List<RoadData.Feature> polyLineFeaturesClosed = new ArrayList<>();
    List<RoadData.Feature> polyLineFeaturesOvernow = new ArrayList<>();

    // The two lists never overlap. Closed needs both flags false and oversnow needs the oversnow
    // flag true, so a road open only to wheeled vehicles is in neither list and a road open to
    // both kinds goes to oversnow.
    for (RoadData.Feature feature : roadDataFeatures) {
      for (RoadConditions.Feature constructFeature : feature.getRoadConstruction()) {
        MapAnnotationDatasource item = createMarkerForRoadConditions(feature, constructFeature, KEY_ROAD_CONDITION_CONSTRUCTOR);
        datasource.add(item);
      }
      for (RoadConditions.Feature constructFeature : feature.getRoadIncidents()) {
        MapAnnotationDatasource item = createMarkerForRoadConditions(feature, constructFeature, KEY_ROAD_CONDITION_INCIDENTS);
        datasource.add(item);
      }
      for (RoadConditions.Feature constructFeature : feature.getRoadSnowplows()) {
        MapAnnotationDatasource item = createMarkerForRoadConditions(feature, constructFeature, KEY_ROAD_CONDITION_SNOWPLOWS);
        datasource.add(item);
      }

      if (feature.getRoadStatus() != null) {
        if (!feature.getRoadStatus().isPublicOpenToOversnowVehicles() && !feature.getRoadStatus().isPublicOpenToWheeledVehicles()) {
          polyLineFeaturesClosed.add(feature);
        }
        if (feature.getRoadStatus().isPublicOpenToOversnowVehicles()) {
          polyLineFeaturesOvernow.add(feature);
        }
      }
    }

    // Each layer is rebuilt only when its list is non-empty. If a category becomes empty, its
    // source from an earlier call keeps its earlier data.
    if (mProviderListener.getMap() != null) {
      if (polyLineFeaturesClosed.size() > 0)
        addRoadClosuresPolyline(polyLineFeaturesClosed, false);
      if (polyLineFeaturesOvernow.size() > 0)
        addRoadClosuresPolyline(polyLineFeaturesOvernow, true);
    }

    // The listener is told before the map is cleared and refilled, so it runs before the condition
    // markers are on the map.
    listener.onMarkerLoad();
    // clear removes every annotation, including earlier site pins and polylines. The line layers
    // above are style layers rather than annotations, so they remain.
    mProviderListener.getMap().clear();
    for (MapAnnotationDatasource item : datasource) {
      mProviderListener.getMap().addMarker(item.getMarkerOptions());
    }

    if (forRegularMarker) {
      // After clear, the map's markers are only the condition markers that were just added, so the
      // bounds cover road data alone.
      final List<Marker> markers = mProviderListener.getMap().getMarkers();
      if (markers.size() > 0) {
        for (Marker marker : markers) {
          boundsBuilder.include(marker.getPosition());
        }

        // Bounds need at least two points. With one marker the camera does not move.
        if (mProviderListener.getMap().getMarkers().size() > 1) {
          zoomCameraToPosition(map, boundsBuilder.build());
        }
      }
    }

    // Clustering is turned off while road data is shown, and the presenter takes the road markers
    // as its datasource, so markers it was about to apply for an earlier recluster leave them. This
    // only happens when initMap has already created the clusterer.
    if (mMapClusterer != null) {
      mMapClusterer.setEnabled(false);
      mMapPresenter.setDatasource(datasource);
    }
  }

  /**
   * Wraps the features in a "FeatureCollection" RoadData, serializes it with Gson as a GeoJSON
   * source, and draws it as a width-4 line in a fixed grey. Oversnow roads are dashed and closed
   * roads are solid.
   */
  private void addRoadClosuresPolyline(List<RoadData.Feature> polyLineFeatures, boolean withOvernowChecking) {
    String layerId;
    String sourceId;

    // For example, true gives the source "line-source-oversnow" and the layer
    // "linelayer-oversnow", and false gives "line-source-closed" and "linelayer-closed".
    if (withOvernowChecking) {
      sourceId = KEY_BASIC_LINE_SOURCE + KEY_OVERSNOW_LAYER_ID;
      layerId = KEY_BASIC_LAYER_ID + KEY_OVERSNOW_LAYER_ID;
    } else {
      sourceId = KEY_BASIC_LINE_SOURCE + KEY_CLOSED_LAYER_ID;
      layerId = KEY_BASIC_LAYER_ID + KEY_CLOSED_LAYER_ID;
    }

    Gson gSon = new Gson();
    RoadData closedRoads = new RoadData();
    closedRoads.setType("FeatureCollection");
    closedRoads.setFeatures(polyLineFeatures);

    GeoJsonSource geoJsonSource = new GeoJsonSource(sourceId
      , gSon.toJson(closedRoads));

    LineLayer layerClosures = new LineLayer(layerId, sourceId);
    if (withOvernowChecking) {
      // Dash lengths are multiples of the line width, so at width 4 this draws dashes of 6 with
      // gaps of 8.
      layerClosures.setProperties(
        PropertyFactory.lineCap("square"),
        PropertyFactory.lineJoin("miter"),
        PropertyFactory.lineDasharray(new Float[]{1.5f, 2f}),
        PropertyFactory.lineWidth((float) 4),
        PropertyFactory.visibility("visible"),
        PropertyFactory.lineColor(Color.parseColor("#555555")));
    } else {
      layerClosures.setProperties(PropertyFactory.lineWidth((float) 4),
        PropertyFactory.visibility("visible"),
        PropertyFactory.lineColor(Color.parseColor("#555555")));
    }

    if (mProviderListener.getMap() != null) {
      // A source id can be added to the style only once. An existing GeoJsonSource therefore gets
      // its data replaced instead of a second source being added.
      if (mProviderListener.getMap().getSource(geoJsonSource.getId()) == null) {
        mProviderListener.getMap().addSource(geoJsonSource);
      } else {
        if (mProviderListener.getMap().getSource(geoJsonSource.getId()) instanceof GeoJsonSource) {
          ((GeoJsonSource) mProviderListener.getMap().getSource(geoJsonSource.getId())).setGeoJson(gSon.toJson(closedRoads));
        }
      }

      // The layer is removed and added again so the new properties apply, since a layer id may
      // also exist only once in the style.
      if (mProviderListener.getMap().getLayer(layerClosures.getId()) != null) {
        mProviderListener.getMap().removeLayer(layerClosures.getId());
      }
      mProviderListener.getMap().addLayer(layerClosures);
    }
  }

  /**
   * Sorts every park site into highlighted (in the collection) or gray (not in it). The sites are
   * passed to the clustering delegate, and the camera then frames the highlights before
   * reclustering.
   */
  public void updateDatasource(SitesCollection sitesCollection) {
    final MapboxMap map = mProviderListener.getMap();
    if (map == null) {
      return;
    }

    final List<Site> sites = new ArrayList<>();
    // Copies the collection's sites into a list so that membership can be tested with contains,
    // which relies on Site equality.
    sites.addAll(sitesCollection.getSites());

    final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    List<MapAnnotationDatasource> highlightedDatasource = new ArrayList<>();
    List<MapAnnotationDatasource> otherDatasource = new ArrayList<>();

    // The group is found by the collection's lowercased name. If no group matches, the sites are
    // highlighted as REGULAR.
    final Group group =
      mParkContent.getGroupsProvider().findGroupById(sitesCollection.getName().toLowerCase());
    // The loop runs over the park's sites, not the collection's. Highlight order therefore follows
    // park order, and a collection site that is not among the park's sites gets no annotation.
    for (Site site : mParkContent.getSites()) {
      if (sites.contains(site)) {
        final MapAnnotationDatasource item;
        if (group != null && group.isServiceBased()) {
          item =
            createMapAnnotation(site, MapAnnotationType.SERVICE, group.getIconName());
        } else {
          item = createMapAnnotation(site, MapAnnotationType.REGULAR, null);
        }

        highlightedDatasource.add(item);

        boundsBuilder.include(item.getMarkerOptions().getPosition());
      } else {
        final MapAnnotationDatasource item = createMapAnnotation(site, MapAnnotationType.GRAY, null);
        otherDatasource.add(item);
      }
    }

    if (group != null && group.isServiceBased()) {
      // The service flag and icon name are set on the delegate before it receives the lists.
      mClustererDelegate.setServiceHighlights(true);
      mClustererDelegate.setIconName(group.getIconName());
    } else {
      mClustererDelegate.setServiceHighlights(false);
    }
    mClustererDelegate.setHighlightedAnnotationDatasource(highlightedDatasource);
    mClustererDelegate.setOtherAnnotationDatasource(otherDatasource);

    zoomCameraToHighlights(map, highlightedDatasource, boundsBuilder);
  }

  /**
   * Collects the group's sites from both plain Site items and the sites inside SitesCollection
   * items, ignoring any other item type. It then makes the same highlighted and gray split as the
   * collection overload.
   */
  public void updateDatasource(String groupId) {
    final MapboxMap map = mProviderListener.getMap();
    if (map == null) {
      return;
    }
    final Group group =
      mParkContent.getGroupsProvider().findGroupById(groupId.toLowerCase());
    final List<Site> sites = new ArrayList<>();

    // The same site can be added twice if it appears both directly and inside a collection. That
    // has no effect on the split, which only uses contains.
    for (GroupItem item : group.getItems()) {
      if (item instanceof Site) {
        sites.add((Site) item);
      }

      if (item instanceof SitesCollection) {
        sites.addAll(((SitesCollection) item).getSites());
      }
    }

    final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    List<MapAnnotationDatasource> highlightedDatasource = new ArrayList<>();
    List<MapAnnotationDatasource> otherDatasource = new ArrayList<>();
    for (Site site : mParkContent.getSites()) {
      if (sites.contains(site)) {
        final MapAnnotationDatasource item;
        if (!group.isServiceBased()) {
          item = createMapAnnotation(site, MapAnnotationType.REGULAR, null);
        } else {
          item =
            createMapAnnotation(site, MapAnnotationType.SERVICE, group.getIconName());
        }
        highlightedDatasource.add(item);
        boundsBuilder.include(item.getMarkerOptions().getPosition());
      } else {
        final MapAnnotationDatasource item = createMapAnnotation(site, MapAnnotationType.GRAY, null);
        otherDatasource.add(item);
      }
    }
    if (group.isServiceBased()) {
      mClustererDelegate.setServiceHighlights(true);
      mClustererDelegate.setIconName(group.getIconName());
    } else {
      mClustererDelegate.setServiceHighlights(false);
    }

    mClustererDelegate.setHighlightedAnnotationDatasource(highlightedDatasource);
    mClustererDelegate.setOtherAnnotationDatasource(otherDatasource);

    zoomCameraToHighlights(map, highlightedDatasource, boundsBuilder);
  }

  /**
   * Frames the highlighted sites, then reclusters. Bounds need two points, so one site is shown at
   * the single-site zoom and none leaves the camera as it is.
   */
  private void zoomCameraToHighlights(MapboxMap map, List<MapAnnotationDatasource> highlighted, LatLngBounds.Builder boundsBuilder) {
    // The recluster is deferred, so it runs after the camera move finishes, or right away when
    // nothing was highlighted.
    final MarkerLoadListener reload = () -> mMapClusterer.reloadData();
    if (highlighted.size() > 1) {
      zoomCameraToPosition(map, boundsBuilder.build(), reload);
    } else if (highlighted.size() == 1) {
      // A single site uses the LatLng overload, which centres it at a fixed zoom of 14.
      zoomCameraToPosition(map, highlighted.get(0).getMarkerOptions().getPosition(), reload);
    } else {
      reload.onMarkerLoad();
    }
  }

  /**
   * Regular collections become highlighted annotations and service collections become the
   * delegate's "other" list. Service annotations get a null icon name here, and this path frames
   * the camera but does not trigger a recluster.
   */
  private void drawGroupMarkers(List<GroupItem> sitesRegular, List<GroupItem> sitesService) {
    final MapboxMap map = mProviderListener.getMap();
    if (map == null) {
      return;
    }

    final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

    boolean updateCameraZoom = false;

    List<MapAnnotationDatasource> datasourceRegular = new ArrayList<>();
    List<MapAnnotationDatasource> datasourceService = new ArrayList<>();

    for (GroupItem item : sitesRegular) {
      // Regular items are cast without a type check, unlike the service loop below, which skips
      // anything that is not a SitesCollection.
      final SitesCollection sitesCollection = (SitesCollection) item;
      for (Site site : sitesCollection.getSites()) {
        // When the park shows only group sites, sites that are not in any site collection are
        // skipped. Every drawing path in this class applies the same filter.
        if (mParkContent.getParkConfiguration().isShowOnlyGroupSites() && !site.isInSiteCollection()) {
          continue;
        }
        final MapAnnotationDatasource regularAnnotation = createMapAnnotation(site, MapAnnotationType.REGULAR, null);
        datasourceRegular.add(regularAnnotation);
        updateCameraZoom = true;
        boundsBuilder.include(regularAnnotation.getMarkerOptions().getPosition());
      }
    }

    for (GroupItem siteItem : sitesService) {
      if (siteItem instanceof SitesCollection) {
        final SitesCollection sitesCollection = (SitesCollection) siteItem;
        for (Site site : sitesCollection.getSites()) {
          if (mParkContent.getParkConfiguration().isShowOnlyGroupSites() && !site.isInSiteCollection()) {
            continue;
          }
          final MapAnnotationDatasource serviceAnnotation = createMapAnnotation(site, MapAnnotationType.SERVICE, null);
          datasourceService.add(serviceAnnotation);
          updateCameraZoom = true;
          boundsBuilder.include(serviceAnnotation.getMarkerOptions().getPosition());
        }
      }
    }

    mClustererDelegate.setOtherAnnotationDatasource(datasourceService);
    mClustererDelegate.setHighlightedAnnotationDatasource(datasourceRegular
    );

    // The camera moves only if at least one annotation was added. Otherwise it stays where it was.
    if (updateCameraZoom) {
      zoomCameraToPosition(map, boundsBuilder.build());
    }
  }

  /**
   * Adds numbered tour pins collection by collection, then frames every pin placed across all
   * collections.
   */
  private void drawMarkersWithoutClusterTour(List<GroupItem> sitesCollections, int selectedSitePosition) {
    final MapboxMap map = mProviderListener.getMap();
    if (map == null) {
      return;
    }

    final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

    int markerCount = 0;
    for (GroupItem group : sitesCollections) {
      final SitesCollection sitesCollection = (SitesCollection) group;
      List<MarkerOptions> markers = new ArrayList<>();
      for (Site site : sitesCollection.getSites()) {
        if (mParkContent.getParkConfiguration().isShowOnlyGroupSites() && !site.isInSiteCollection()) {
          continue;
        }
        // Numbers come from the site's position within its collection, so skipped sites leave
        // gaps. For example, with stops A, B and C where B is filtered out, the pins read 1 and 3.
        // indexOf returns the first equal site.
        int siteIndex = sitesCollection.getSites().indexOf(site);
        final LatLng latLng =
          site.getCoordinate().toLatLng();
        // selectedSitePosition is compared with the zero-based index, while the label shows that
        // index plus 1.
        markers.add(createMarkerTour(latLng, siteIndex + 1, siteIndex == selectedSitePosition));
      }
      // addMarkers returns the markers actually placed, and these are what the bounds and the
      // count use.
      for (Marker marker : mProviderListener.getMap().addMarkers(markers)) {
        boundsBuilder.include(marker.getPosition());
        markerCount++;
      }
    }

    // Bounds need two points; with one stop the camera is left as is.
    if (markerCount > 1) {
      zoomCameraToPosition(map, boundsBuilder.build());
    }
  }

  /**
   * Adds a default green pin for each eligible site in a single batch, then frames them when there
   * are at least two.
   */
  private void drawMarkersWithoutCluster(List<GroupItem> sitesCollections) {
    final MapboxMap map = mProviderListener.getMap();
    if (map == null) {
      return;
    }
    final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    List<MarkerOptions> markers = new ArrayList<>();
    for (GroupItem group : sitesCollections) {
      final SitesCollection sitesCollection = (SitesCollection) group;
      for (Site site : sitesCollection.getSites()) {
        if (mParkContent.getParkConfiguration().isShowOnlyGroupSites() && !site.isInSiteCollection()) {
          continue;
        }
        markers.add(createDefaultMarker(site));
      }
    }

    final List<Marker> mapMarkers = mProviderListener.getMap().addMarkers(markers);
    for (Marker marker : mapMarkers) {
      boundsBuilder.include(marker.getPosition());
    }

    if (mapMarkers.size() > 1) {
      zoomCameraToPosition(map, boundsBuilder.build());
    }
  }

  private void drawServiceMarkersWithoutCluster(List<GroupItem> sitesCollections,
                                                @DrawableRes int iconRes) {
    final MapboxMap map = mProviderListener.getMap();
    if (map == null) {
      return;
    }
    final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    List<MarkerOptions> markers = new ArrayList<>();
    for (GroupItem group : sitesCollections) {
      final SitesCollection sitesCollection = (SitesCollection) group;
      for (Site site : sitesCollection.getSites()) {
        if (mParkContent.getParkConfiguration().isShowOnlyGroupSites() && !site.isInSiteCollection()) {
          continue;
        }
        // A value of 0 means no status was found, and the pin background is then left untinted.
        @ColorRes final int colorRes = getCampingTintColorRes(site);

        final MarkerOptions marker =
          createMarkerService(site.getCoordinate().toLatLng(), iconRes, colorRes);
        // A marker is null when its icon drawable failed to decode, and such sites are left out.
        if (marker != null) {
          markers.add(marker);
        }
      }
    }

    final List<Marker> mapMarkers = mProviderListener.getMap().addMarkers(markers);
    for (Marker marker : mapMarkers) {
      boundsBuilder.include(marker.getPosition());
    }

    if (mapMarkers.size() > 1) {
      zoomCameraToPosition(map, boundsBuilder.build());
    }
  }

  /**
   * Returns appropriate color according to campground status. Information is obtained from
   * locally cached camping data.
   *
   * @param site current camping site
   * @return color
   */
  @ColorRes
  private int getCampingTintColorRes(Site site) {
    // Reads the cached camping data and then the live-data rows for its NP map id, synchronously
    // on the calling thread. A closed item gives gray, an item filled today gives full, and
    // anything else gives available.
    final CampingData campingData =
      LiveDataRepository.getInstance()
        .getCampingDataById(site.getIdentifier(),
          ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent());
    if (campingData != null) {
      List<LiveDataItemInfo> items =
        LiveDataDB.getAppDatabase(ParkMobileApplication.INSTANCE)
          .mLiveDataItemDAO()
          .getItemListByNpMapId(campingData.getNpMapId());
      if (items != null) {
        try {
          // An empty list makes getProperLiveDataItem read index 0 and throw. That exception is
          // caught below and results in 0.
          LiveDataItemInfo item = getProperLiveDataItem(items);
          if (item.isClosed) {
            return R.color.light_gray_banner_color;
          } else {
            // isToday compares against the current day in the device's time zone.
            if (item.getFillDatetime() != null && DateUtils.isToday(item.getFillTime().getTime())) {
              return R.color.color_camping_full;
            } else {
              return R.color.color_camping_available_status;
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    // 0 is not a colour resource. Callers test for 0 before resolving the colour.
    return 0;
  }

  /**
   * Select proper fresh item for redrawing the icon color.
   * With only 1 item it is returned, otherwise the first two items are compared by their
   * updated at date and the more recent one is returned.
   *
   * @param items list of fetched items from DB
   * @return proper item for getting status
   */
  private LiveDataItemInfo getProperLiveDataItem(List<LiveDataItemInfo> items) {
    if (items.size() == 1) {
      return items.get(0);
    } else {
      try {
        // Items past the second are never looked at. If the dates are equal, the first item wins,
        // and if parsing fails, the method falls through to the first item.
        Date updatedAtOldDate = items.get(0).getUpdatedAtDate();
        Date updatedAtCurrentDate = items.get(1).getUpdatedAtDate();
        if (updatedAtCurrentDate.after(updatedAtOldDate)) {
          return items.get(1);
        } else {
          return items.get(0);
        }
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    return items.get(0);
  }

  private MapAnnotationDatasource createMapAnnotation(Site site, MapAnnotationType type, String
    iconName) {
    // Only SERVICE and REGULAR annotations are highlighted, so GRAY annotations show up as the
    // background sites.
    final BaseParkMarkerOptions markerOptions = new BaseParkMarkerOptions();
    markerOptions.setPosition(
      new LatLng(site.getCoordinate().getLatitude(),
        site.getCoordinate().getLongitude()));
    markerOptions
      .setHighlighted(type == MapAnnotationType.SERVICE || type == MapAnnotationType.REGULAR);

    markerOptions.getMarker().setMapAnnotationType(type);
    final MapAnnotationDatasource datasource = new MapAnnotationDatasource(
      new BaseMapAnnotation(markerOptions), type);
    if (type == MapAnnotationType.SERVICE) {
      //pass service icon and camping status color
      ((HighlightsClusterAnnotationContext) markerOptions.getMarker().getCtx()).setIconName
        (iconName);
      @ColorRes final int colorRes = getCampingTintColorRes(site);
      if (colorRes != 0) {
        datasource.getMarkerOptions().setStatusColor(ContextCompat.getColor(mProviderListener.getContext(), colorRes));
      }
    }
    return datasource;
  }

  private MarkerOptions createDefaultMarker(Site site) {
    MarkerOptions markerViewOptions = new MarkerOptions();

    final LatLng position =
      new LatLng(site.getCoordinate().getLatitude(),
        site.getCoordinate().getLongitude());
    markerViewOptions.setPosition(position);

    // An IconFactory instance is fetched for each marker and the icon is decoded from the green
    // pin resource.
    markerViewOptions.setIcon(IconFactory.getInstance(mProviderListener.getContext()).fromResource(R.drawable.ic_pin_not_selected_green));
    return markerViewOptions;
  }

  private MapAnnotationDatasource createMarkerForRoadConditions(RoadData.Feature feature
    , RoadConditions.Feature constructFeature, String typeKey) {
    final BaseParkMarkerOptions markerOptions = new BaseParkMarkerOptions();
    // Condition markers are always highlighted and are placed at the condition's own geometry, not
    // at the road's geometry.
    markerOptions.setPosition(constructFeature.getConditionGeometry().getCoordinatesLatLng());
    markerOptions
      .setHighlighted(true);
    MapAnnotationDatasource item;
    // A switch on a String compares with equals, and the private constants are compile-time
    // constants, so they are valid case labels. Only incidents get their own type, while
    // construction, snowplows and any other key all map to ROAD_DATA_CONDITION.
    switch (typeKey) {
      case KEY_ROAD_CONDITION_CONSTRUCTOR:
        markerOptions.getMarker().setMapAnnotationType(MapAnnotationType.ROAD_DATA_CONDITION);
        item = new MapAnnotationDatasource(
          new BaseMapAnnotation(markerOptions), MapAnnotationType.ROAD_DATA_CONDITION);
        break;
      case KEY_ROAD_CONDITION_INCIDENTS:
        markerOptions.getMarker().setMapAnnotationType(MapAnnotationType.ROAD_DATA_INCIDENTS);
        item = new MapAnnotationDatasource(
          new BaseMapAnnotation(markerOptions), MapAnnotationType.ROAD_DATA_INCIDENTS);
        break;
      case KEY_ROAD_CONDITION_SNOWPLOWS:
        markerOptions.getMarker().setMapAnnotationType(MapAnnotationType.ROAD_DATA_CONDITION);
        item = new MapAnnotationDatasource(
          new BaseMapAnnotation(markerOptions), MapAnnotationType.ROAD_DATA_CONDITION);
        break;
      default:
        markerOptions.getMarker().setMapAnnotationType(MapAnnotationType.ROAD_DATA_CONDITION);
        item = new MapAnnotationDatasource(
          new BaseMapAnnotation(markerOptions), MapAnnotationType.ROAD_DATA_CONDITION);
        break;
    }

    // The condition and its road are attached to the marker, so both are carried with the
    // annotation.
    item.getMarkerOptions().getMarker().setCondition(constructFeature);
    item.getMarkerOptions().getMarker().setRoad(feature);
    return item;
  }

  private void drawSiteMarker(Site site, int iconId, final MarkerLoadListener listener) {
    final MapboxMap map = mProviderListener.getMap();
    if (map == null) {
      return;
    }
    final MarkerOptions marker = createMarker(site, iconId);
    map.addMarker(marker);
    // Centres on the new marker at zoom 14, then notifies the listener once the camera move
    // finishes.
    zoomCameraToPosition(map, marker.getPosition(), listener);
  }

  public void zoomCameraToPosition(final MapboxMap map, final LatLngBounds bounds) {
    // new Handler() binds to the calling thread's looper. postAtFrontOfQueue runs the move ahead
    // of messages already waiting in that queue.
    final Handler handler = new Handler();
    handler.postAtFrontOfQueue(() -> {
      // Fits the bounds with no padding, then zooms out by 0.4 to leave a margin. For example,
      // bounds that fit at zoom 12.0 are shown at 11.6. If no position can be computed, the camera
      // is left alone.
      final CameraPosition startPosition =
        CameraUpdateFactory.newLatLngBounds(bounds, 0, 0, 0, 0)
          .getCameraPosition(map);
      if (startPosition != null) {
        final CameraPosition current =
          new CameraPosition.Builder()
            .target(startPosition.target)
            .zoom(startPosition.zoom - 0.4)
            .bearing(startPosition.bearing)
            .build();
        final CameraUpdate update =
          CameraUpdateFactory.newCameraPosition(current);
        map.moveCamera(update);
      }
    });
  }

  private void zoomCameraToPosition(final MapboxMap map, final LatLngBounds bounds, final MarkerLoadListener listener) {
    // Same fit as above but on the main looper. The listener fires only from onFinish, so a
    // cancelled move never notifies it.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.postAtFrontOfQueue(() -> {
      final CameraPosition startPosition =
        CameraUpdateFactory.newLatLngBounds(bounds, 0, 0, 0, 0)
          .getCameraPosition(map);

      final CameraPosition current =
        new CameraPosition.Builder()
          .target(startPosition.target)
          .zoom(startPosition.zoom - 0.4)
          .bearing(startPosition.bearing)
          .build();
      final CameraUpdate update =
        CameraUpdateFactory.newCameraPosition(current);
      map.moveCamera(update, new MapboxMap.CancelableCallback() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onFinish() {
          // The listener is posted again so it runs after the camera callback returns, not inside
          // it.
          new Handler(Looper.getMainLooper()).post(listener::onMarkerLoad);
        }
      });
    });
  }

  /**
   * Takes a ready camera position and applies only the 0.4 zoom-out, keeping the same target and
   * bearing.
   */
  private void zoomCameraToPosition(final MapboxMap map, final CameraPosition startPosition, final MarkerLoadListener listener) {
    Handler handler = new Handler(Looper.getMainLooper());
    handler.postAtFrontOfQueue(() -> {
      final CameraPosition current =
        new CameraPosition.Builder()
          .target(startPosition.target)
          .zoom(startPosition.zoom - 0.4)
          .bearing(startPosition.bearing)
          .build();
      final CameraUpdate update =
        CameraUpdateFactory.newCameraPosition(current);
      map.moveCamera(update, new MapboxMap.CancelableCallback() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onFinish() {
          new Handler(Looper.getMainLooper()).post(listener::onMarkerLoad);
        }
      });
    });
  }

  private void zoomCameraToPosition(final MapboxMap map, final LatLng startPosition, final MarkerLoadListener listener) {
    Handler handler = new Handler(Looper.getMainLooper());
    // Uses post, not postAtFrontOfQueue, and a fixed zoom of 14 with no offset.
    handler.post(() -> {
      final CameraUpdate update =
        CameraUpdateFactory.newLatLngZoom(startPosition, 14);
      map.moveCamera(update, new MapboxMap.CancelableCallback() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onFinish() {
          new Handler(Looper.getMainLooper()).post(listener::onMarkerLoad);
        }
      });
    });
  }

  /**
   * Frames every annotation in the tapped cluster with the same 0.4 zoom-out, animating instead of
   * jumping. It then reloads the clusterer so clusters split again for the new zoom.
   */
  public void zoomCameraOnClusterClick(
    final MapboxMap mapboxMap,
    final List<BaseMapAnnotation> annotations) {
    final LatLngBounds.Builder builder = new LatLngBounds.Builder();
    for (BaseMapAnnotation annotation : annotations) {
      builder.include(annotation.getPosition());
    }

    final Handler handler = new Handler(Looper.getMainLooper());
    handler.postAtFrontOfQueue(() -> {
      final CameraPosition startPosition =
        CameraUpdateFactory.newLatLngBounds(builder.build(), 0, 0, 0, 0)
          .getCameraPosition(mapboxMap);

      final CameraPosition current =
        new CameraPosition.Builder()
          .target(startPosition.target)
          .zoom(startPosition.zoom - 0.4)
          .bearing(startPosition.bearing)
          .build();
      final CameraUpdate update =
        CameraUpdateFactory.newCameraPosition(current);
      mapboxMap.animateCamera(update,
        new MapboxMap.CancelableCallback() {
          @Override
          public void onCancel() {
          }

          @Override
          public void onFinish() {
            mMapClusterer.reloadData();
          }
        });
    });
  }

  private MarkerOptions createMarker(Site site, int iconId) {
    MarkerOptions markerViewOptions = new MarkerOptions();
    // -1 marks "no custom icon", which leaves the SDK's default marker.
    if (iconId != -1) {
      markerViewOptions.setIcon(IconFactory.getInstance(mProviderListener.getContext()).fromResource(iconId));
    }
    markerViewOptions.setPosition(new LatLng(site.getCoordinate().getLatitude(),
      site.getCoordinate().getLongitude()));
    return markerViewOptions;
  }

  private MarkerOptions createMarker(LatLng latLng, int iconId) {
    final MarkerOptions markerViewOptions = new MarkerOptions();
    if (iconId != -1) {
      markerViewOptions.setIcon(IconFactory.getInstance(mProviderListener.getContext()).fromResource(iconId));
    }
    markerViewOptions.setPosition(latLng);
    return markerViewOptions;
  }

  private MarkerOptions createMarkerTour(LatLng latLng, int number, boolean isSelected) {
    MarkerOptions markerViewOptions = new MarkerOptions();
    // Each tour pin gets its own mutable bitmap with its number drawn onto it.
    Bitmap bitmap = getMarkerBitmapWithNumber(number, isSelected);

    markerViewOptions.setIcon(IconFactory.getInstance(mProviderListener.getContext()).fromBitmap(bitmap));
    markerViewOptions.setPosition(latLng);
    return markerViewOptions;
  }

  @Nullable
  private MarkerOptions createMarkerService(LatLng latLng, @DrawableRes int iconId, @ColorRes int colorRes) {
    MarkerOptions markerViewOptions = new MarkerOptions();
    // Returns null when getServiceMarkerBitmapWithIcon cannot decode the inner icon.
    Bitmap bitmap = getServiceMarkerBitmapWithIcon(iconId, colorRes);
    if (bitmap != null) {
      markerViewOptions.setIcon(IconFactory.getInstance(mProviderListener.getContext()).fromBitmap(bitmap));
      markerViewOptions.setPosition(latLng);
      return markerViewOptions;
    } else {
      return null;
    }
  }

  /**
   * Replaces an existing marker's icon in place, for example to switch a tour pin between its
   * selected and unselected look.
   */
  public void setSelectionMarker(Marker marker, int number, boolean isSelected) {
    final Bitmap bitmap = getMarkerBitmapWithNumber(number, isSelected);
    marker.setIcon(IconFactory.getInstance(mProviderListener.getContext()).fromBitmap(bitmap));
  }

  private Bitmap getMarkerBitmapWithNumber(int number, boolean selected) {
    final Resources resources = mProviderListener.getContext().getResources();
    final int resId;
    if (selected) {
      resId = R.drawable.pin_background_selected;
    } else {
      resId = R.drawable.pin_background_unselected;
    }
    final BitmapFactory.Options options = new BitmapFactory.Options();
    // The bitmap is decoded as mutable because a Canvas can only draw into a mutable bitmap.
    options.inMutable = true;
    Bitmap mutableBitmap = BitmapFactory.decodeResource(resources, resId, options);

    // Covers 10 to 18 and every number ending in 1 (1, 11, 21, ...). These labels use a larger
    // divider, which moves them left. With a 60-wide pin and a 10-wide label, x is 25 normally and
    // 22 for these numbers.
    boolean isNotUnique = (number >= 10 && number < 19) || (number % 10 == 1);
    final String text = number + "";
    final Canvas tempCanvas = new Canvas(mutableBitmap);
    final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    // Text is 20 or 15 density-independent pixels, converted to pixels with the display density.
    textPaint.setTextSize((selected ? 20 : 15) * resources.getDisplayMetrics().density);
    textPaint.setColor(Color.WHITE);
    final Rect bounds = new Rect();

    // Step 1: Calc the Dimension of the text to be drawn on the bitmap
    double divider = isNotUnique ? 2.2 : 2;
    textPaint.getTextBounds(text, 0, text.length(), bounds);
    int x = (int) ((mutableBitmap.getWidth() - bounds.width()) / divider);
    // The baseline is the sum of the pin height and the text height divided by 2.25. For an
    // 80-high pin and 14-high text this gives 94/2.25, so y is 41.
    int y = (int) ((mutableBitmap.getHeight() + bounds.height()) / 2.25);

    tempCanvas.drawText(text, x, y, textPaint);
    return mutableBitmap;
  }

  @Nullable
  private Bitmap getServiceMarkerBitmapWithIcon(@DrawableRes int iconId, @ColorRes final int colorRes) {
    final Resources resources = mProviderListener.getContext().getResources();
    final BitmapFactory.Options options = new BitmapFactory.Options();
    // The same mutable options are used for decoding both the background and the icon.
    options.inMutable = true;
    Bitmap bitmapBackground =
      BitmapFactory.decodeResource(resources, R.drawable.pin_background_service, options);
    Bitmap bitmapIcon = BitmapFactory.decodeResource(resources, iconId, options);
    if (colorRes != 0) {
      Paint paint = new Paint();
      // The background is redrawn over itself through a SRC_IN colour filter, so its opaque pixels
      // take the status colour and keep their alpha.
      paint.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mProviderListener.getContext(), colorRes), PorterDuff.Mode.SRC_IN));
      Canvas tempBack = new Canvas(bitmapBackground);
      tempBack.drawBitmap(bitmapBackground, 0, 0, paint);
    }

    final Canvas tempCanvas = new Canvas(bitmapBackground);
    if (bitmapIcon != null) {
      // The icon is centred horizontally over the background, then recycled, because its pixels
      // have already been copied into the background.
      tempCanvas
        .drawBitmap(bitmapIcon, (int) ((bitmapBackground.getWidth() - bitmapIcon.getWidth()) * 0.5),
          (int) ((bitmapBackground.getWidth() - bitmapIcon.getHeight()) * 0.5), new Paint());
      bitmapIcon.recycle();
      return bitmapBackground;
    } else {
      return null;
    }
  }

  /**
   * Stores the filter. "Road Closures" leaves the map as it is, since road data is drawn through
   * updateDatasourceWithRoads. Any other title re-enables clustering, clears road layers and
   * annotations, and highlights the group with that title, where "Tours" maps to the group id
   * "find your way".
   */
  public void applyFilter(FilterMapModel.FilterItem item) {
    mCurrentFilterItem = item;
    if (!item.getTitle().equals("Road Closures")) {
      // Road data switches clustering off; every other filter clusters again.
      mMapClusterer.setEnabled(true);
      clearMarkers();
      updateDatasource(item.getTitle().equals("Tours") ? "find your way" : item.getTitle());
    }
  }

  /**
   * Removes both road line sources and both layers by their built ids, then clears every
   * annotation.
   */
  private void clearMarkers() {
    final MapboxMap map = mProviderListener.getMap();
    map.removeSource(KEY_BASIC_LINE_SOURCE + KEY_OVERSNOW_LAYER_ID);
    map.removeLayer(KEY_BASIC_LAYER_ID + KEY_OVERSNOW_LAYER_ID);

    map.removeSource(KEY_BASIC_LINE_SOURCE + KEY_CLOSED_LAYER_ID);
    map.removeLayer(KEY_BASIC_LAYER_ID + KEY_CLOSED_LAYER_ID);
    if (map != null)
      map.clear();
  }

  public FilterMapModel.FilterItem getCurrentFilterItem() {
    return mCurrentFilterItem;
  }

  /**
   * Builds the presenter over the current map, the clusterer that drives the presenter, and the
   * delegate that supplies its annotations, then enables clustering. Most other methods need these
   * objects, so this must run once the map is available.
   */
  public void initMap() {
    final MapboxMap map = mProviderListener.getMap();
    mMapPresenter = new MapPresenter(map);

    mMapClusterer = new MapClusterer(mMapPresenter);
    mClustererDelegate = new HighlightsClustererDelegate(mProviderListener.getContext());
    mMapClusterer.setDelegate(mClustererDelegate);
    mMapClusterer.setEnabled(true);

    // Registers ParkMarkersAdapter so the map's marker views are rendered by it.
    map.getMarkerViewManager().addMarkerViewAdapter(new ParkMarkersAdapter(mProviderListener.getContext()));

    checkConnectivity(map);
  }

  private void checkConnectivity(MapboxMap map) {
    // Offline, the zoom is clamped to the park's offline range. Online, the minimum is reset to 0
    // and the maximum becomes 13.2 under the Road Closures filter and 20 otherwise. The filter is
    // read when the callback runs, not when it is registered.
    NetworkChangeReceiver.setConnectionObserver(isOnline -> {
      if (!isOnline) {
        map.setMaxZoomPreference(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getGeneralSettings().getMapboxOfflineMaxZoomLevel());
        map.setMinZoomPreference(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getGeneralSettings().getMapboxOfflineMinZoomLevel());
      } else {
        map.setMinZoomPreference(0);

        if (mCurrentFilterItem != null && mCurrentFilterItem.getTitle().equals("Road Closures"))
          map.setMaxZoomPreference(13.2);
        else
          map.setMaxZoomPreference(20);
      }
    });
  }

  public void boundMap(LatLngBounds bounds) {
    final MapboxMap map = mProviderListener.getMap();
    if (map == null) {
      return;
    }

    // Fits the bounds with no padding, immediately and without the 0.4 zoom-out that the posted
    // overloads apply.
    map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0, 0, 0, 0));
  }

  public void drawMarkers(final List<LatLng> latLngList, final int resourceIcon) {
    final Handler handler = new Handler(Looper.getMainLooper());
    // The work is posted to the main looper, so this can be called from any thread, and the map is
    // read again when the runnable runs.
    handler.post(() -> {
      final MapboxMap map = mProviderListener.getMap();
      if (map == null) {
        return;
      }
      final List<MarkerOptions> markers = new ArrayList<>();
      for (LatLng latLng : latLngList) {
        markers.add(createMarker(latLng, resourceIcon));
      }
      map.addMarkers(markers);
    });
  }

  /**
   * Called once a camera move or marker load has finished.
   */
  public interface MarkerLoadListener {
    void onMarkerLoad();
  }

  /**
   * Supplies the map and the context. getMap may return null before the map is ready, which most
   * drawing methods check.
   */
  public interface MapProviderListener {
    MapboxMap getMap();

    Context getContext();
  }
}
