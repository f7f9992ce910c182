/*
 * Holds one live data record: Gson fills it from the API and Room stores it in live_data_items.
 * Time values stay as the API's strings. The date methods parse them on demand into UTC Date
 * objects, each call with a new SimpleDateFormat. Room generates the row key, so nothing in this
 * entity keeps npmapId unique.
 */
package gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Rows are matched by the generated key, so a REPLACE insert of an item whose key is still 0 adds
 * a new row. It does not replace an older row that has the same npmapId.
 */
@Entity (tableName = "live_data_items")
public class LiveDataItemInfo {

    //data primary key
    @PrimaryKey (autoGenerate = true)
    private int mPrimaryKey;

    //npmap Id
    @SerializedName("npmap_id")
    @Expose
    public String npmapId;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("updated_at")
    @Expose
    public String updatedAt;

    @SerializedName("fill_datetime")
    @Expose
    public String fillDatetime;

    @SerializedName("prediction_datetime")
    @Expose
    public String predictionDatetime;

    // This is a primitive, so a value absent from the JSON leaves it at 0.
    @SerializedName("offset_amount")
    @Expose
    public int offsetAmount;

    @SerializedName("offset_unit")
    @Expose
    public String offsetUnit;

    //is closed flag
    @SerializedName("is_closed")
    @Expose
    public boolean isClosed;

    //format strings
    private static final String API_DATE_FORMAT         = "yyyy-MM-dd HH:mm:ss";
    private static final String T_FORMAT_STRING         = "T";
    private static final String EMPTY_STRING            = "";
    private static final String UTC_FORMAT_STRING       = "Z";

    // Changes T to a space and drops Z, so text shaped like yyyy-MM-ddTHH:mm:ssZ becomes
    // yyyy-MM-dd HH:mm:ss, which is then parsed as UTC. A null fillDatetime gives null, and text
    // that doesn't fit the pattern throws ParseException.
    public Date getFillTime() throws ParseException {
        if (fillDatetime != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(API_DATE_FORMAT, Locale.US);
            // Without the UTC zone the parser would read the time in the device's zone and shift
            // the result.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return simpleDateFormat.parse((fillDatetime.replace(T_FORMAT_STRING, " ").replace(UTC_FORMAT_STRING, EMPTY_STRING)));
        } else {
            return null;
        }
    }

    // Parses the same way as getFillTime, but predictionDatetime must be non-null: replace is
    // called on it directly, so null throws NullPointerException.
    public Date getPredictionTimeInUTC() throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(API_DATE_FORMAT, Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.parse((predictionDatetime.replace(T_FORMAT_STRING, " ").replace(UTC_FORMAT_STRING, EMPTY_STRING)));
    }

    // Parses updatedAt in the same way; it too must be non-null.
    public Date getUpdatedAtDate() throws ParseException {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(API_DATE_FORMAT, Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.parse((updatedAt.replace(T_FORMAT_STRING, " ").replace(UTC_FORMAT_STRING, EMPTY_STRING)));
    }

    //*********************
    //getters and setters
    //*********************

    public int getPrimaryKey() {
        return mPrimaryKey;
    }

    public String getNpmapId() {
        return npmapId;
    }

    public void setNpmapId(String npmapId) {
        this.npmapId = npmapId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getPredictionDatetime() {
        return predictionDatetime;
    }

    public void setPredictionDatetime(String predictionDatetime) {
        this.predictionDatetime = predictionDatetime;
    }

    public int getOffsetAmount() {
        return offsetAmount;
    }

    public void setOffsetAmount(int offsetAmount) {
        this.offsetAmount = offsetAmount;
    }

    public String getOffsetUnit() {
        return offsetUnit;
    }

    public void setOffsetUnit(String offsetUnit) {
        this.offsetUnit = offsetUnit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFillDatetime() {
        return fillDatetime;
    }

    public void setFillDatetime(String fillDatetime) {
        this.fillDatetime = fillDatetime;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }

    // Room reaches the private key field through this setter and getPrimaryKey.
    public void setPrimaryKey(int primaryKey) {
        this.mPrimaryKey = primaryKey;
    }

    // Unlike the API fields above, this carries no Gson annotations; the group queries in
    // LiveDataItemDAO filter on this column.
    public String liveDataGroup;

    public String getLiveDataGroup() {
        return liveDataGroup;
    }

    public void setLiveDataGroup(String liveDataGroup) {
        this.liveDataGroup = liveDataGroup;
    }
}
