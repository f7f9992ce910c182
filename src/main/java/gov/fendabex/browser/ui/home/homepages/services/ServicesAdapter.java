/*
 * Feeds a RecyclerView with one header row, then the group's services sorted by title, then one
 * footer row. The constructor copies the services out of the group's first item and sets the
 * group's description. getItemCount adds two rows for the header and footer. getItemViewType maps
 * position 0 to the header, the last position to the footer and every other position to a service,
 * so onBindViewHolder shifts service positions back by one. Tapping a service passes its Group to
 * the home sub-flow router.
 */
package gov.fendabex.browser.ui.home.homepages.services;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.HolderServiceFooterBinding;
import gov.fendabex.browser.databinding.HolderServiceHeaderBinding;
import gov.fendabex.browser.databinding.HolderServiceItemBinding;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.model.features.FeatureAllServices;
import gov.fendabex.browser.viewmodel.model.group.Group;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter for displaying all services
 */
class ServicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * View type ids returned by getItemViewType and matched in onCreateViewHolder.
	 */
	private static final int VIEW_HEADER_ITEM = 0;

	private static final int VIEW_SERVICE_ITEM = 1;

	private static final int VIEW_FOOTER_ITEM = 2;

	private Group mGroup;

	private List<Group> mGroupItemList;

	private LayoutInflater mLayoutInflater;

	Context mContext;

	/**
	 * mGroup and mContext must be set before prepareGroup runs, because prepareGroup reads both
	 * fields.
	 */
	ServicesAdapter(Group group, Context context) {
		this.mGroup = group;
		this.mContext = context;
		prepareGroup(group);
		this.mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Builds mGroupItemList and orders it with String.compareTo, which is case-sensitive and
	 * compares character codes, so "Zoo" sorts before "apple".
	 */
	private void prepareGroup(Group group) {
		//Collecting the services of the group.
		mGroupItemList = new ArrayList<>();
		// Mutates the caller's Group, and the header row later displays this description through
		// mGroup.
		mGroup.setGroupDescription(mContext.getResources().getString(R.string.str_services_description));
		// Requires the group's first item to be a FeatureAllServices: a different type throws
		// ClassCastException, and an empty item list throws IndexOutOfBoundsException.
		mGroupItemList.addAll(((FeatureAllServices)group.getItems().get(0)).getGroups());

		//Sorting menus alphabetically.
		Collections.sort(mGroupItemList, (lhs, rhs) -> lhs.getTitle().compareTo(rhs.getTitle()));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		RecyclerView.ViewHolder holder;

		if (viewType == VIEW_SERVICE_ITEM) {
			HolderServiceItemBinding binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.holder_service_item, parent, false);
			holder = new ServiceItemHolder(binding);
		} else if (viewType == VIEW_HEADER_ITEM) {
			HolderServiceHeaderBinding binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.holder_service_header, parent, false);
			holder = new HeaderHolder(binding);
		} else if (viewType == VIEW_FOOTER_ITEM) {
			HolderServiceFooterBinding binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.holder_service_footer, parent, false);
			holder = new FooterHolder(binding.getRoot());
		} else {
			// Reached only if a view type other than the three constants is returned.
			throw new RuntimeException("No such view type");
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Position 0 is the header, so position 1 binds mGroupItemList index 0, the first service
		// by sorted title.
		if (ServiceItemHolder.class.isInstance(holder)) {
			((ServiceItemHolder)holder).bindModel(mGroupItemList.get(position - 1));
		} else if (FooterHolder.class.isInstance(holder)) {
			// Empty view
		} else if (HeaderHolder.class.isInstance(holder)) {
			((HeaderHolder)holder).bindModel();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// With no services the count is 2, so position 0 is the header, position 1 is the footer
		// and no service rows appear.
		if (position == 0) {
			return VIEW_HEADER_ITEM;
		} else if (position == getItemCount() - 1) {
			return VIEW_FOOTER_ITEM;
		} else {
			return VIEW_SERVICE_ITEM;
		}
	}

	@Override
	public int getItemCount() {
		// Two extra rows for the header and the footer around the services.
		return mGroupItemList.size() + 2;
	}

	private class ServiceItemHolder extends RecyclerView.ViewHolder {

		private HolderServiceItemBinding mBinding;

		ServiceItemHolder(HolderServiceItemBinding binding) {
			super(binding.getRoot());
			this.mBinding = binding;
		}

		private void bindModel(Group group) {

			SelectorHelper.applySelectorAlpha(mBinding.homeItem, 0.5f);

			mBinding.homeItem.bindModel(group);

			// Set on every bind, so a recycled holder navigates to the group it currently shows,
			// not to the one it showed before.
			mBinding.homeItem.setOnClickListener(v ->
							ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter()
									.resolveNavigation(group));
		}
	}

	private class FooterHolder extends RecyclerView.ViewHolder {

		FooterHolder(View itemView) {
			super(itemView);
		}
	}

	private class HeaderHolder extends RecyclerView.ViewHolder {

		private HolderServiceHeaderBinding mBinding;

		HeaderHolder(HolderServiceHeaderBinding binding) {
			super(binding.getRoot());
			this.mBinding = binding;
		}

		private void bindModel() {
			// The header shows the adapter's group, whose description was set in prepareGroup.
			mBinding.headerGroup.bindModel(mGroup);
		}
	}

}
