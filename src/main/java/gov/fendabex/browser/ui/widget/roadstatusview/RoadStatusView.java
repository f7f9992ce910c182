/*
 * A tappable road-status panel that inflates the road status layout into itself and gives it a
 * half-alpha pressed look. Tapping it opens a fixed "Road Conditions" text page through whichever
 * sub-flow router, home or map, is currently selected. Callers switch the closed-road and
 * over-snow rows on and off with the show and hide methods. Every constructor runs init, so the
 * binding exists before any of those methods can be called.
 */
package gov.fendabex.browser.ui.widget.roadstatusview;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.application.navigation.HomeSubFlowFragmentRouter;
import gov.fendabex.browser.application.navigation.MapSubFlowFragmentRouter;
import gov.fendabex.browser.databinding.ViewRoadStatusBinding;
import gov.fendabex.browser.utils.ui.SelectorHelper;

public class RoadStatusView extends LinearLayout {
    /**
     * Set once in init and used by every show and hide method; it holds the closed-road and
     * over-snow rows.
     */
    private ViewRoadStatusBinding mBinding;

    public RoadStatusView(Context context) {
        super(context);
        init();
    }

    public RoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoadStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoadStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated without attaching to this view, so it only becomes a child
        // through the addView call at the end of init.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.view_road_status, this, false);
        // init button using selector
        SelectorHelper.applySelectorAlpha(mBinding.getRoot(), 0.5f);

        mBinding.getRoot().setOnClickListener(view -> {
            String title = "Road Conditions";
            String content = "Conditions in the park can change quickly, especially when winter storms hit during spring and fall. The map below lists current road status and highlights construction projects that might affect travel plans.\n\nTemporary road closures and delays may not be shown on this map.";

            // Page title and text are fixed here, so every tap shows the same content. The page
            // opens only if the selected router is a home or map sub-flow router; for any other
            // router, or none, the tap does nothing.
            if (HomeSubFlowFragmentRouter.class.isInstance(
                    ParkMobileApplication.INSTANCE.getParkRouter().getSelectedRouter()))
            {
                ParkMobileApplication.INSTANCE.getParkRouter()
                        .getHomeSubFlowFragmentRouter()
                        .showRoadTextPage(title,content);
                }
            else if (MapSubFlowFragmentRouter.class.isInstance(

                    ParkMobileApplication.INSTANCE.getParkRouter().getSelectedRouter()))
            {
                ParkMobileApplication.INSTANCE.getParkRouter()
                        .getMapSubFlowFragmentRouter()
                        .showRoadTextPage(title,content);
            }
        });
        // The listener and selector are set up before the root is added.
        addView(mBinding.getRoot());
    }

    /**
     * These rows start in whatever state the layout declares; GONE removes a row from the layout
     * entirely rather than leaving a blank gap.
     */
    public void showClosedRoad() {
        mBinding.rlRoadClosed.setVisibility(VISIBLE);
    }

    public void showOverSnow() {
        mBinding.rlRoadOverSnow.setVisibility(VISIBLE);
    }

    public void hideClosedRoad() {
        mBinding.rlRoadClosed.setVisibility(GONE);
    }

    public void hideOverSnow() {
        mBinding.rlRoadOverSnow.setVisibility(GONE);
    }
}
