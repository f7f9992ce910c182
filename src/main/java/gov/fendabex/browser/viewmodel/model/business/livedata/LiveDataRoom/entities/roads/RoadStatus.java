/*
 * Gson model of a road status response: a list of rows, each giving one road's npmap_id, whether
 * it is open to over-snow and to wheeled vehicles, and when it was updated. A Row is also embedded
 * into the roads_data table through RoadData.Feature.
 */
package gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RoadStatus {

    /**
     * Starts empty, so a response without a rows key gives an empty list.
     */
    @Expose
    @SerializedName("rows")
    private List<Row> statusRows = new ArrayList<>();

    public List<Row> getStatusRows() {
        return statusRows;
    }

    public void setStatusRows(List<Row> statusRows) {
        this.statusRows = statusRows;
    }

    public static class Row {

        @Expose
        @SerializedName("npmap_id")
        private String statusNpmapId;
        /**
         * Primitive flags read as false when the JSON leaves them out, because Gson keeps the
         * field default.
         */
        @Expose
        @SerializedName("public_open_to_oversnow_vehicles")
        private boolean publicOpenToOversnowVehicles;
        @Expose
        @SerializedName("public_open_to_wheeled_vehicles")
        private boolean publicOpenToWheeledVehicles;
        /**
         * Kept as the raw string from the JSON; nothing here parses it into a time.
         */
        @Expose
        @SerializedName("updated_at")
        private String statusUpdatedAt;

        public String getStatusNpmapId() {
            return statusNpmapId;
        }

        public void setStatusNpmapId(String statusNpmapId) {
            this.statusNpmapId = statusNpmapId;
        }

        public boolean isPublicOpenToOversnowVehicles() {
            return publicOpenToOversnowVehicles;
        }

        public void setPublicOpenToOversnowVehicles(boolean publicOpenToOversnowVehicles) {
            this.publicOpenToOversnowVehicles = publicOpenToOversnowVehicles;
        }

        public boolean isPublicOpenToWheeledVehicles() {
            return publicOpenToWheeledVehicles;
        }

        public void setPublicOpenToWheeledVehicles(boolean publicOpenToWheeledVehicles) {
            this.publicOpenToWheeledVehicles = publicOpenToWheeledVehicles;
        }

        public String getStatusUpdatedAt() {
            return statusUpdatedAt;
        }

        public void setStatusUpdatedAt(String statusUpdatedAt) {
            this.statusUpdatedAt = statusUpdatedAt;
        }
    }
}
