/*
 * Room entity row holding one tour's route as a list of map points plus its length. It is built
 * from a Mapbox directions response and counts as stale once a full day has passed since the
 * stored timestamp.
 */
package gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.directions;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.services.api.directions.v5.models.DirectionsResponse;
import com.mapbox.services.api.directions.v5.models.DirectionsRoute;
import com.mapbox.services.commons.geojson.LineString;
import com.mapbox.services.commons.models.Position;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@Entity(tableName = "park_tour_directions")
public class Direction {

    /**
     * Primary key column named id. It defaults to "0" so the non-null key holds even on the
     * no-argument constructor that Room uses.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey @NonNull
    public String tourId = "0";
    public String parkCode;
    public List<LatLng> mapPoints;
    public double distance;
    public long dateUpdated;

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    @Ignore
    private static final long ONE_DAY = 86_400_000;

    public Direction() { }

    @Ignore
    private Direction(@NotNull String tourId, String parkCode, List<LatLng> mapPoints, double distance, long dateUpdated) {
        this.tourId = tourId;
        this.parkCode = parkCode;
        this.mapPoints = new ArrayList<>();
        this.mapPoints = mapPoints;
        this.distance = distance;
        this.dateUpdated = dateUpdated;
    }

    public boolean hasMapPoints() {
        return !mapPoints.isEmpty();
    }

    /**
     * Only the first route of the response is used. Its encoded polyline geometry is decoded to
     * positions, each position becomes a LatLng, and the route distance and the given timestamp go
     * into the new row.
     */
    public static Direction createFromDirectionResponse(String tourId, String parkCode, long current, DirectionsResponse response) {
        List<LatLng> mapPoints = new ArrayList<>();
        DirectionsRoute route = response.getRoutes().get(0);
        // Precision 5 decodes the polyline with five decimal places per coordinate.
        List<Position> coordinates = LineString.fromPolyline(route.getGeometry(), 5).getCoordinates();
        LatLng[] coordinatesConverted = new LatLng[coordinates.size()];
        for (int i = 0; i < coordinates.size(); i++) {
            LatLng point = new LatLng(coordinates.get(i).getLatitude(), coordinates.get(i).getLongitude());
            coordinatesConverted[i] = point;
        }
        Collections.addAll(mapPoints, coordinatesConverted);

        return new Direction(tourId, parkCode, mapPoints, route.getDistance(), current);
    }

    public boolean isNeedToUpdate() {
        // Stale once at least a full day has passed: a row stored at 1,000 ms needs updating from
        // 86,401,000 ms on.
        return System.currentTimeMillis() - dateUpdated >= ONE_DAY;
    }
}
