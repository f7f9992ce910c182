/*
 * Shows a small clickable card for either one park site or one road condition, and hides itself
 * when given null. setSite fills the title and preview text and loads the site's first media image
 * as a 64 dp square. setRoadCondition hides the image and shows the road name with its condition
 * text. Both attach a click listener that asks the app's park router which sub-flow router is
 * selected, then opens site details or a road text page in the home or map flow; for any other
 * router the click does nothing. The two setters share one binding, and setSite re-shows the image
 * view that a road card hid.
 */
package gov.fendabex.browser.ui.widget.mapsitecard;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.application.navigation.HomeSubFlowFragmentRouter;
import gov.fendabex.browser.application.navigation.MapSubFlowFragmentRouter;
import gov.fendabex.browser.databinding.SiteCardMapBinding;
import gov.fendabex.browser.utils.ui.ImageLoaderHelper;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads.RoadConditions;
import gov.fendabex.browser.viewmodel.model.business.livedata.LiveDataRoom.entities.roads.RoadData;
import gov.fendabex.browser.viewmodel.model.business.media.MediaImage;
import gov.fendabex.browser.viewmodel.model.common.Size;

public class MapSiteCard extends RelativeLayout {

	SiteCardMapBinding mSiteCardMapBinding;

	/**
	 * Set on every setSite call, null included, and setRoadCondition leaves it unchanged.
	 */
	private Site mSite;

	public MapSiteCard(Context context) {
		super(context);
		init(context);
	}

	public MapSiteCard(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MapSiteCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MapSiteCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with attachToParent true, so the layout root is already a child of this card.
		mSiteCardMapBinding = DataBindingUtil.inflate(inflater, R.layout.site_card_map, this, true);
	}

	public void setSite(Site site) {
		mSite = site;
		if (site != null) {
			setVisibility(VISIBLE);
			// Clears the previous site's image so it does not linger while the new one loads, or
			// stay when the new site has no media.
			mSiteCardMapBinding.ivSite.setImageDrawable(null);
			// A road card before this one hid the image view.
			mSiteCardMapBinding.ivSite.setVisibility(VISIBLE);

			mSiteCardMapBinding.tvTitle.setText(mSite.getName());
			mSiteCardMapBinding.tvInfo.setText(mSite.getSiteDescriptionPreview());
			// Converts 64 dp to pixels using the system display density, so a density of 2.0 gives
			// 128 px.
			int dimension = (int) (64 * Resources.getSystem().getDisplayMetrics().density);

			// Only the first media item is used, and it is cast to MediaImage.
			if (site.getMedia().size() > 0) {
				ImageLoaderHelper.loadImage(mSiteCardMapBinding.ivSite, new Size(dimension, dimension),
					(MediaImage) site.getMedia().get(0), false);
			}

			SelectorHelper.applySelectorAlpha(mSiteCardMapBinding.getRoot(), 0.5f);
			// The listener captures the site argument, and each call replaces the previous
			// listener.
			mSiteCardMapBinding.getRoot().setOnClickListener(v -> {
				if (HomeSubFlowFragmentRouter.class.isInstance(ParkMobileApplication.INSTANCE.getParkRouter().getSelectedRouter())) {
					ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().showSiteDetails(site.getIdentifier());
				} else if (MapSubFlowFragmentRouter.class.isInstance(ParkMobileApplication.INSTANCE.getParkRouter().getSelectedRouter())) {
					ParkMobileApplication.INSTANCE.getParkRouter().getMapSubFlowFragmentRouter().showSiteDetails(site.getIdentifier());
				}
			});
		} else {
			mSiteCardMapBinding.ivSite.setImageDrawable(null);
			setVisibility(GONE);
		}
	}

	public void setRoadCondition(RoadData.Feature road, RoadConditions.Feature condition) {
		if (road != null && condition != null) {
			setVisibility(VISIBLE);
			mSiteCardMapBinding.ivSite.setVisibility(GONE);
			mSiteCardMapBinding.tvTitle.setText(road.getProperties().getName());
			// A null or empty message falls back to the condition type, so a message of "" shows
			// the type; getConditionMessage applies the same rule for the detail page.
			if (condition.getConditionProperties().getConditionMessage() != null &&
				!condition.getConditionProperties().getConditionMessage().equals("")) {
				mSiteCardMapBinding.tvInfo.setText(condition.getConditionProperties().getConditionMessage());
			} else {
				mSiteCardMapBinding.tvInfo.setText(condition.getConditionProperties().getConditionType());
			}
			SelectorHelper.applySelectorAlpha(mSiteCardMapBinding.getRoot(), 0.5f);
			mSiteCardMapBinding.getRoot().setOnClickListener(v -> {
				if (HomeSubFlowFragmentRouter.class.isInstance(ParkMobileApplication.INSTANCE.getParkRouter().getSelectedRouter())) {
					ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().showRoadTextPage(road.getProperties().getName(), getConditionMessage(condition));
				} else if (MapSubFlowFragmentRouter.class.isInstance(ParkMobileApplication.INSTANCE.getParkRouter().getSelectedRouter())) {
					ParkMobileApplication.INSTANCE.getParkRouter().getMapSubFlowFragmentRouter().showRoadTextPage(road.getProperties().getName(), getConditionMessage(condition));
				}
			});

		} else {
			// If either argument is null the card is hidden, while the texts and listener from the
			// last call stay as they were.
			setVisibility(GONE);
		}
	}

	/**
	 * condition and its condition properties must be non-null.
	 */
	private String getConditionMessage(RoadConditions.Feature condition) {
		// Uses the same fallback as the card text in setRoadCondition, so the opened page shows
		// what the card showed.
		if (condition.getConditionProperties().getConditionMessage() != null &&
			!condition.getConditionProperties().getConditionMessage().equals("")) {
			return condition.getConditionProperties().getConditionMessage();
		}
		return condition.getConditionProperties().getConditionType();
	}

}
