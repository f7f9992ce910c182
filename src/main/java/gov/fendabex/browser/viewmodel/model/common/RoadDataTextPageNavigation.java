/*
 * Pairs a road name with a condition message. Both are set once in the constructor and only read
 * back through getters, since the class has no setters.
 */
package gov.fendabex.browser.viewmodel.model.common;

/**
 *
 *  Object representing road info
 */
public class RoadDataTextPageNavigation {
    private String mRoadName;
    private String mConditionMessage;

    public RoadDataTextPageNavigation(String roadName, String conditionMessage) {
        mRoadName = roadName;
        mConditionMessage = conditionMessage;
    }

    public String getRoadName() {
        return mRoadName;
    }

    public String getConditionMessage() {
        return mConditionMessage;
    }
}
