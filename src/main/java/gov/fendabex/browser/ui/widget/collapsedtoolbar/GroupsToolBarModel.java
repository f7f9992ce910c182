/*
 * Holds the click callbacks behind the toolbar's back and right buttons. onBackClick runs the
 * listener set through setOnClickListener; when none is set, it exits through the home sub-flow
 * router of the application singleton. onRightButtonClick does nothing when no right-button
 * listener is set.
 */
package gov.fendabex.browser.ui.widget.collapsedtoolbar;

import gov.fendabex.browser.application.ParkMobileApplication;

public class GroupsToolBarModel {

    public void onBackClick() {
        if (mOnClickListener == null){
            ParkMobileApplication.INSTANCE.getParkRouter()
                    .getHomeSubFlowFragmentRouter().getRouter().exit();
        } else {
            mOnClickListener.onClick();
        }
    }

    public void onRightButtonClick() {
        if (mOnRightButtonClickListener != null) mOnRightButtonClickListener.onRightButtonClick();
    }

    private OnRightButtonClickListener mOnRightButtonClickListener;
    private OnClickListener mOnClickListener;

    /**
     * Setters are package-private, so listeners reach the model from this package, as
     * GroupsToolBar does.
     */
    void setOnRightButtonClickListener(OnRightButtonClickListener mOnRightButtonClickListener) {
        this.mOnRightButtonClickListener = mOnRightButtonClickListener;
    }

    void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public interface OnRightButtonClickListener {
      void onRightButtonClick();
    }

    public interface OnClickListener {
        void onClick();
    }
}
