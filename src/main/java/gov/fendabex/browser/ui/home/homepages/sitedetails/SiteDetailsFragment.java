/*
 * Shows one site's details as a scrolling list under a collapsing toolbar. newInstance stores the
 * site id in the fragment arguments. Once the view is inflated, bindViews looks the site up in the
 * current park, and initView builds a SiteDetailsAdapter around it, wires up the toolbar and
 * starts observing live data when the repository has any for the park. A floating arrow button
 * switches between scrolling to the bottom and scrolling back to the top. The scroll listener
 * rotates the arrow and swaps its click listener based on which row types are visible, and each
 * click listener also swaps itself for the other. onResume reports a screen view to analytics.
 */
package gov.fendabex.browser.ui.home.homepages.sitedetails;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.FragmentSiteDetailsBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.ui.home.homepages.sitedetails.content.SiteDetailsInfoModel;
import gov.fendabex.browser.ui.utils.StatusBarHelper;
import gov.fendabex.browser.viewmodel.model.business.Site;
import gov.fendabex.browser.viewmodel.model.business.livedata.api.Resource;
import gov.fendabex.browser.viewmodel.model.business.livedata.repositories.LiveDataRepository;

public class SiteDetailsFragment extends BaseFragment {

	private FragmentSiteDetailsBinding mBinding;
	private SiteDetailsAdapter mAdapter;
	/**
	 * Argument key under which newInstance stores the site id and getSiteId reads it back, so both
	 * sides must use this same key.
	 */
	private static String SITE_ID = "group_id";

	public static SiteDetailsFragment newInstance(@NonNull String siteId) {
		Bundle args = new Bundle();
		args.putString(SITE_ID, siteId);
		SiteDetailsFragment fragment = new SiteDetailsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		// The style is applied to the theme before inflation so that the inflated layout resolves
		// its attributes against it.
		getContext().getTheme().applyStyle(R.style.HomeStyle_SiteCollections, true);
		mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_site_details, container, false);
		// Reads the parent fragment's class name, so this fragment must be hosted inside another
		// fragment.
		StatusBarHelper.setStatusBarLightStyle(true, getActivity(), getParentFragment().getClass().getSimpleName());
		return mBinding.getRoot();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews();
	}

	private void bindViews() {
		// Resolves the site from the id saved in the arguments. It runs from onViewCreated because
		// initView needs the mBinding that onCreateView creates.
		initView(getPark().getParkContent().findSite(getSiteId()));
	}

	private void initView(Site site) {
		// The adapter is created once per fragment instance and reused when the view is recreated,
		// so the expand listener below is attached only on first creation.
		if (mAdapter == null) {
			mAdapter = new SiteDetailsAdapter(site, this, getChildFragmentManager());

			// Expanding the read-more content logs an analytics event labelled with the site name
			// and the park code. Whether expanding or collapsing, the scroll arrow is made
			// visible.
			mAdapter.setOnViewExpandedListener(isExpanded -> {
				if (isExpanded) {
					ParkMobileApplication.INSTANCE.getDefaultTracker().send(new HitBuilders.EventBuilder()
							.setCategory(ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode())
							.setLabel(site.getName())
							.setAction("Read more pressed")
							.build());
				}
				mBinding.ivScrollBottom.setVisibility(View.VISIBLE);
			});
		}

		mBinding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
		mBinding.recycler.setHasFixedSize(true);
		mBinding.recycler.setAdapter(mAdapter);

		mBinding.collapsingToolbar.setRecyclerView(mBinding.recycler);
		mBinding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int scrolledX, int scrolledY) {
				super.onScrolled(recyclerView, scrolledX, scrolledY);
				// Passes the top edge of row 0 to the toolbar so it can collapse as the header
				// moves off. When row 0 is not laid out, findViewByPosition returns null and -1000
				// is passed instead, meaning far above the top.
				final View firstChild = mBinding.recycler.getLayoutManager().findViewByPosition(0);
				mBinding.collapsingToolbar.onScrolled(firstChild != null ? firstChild.getTop() : -1000);
				if (mAdapter.isExpanded()) {
					mBinding.ivScrollBottom.setVisibility(View.VISIBLE);
				}
				// The tag records the arrow's direction (1 means rotation 0°, -1 means rotated
				// 180°). This way the rotation animation starts only when the direction actually
				// changes, not on every scroll event.
				if (!isScrollToTop()) {
					if (mBinding.ivScrollBottom.getTag() == null ||
							(int) mBinding.ivScrollBottom.getTag() != 1) {
						mBinding.ivScrollBottom.animate().rotation(0f);
						mBinding.ivScrollBottom.setTag(1);
					}
					mBinding.ivScrollBottom.invalidate();
					mBinding.ivScrollBottom.setOnClickListener(mOnClickListenerScrollDown);
				} else {
					if (mBinding.ivScrollBottom.getTag() == null ||
							(int) mBinding.ivScrollBottom.getTag() != -1) {
						mBinding.ivScrollBottom.animate().rotation(180f);
						mBinding.ivScrollBottom.setTag(-1);
					}
					mBinding.ivScrollBottom.invalidate();
					mBinding.ivScrollBottom.setOnClickListener(mOnClickListenerScrollUp);
				}
			}
		});
		// Sets the initial state to the downward direction: tag 1 plus the scroll-down listener.
		// The first scroll event then does not re-animate unless the direction differs.
		mBinding.ivScrollBottom.setTag(1);
		mBinding.ivScrollBottom.setScaleY(1);
		mBinding.ivScrollBottom.invalidate();
		mBinding.ivScrollBottom.setOnClickListener(mOnClickListenerScrollDown);

		mBinding.collapsingToolbar.tintPrimaryBack(Color.WHITE);
		mBinding.collapsingToolbar.setOnBackClickListener(() -> getActivity().onBackPressed());
		mBinding.collapsingToolbar.setCustomTitle(site.getName());

		// Live data is observed only when the repository reports some for the current park.
		// initLiveData additionally needs the site's own live data item.
		if (LiveDataRepository.getInstance().hasLiveData(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent())) {
			initLiveData();
		}
	}

	private void initLiveData() {
		LiveData liveDataInfo = null;
		if (mAdapter.getModel().hasLiveData()) {
			liveDataInfo = LiveDataRepository.getInstance()
					.getLiveDataInfo(mAdapter.getModel().getLiveDataItem(), true);
		}
		if (liveDataInfo != null) {
			// Any new live data resource redraws the whole list. Observing with the view's
			// lifecycle stops updates once the view is destroyed.
			liveDataInfo.observe(getViewLifecycleOwner(), (Observer<Resource>) resource -> mAdapter.notifyDataSetChanged());
		}
	}

	/**
	 * Returns false while the last visible row is a header, expand, title, paragraph, image or
	 * audio row, or while the header is the first visible row, so the arrow keeps pointing down.
	 * Returns true only when the header is not first and the last visible row is something else,
	 * such as the map, facilities, related or live data row.
	 */
	private boolean isScrollToTop() {
		boolean scrollToTop = true;
		final LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.recycler.getLayoutManager();
		final int lastItem = mAdapter.getItemViewType(layoutManager.findLastVisibleItemPosition());
		final int firstItem = mAdapter.getItemViewType(layoutManager.findFirstVisibleItemPosition());

		if (lastItem == SiteDetailsInfoModel.VIEW_EXPANDED_SITE_ITEM ||
				lastItem == SiteDetailsInfoModel.VIEW_HEADER_ITEM  ||
				lastItem == SiteDetailsInfoModel.VIEW_SD_IMAGE ||
				lastItem == SiteDetailsInfoModel.VIEW_SD_PARAGRAPH ||
				lastItem == SiteDetailsInfoModel.VIEW_SD_TITLE ||
				lastItem == SiteDetailsInfoModel.VIEW_AUDIO_DESCRIPTIONS_ITEM ||
				firstItem == SiteDetailsInfoModel.VIEW_HEADER_ITEM) {
			scrollToTop = false;
		}
		return scrollToTop;

	}

	/**
	 * Scrolls to the last row, then rebinds the button to scroll up so that the next tap goes
	 * back.
	 */
	private View.OnClickListener mOnClickListenerScrollDown = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mBinding != null) {
				mBinding.recycler.smoothScrollToPosition(
						mBinding.recycler.getAdapter().getItemCount() - 1);
				mBinding.ivScrollBottom.setOnClickListener(mOnClickListenerScrollUp);
			}
		}
	};

	/**
	 * Mirror of the scroll-down listener: it returns to row 0 and rebinds the button to scroll
	 * down.
	 */
	private View.OnClickListener mOnClickListenerScrollUp = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mBinding != null) {
				mBinding.recycler.smoothScrollToPosition(0);
				mBinding.ivScrollBottom.setOnClickListener(mOnClickListenerScrollDown);
			}
		}
	};

	public String getSiteId() {
		return getArguments().getString(SITE_ID);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The screen name carries the site name, and the screen view hit sends the park code as
		// custom dimension 1.
		ParkMobileApplication.INSTANCE.getDefaultTracker().setScreenName("Site: " + getPark().getParkContent().findSite(getSiteId()).getName());
		ParkMobileApplication.INSTANCE.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder()
				.setCustomDimension(1, ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode())
				.build());
	}
}
