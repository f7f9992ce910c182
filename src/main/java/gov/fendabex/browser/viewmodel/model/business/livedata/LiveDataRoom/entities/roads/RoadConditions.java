/*
 * Gson model of a GeoJSON-style feature collection of road conditions. The top level holds a type
 * and a list of features, and each feature carries a geometry and properties with a message, a map
 * id and a type. The geometry is a single position, read back as a LatLng with the coordinate
 * order swapped.
 */
package gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads;

import android.arch.persistence.room.Embedded;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RoadConditions {

    @Expose
    @SerializedName("type")
    private String conditionType;
    /**
     * Starts empty, so a response with no features key yields an empty list rather than null.
     */
    @Expose
    @SerializedName("features")
    private List<Feature> conditionFeatures = new ArrayList<>();

    public String getConditionType() {
        return conditionType;
    }

    public void setConditionType(String conditionType) {
        this.conditionType = conditionType;
    }

    public List<Feature> getConditionFeatures() {
        return conditionFeatures;
    }

    public void setConditionFeatures(List<Feature> conditionFeatures) {
        this.conditionFeatures = conditionFeatures;
    }

    public static class Feature {

        @Expose
        @SerializedName("type")
        private String conditionType;
        @Expose
        @SerializedName("geometry")
        @Embedded
        private Geometry conditionGeometry;
        @Expose
        @SerializedName("properties")
        @Embedded
        private Properties conditionProperties;

        public String getConditionType() {
            return conditionType;
        }

        public void setConditionType(String conditionType) {
            this.conditionType = conditionType;
        }

        public Geometry getConditionGeometry() {
            return conditionGeometry;
        }

        public void setConditionGeometry(Geometry conditionGeometry) {
            this.conditionGeometry = conditionGeometry;
        }

        public Properties getConditionProperties() {
            return conditionProperties;
        }

        public void setConditionProperties(Properties conditionProperties) {
            this.conditionProperties = conditionProperties;
        }
    }

    public static class Properties {

        @Expose
        @SerializedName("message")
        private String conditionMessage;
        /**
         * The same npmap_id key that RoadData.Properties and RoadStatus.Row carry, so conditions
         * can be matched to roads by it.
         */
        @Expose
        @SerializedName("npmap_id")
        private String conditionNpmapId;
        @Expose
        @SerializedName("type")
        private String conditionType;

        public String getConditionNpmapId() {
            return conditionNpmapId;
        }

        public void setConditionNpmapId(String conditionNpmapId) {
            this.conditionNpmapId = conditionNpmapId;
        }

        public String getConditionMessage() {
            return conditionMessage;
        }

        public void setConditionMessage(String conditionMessage) {
            this.conditionMessage = conditionMessage;
        }

        public String getConditionType() {
            return conditionType;
        }

        public void setConditionType(String conditionType) {
            this.conditionType = conditionType;
        }
    }

    public static class Geometry {

        @Expose
        @SerializedName("type")
        private String conditionType;
        /**
         * Holds one position as numbers in GeoJSON order, longitude first and then latitude.
         */
        @Expose
        @SerializedName("coordinates")
        private List<Double> conditionCoordinates = new ArrayList<>();

        /**
         * Index 1 becomes latitude and index 0 longitude, so [-110.5, 44.6] gives latitude 44.6
         * and longitude -110.5. An empty list returns the LatLng exactly as its no-argument
         * constructor built it.
         */
        public LatLng getCoordinatesLatLng() {
            LatLng latLng = new LatLng();
            if (conditionCoordinates.size() > 0) {
                latLng.setLatitude(conditionCoordinates.get(1));
                latLng.setLongitude(conditionCoordinates.get(0));
            }
            return latLng;
        }

        public String getConditionType() {
            return conditionType;
        }

        public void setConditionType(String conditionType) {
            this.conditionType = conditionType;
        }

        public List<Double> getConditionCoordinates() {
            return conditionCoordinates;
        }

        public void setConditionCoordinates(List<Double> conditionCoordinates) {
            this.conditionCoordinates = conditionCoordinates;
        }
    }
}
