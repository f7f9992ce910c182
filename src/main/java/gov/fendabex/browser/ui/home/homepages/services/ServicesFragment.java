/*
 * Shows every service of one group in a two-column grid below a collapsing toolbar. newInstance
 * stores the group id in the arguments. onViewCreated looks that id up in the current park's
 * groups and wires the adapter, the grid and a scroll listener. On each scroll, the top of the
 * header row is passed to the toolbar, whose result picks the status bar style. onResume reports a
 * screen view tagged with the park code.
 */
package gov.fendabex.browser.ui.home.homepages.services;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.FragmentAllToursBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.ui.utils.StatusBarHelper;
import gov.fendabex.browser.viewmodel.model.group.Group;

public class ServicesFragment extends BaseFragment {

	private static final String KEY_GROUP_ID = "key_group_id";

	private FragmentAllToursBinding mBinding;

	private ServicesAdapter mAdapter = null;

	/**
	 * The id is stored under KEY_GROUP_ID and read back by getGroupId when the views are bound.
	 */
	public static ServicesFragment newInstance(String id) {
		Bundle args = new Bundle();
		args.putString(KEY_GROUP_ID, id);
		ServicesFragment fragment = new ServicesFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {

		// Applied with force true before inflation, so the inflated layout resolves the
		// HomeStyle_AllTours attributes.
		getContext().getTheme().applyStyle(R.style.HomeStyle_AllTours, true);
		mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_all_tours, container, false);

		// getParentFragment() is dereferenced here and again on every scroll, so this fragment
		// must be hosted inside another fragment.
		StatusBarHelper.setStatusBarLightStyle(
				false,
				getActivity(),
				getParentFragment().getClass().getSimpleName());

		return mBinding.getRoot();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews();
	}

	private void bindViews() {
		final Group group = getPark().getParkContent().getGroupsProvider()
				.findGroupById(getGroupId());

		mAdapter = new ServicesAdapter(group, getContext());
		ServicesLayoutManager layoutManager = new ServicesLayoutManager(getContext(), 2);

		// The header and footer span both columns and each service takes one; with 5 services the
		// count is 7, so positions 0 and 6 get span 2.
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Reads mAdapter, which is assigned before the lookup is installed.
				if (position == 0 || position == mAdapter.getItemCount() - 1) {
					return 2;
				} else {
					return 1;
				}
			}
		});

		mBinding.recycler.setLayoutManager(layoutManager);
		mBinding.recycler.setHasFixedSize(true);

		mBinding.recycler.setAdapter(mAdapter);

		mBinding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
				super.onScrolled(recyclerView, dx, dy);

				// Position 0 is the header; once it scrolls off and is recycled, this returns
				// null.
				View firstItem = mBinding.recycler.getLayoutManager().findViewByPosition(0);

				// Fallback offset when the first item is not laid out
				int firstItemTop = -1000;

				// If the header is not laid out, the -1000 fallback reports it as far above the
				// top edge.
				if (firstItem != null) {
					firstItemTop = firstItem.getTop();
				}

				// The toolbar reacts to the header's offset and returns whether the status bar
				// should use the light style.
				boolean isLightTheme = mBinding.collapsingToolbar.onScrolled(firstItemTop);

				StatusBarHelper.setStatusBarLightStyle(isLightTheme,
						getActivity(),
						getParentFragment().getClass().getSimpleName());
			}
		});

		mBinding.collapsingToolbar.bindModel(group);
		mBinding.collapsingToolbar.setRecyclerView(mBinding.recycler);
	}

	private String getGroupId() {
		Bundle arguments = getArguments();
		String groupId = arguments.getString(KEY_GROUP_ID);
		return groupId;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Custom dimension 1 carries the current park's code with the screen view hit.
		ParkMobileApplication.INSTANCE.getDefaultTracker().setScreenName("All Services");
		ParkMobileApplication.INSTANCE.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder()
																.setCustomDimension(1, ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode())
		.build());
	}
}
