package gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RoadData {

    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("features")
    private List<Feature> features = new ArrayList<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public void setFeatures(List<Feature> features) {
        this.features = features;
    }

    @Entity(tableName = "roads_data")
    public static class Feature {

        /**
         * Left at 0 on parsed features, so Room assigns a fresh key on insert because autoGenerate
         * is set.
         */
        @PrimaryKey(autoGenerate = true)
        private int mKeyId;
        @Expose
        @SerializedName("type")
        private String type;
        @Expose
        @SerializedName("geometry")
        @Embedded
        private Geometry geometry;
        @SerializedName("properties")
        @Embedded
        private Properties properties;
        @Expose(deserialize = false, serialize = false)
        private List<RoadConditions.Feature> mRoadConstruction = new ArrayList<>();
        @Expose(deserialize = false, serialize = false)
        private List<RoadConditions.Feature> mRoadSnowplows = new ArrayList<>();
        @Expose(deserialize = false, serialize = false)
        private List<RoadConditions.Feature> mRoadIncidents = new ArrayList<>();
        /**
         * Status row for this road, embedded so its npmap_id, open flags and update time become
         * columns of the same roads_data row. Like the lists, it is kept out of JSON binding.
         */
        @Expose(deserialize = false, serialize = false)
        @Embedded
        private RoadStatus.Row mRoadStatus;

        public int getKeyId() {
            return mKeyId;
        }

        public void setKeyId(int keyId) {
            mKeyId = keyId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Geometry getGeometry() {
            return geometry;
        }

        public void setGeometry(Geometry geometry) {
            this.geometry = geometry;
        }

        public Properties getProperties() {
            return properties;
        }

        public void setProperties(Properties properties) {
            this.properties = properties;
        }

        public List<RoadConditions.Feature> getRoadConstruction() {
            return mRoadConstruction;
        }

        public void setRoadConstruction(List<RoadConditions.Feature> roadConstruction) {
            mRoadConstruction = roadConstruction;
        }

        public List<RoadConditions.Feature> getRoadSnowplows() {
            return mRoadSnowplows;
        }

        public void setRoadSnowplows(List<RoadConditions.Feature> roadSnowplows) {
            mRoadSnowplows = roadSnowplows;
        }

        public List<RoadConditions.Feature> getRoadIncidents() {
            return mRoadIncidents;
        }

        public void setRoadIncidents(List<RoadConditions.Feature> roadIncidents) {
            mRoadIncidents = roadIncidents;
        }

        public RoadStatus.Row getRoadStatus() {
            return mRoadStatus;
        }

        public void setRoadStatus(RoadStatus.Row roadStatus) {
            mRoadStatus = roadStatus;
        }
    }

    public static class Properties {

        @Expose
        @SerializedName("npmap_id")
        private String npmapId;
        @Expose
        @SerializedName("name")
        private String name;

        public String getNpmapId() {
            return npmapId;
        }

        public void setNpmapId(String npmapId) {
            this.npmapId = npmapId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class Geometry {

        @Expose
        @SerializedName("type")
        private String geometryType;
        /**
         * Three levels of nesting: a list of parts, each a list of positions, each a list of
         * numbers, as in a GeoJSON MultiLineString or Polygon.
         */
        @Expose
        @SerializedName("coordinates")
        private List<List<List<Double>>> coordinates = new ArrayList<>();

        public List<List<List<Double>>> getCoordinates() {
            return coordinates;
        }

        public String getGeometryType() {
            return geometryType;
        }

        public void setGeometryType(String geometryType) {
            this.geometryType = geometryType;
        }

        public void setCoordinates(List<List<List<Double>>> coordinates) {
            this.coordinates = coordinates;
        }
    }
}
