/*
 * Hosts the settings list. It styles the screen and status bar, connects the RecyclerView to a
 * SettingsListAdapter and sets up a toolbar without a back button. The adapter is kept across view
 * rebuilds, so the same model and its state survive when the fragment's view is recreated. On
 * resume it gives the holder at position 0, when that holder is an item row, the current park's
 * offline content manager again.
 */
package gov.fendabex.browser.ui.home.settingspages.settingslist;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.FragmentSettingsListBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.ui.utils.StatusBarHelper;

public class SettingsListFragment extends BaseFragment {
    private FragmentSettingsListBinding mBinding;
    private SettingsListAdapter mAdapter;
    public static SettingsListFragment newInstance() {
        Bundle args = new Bundle();
        SettingsListFragment fragment = new SettingsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getContext().getTheme().applyStyle(R.style.HomeStyle_SiteCollections, true);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings_list, container, false);
        // getParentFragment must be non-null here, so this only works when the fragment is nested
        // in another. The parent's simple class name goes to the status bar helper.
        StatusBarHelper.setStatusBarLightStyle(true, getActivity(), getParentFragment().getClass().getSimpleName());
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    private void bindViews() {
        // Created once per fragment instance, so coming back to this screen reuses the same
        // adapter and model instead of building them again.
        if (mAdapter == null) {
            mAdapter = new SettingsListAdapter(getContext());
        }
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each onCreateView gives a fresh RecyclerView, so each view gets exactly one divider
        // decoration.
        mBinding.recycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mBinding.recycler.setHasFixedSize(true);
        mBinding.recycler.setAdapter(mAdapter);
        mBinding.collapsingToolbar.tintPrimaryBack(Color.WHITE);
        mBinding.collapsingToolbar.setCustomTitle(getResources().getString(R.string.str_tab_settings));
        mBinding.collapsingToolbar.enableBackButton(false);
        mBinding.collapsingToolbar.setExpanded();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // findViewHolderForAdapterPosition returns null when row 0 is not laid out. instanceof
            // is false for null, so that case is skipped.
            RecyclerView.ViewHolder viewHolder = mBinding.recycler.findViewHolderForAdapterPosition(0);
            if (viewHolder instanceof SettingsListAdapter.HolderItem) {
                ((SettingsListAdapter.HolderItem) viewHolder).setDownloadManager(ParkMobileApplication.INSTANCE.getCurrentPark().getOfflineContentManager());
            }
        }
    }
}
