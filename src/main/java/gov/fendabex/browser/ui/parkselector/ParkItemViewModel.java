/*
 * Wraps one park map entry as a selector list item: it keeps the name and code, sends the code to
 * the application's park router on a click, and bases equality, hash and stable id on both fields.
 */
package gov.fendabex.browser.ui.parkselector;

import com.github.nitrico.lastadapter.StableId;

import gov.fendabex.browser.application.ParkMobileApplication;

import java.util.Map;

public class ParkItemViewModel implements StableId {
    private String mParkName;
    private String mParkCode;

    /**
     * Reads the "Name" and "Park_Code" keys. A missing key leaves that field null, and equals and
     * hashCode treat null as an ordinary value.
     */
    public ParkItemViewModel(Map<String, String> park) {
        mParkName = park.get("Name");
        mParkCode = park.get("Park_Code");
    }

    public String getParkName() {
        return mParkName;
    }

    public String getParkCode() {
        return mParkCode;
    }

    public void onItemClick() {
        ParkMobileApplication.INSTANCE.getParkRouter().onParkSelect(mParkCode);
    }

    @Override
    public long getStableId() {
        // Items with the same name and code get the same id, because the hash depends on nothing
        // else.
        return hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ParkItemViewModel)) return false;

        ParkItemViewModel that = (ParkItemViewModel) o;

        return (getParkName() != null ? getParkName().equals(that.getParkName()) : that.getParkName() == null) && (getParkCode() != null ? getParkCode().equals(that.getParkCode()) : that.getParkCode() == null);

    }

    @Override
    public int hashCode() {
        int result = getParkName() != null ? getParkName().hashCode() : 0;
        result = 31 * result + (getParkCode() != null ? getParkCode().hashCode() : 0);
        return result;
    }
}
