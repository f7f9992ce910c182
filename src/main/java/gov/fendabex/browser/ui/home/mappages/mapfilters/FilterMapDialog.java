/*
 * A full-screen, non-cancelable dialog where the user picks one map filter and applies it. It
 * builds a fresh FilterMapModel when the dialog is created and binds it to the FilterListView in
 * the layout. It then re-selects the filter it was given so the matching row is checked. Apply
 * dismisses the dialog and reports the model's current selection to the listener. Back and the
 * toolbar's close icon dismiss without reporting anything.
 */
package gov.fendabex.browser.ui.home.mappages.mapfilters;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.gms.analytics.HitBuilders;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.DialogFilterMapBinding;
import gov.fendabex.browser.utils.ui.SelectorHelper;

public class FilterMapDialog extends DialogFragment {

  private FilterMapModel mModel;
  private OnFilterChangeListener mListener;
  private FilterMapModel.FilterItem mSelectedFilterItem;
  private DialogFilterMapBinding mBinding;

  public interface OnFilterChangeListener {
    void onFilterChange(FilterMapModel.FilterItem filterItem);
  }

  public static FilterMapDialog newInstance(OnFilterChangeListener listener, FilterMapModel.FilterItem selectedFilterItem) {
    FilterMapDialog dialog = new FilterMapDialog();
    // The listener and selected item are kept only in fields, not in arguments, so a fragment the
    // system recreates starts without them.
    dialog.mListener = listener;
    dialog.mSelectedFilterItem = selectedFilterItem;
    dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    // With cancelable off, touches outside the dialog don't close it, but the back-key override
    // below still dismisses it.
    dialog.setCancelable(false);
    return dialog;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Back dismisses the dialog without passing any filter to the listener.
    Dialog dialog = new Dialog(getActivity(), getTheme()) {
      @Override
      public void onBackPressed() {
        FilterMapDialog.this.dismiss();
      }
    };
    // A dialog that the system recreates has no listener; the map screen that showed it is its
    // parent.
    if (mListener == null) {
      mListener = (OnFilterChangeListener) getParentFragment();
    }
    // onCreateDialog runs before onCreateView, so the model already exists when initDialog binds
    // the list.
    mModel = new FilterMapModel(getContext(), mSelectedFilterItem);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    return dialog;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.white)));
    getDialog().getWindow().getAttributes().windowAnimations = R.style.CustomDialog;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The map style is applied to the context's theme before inflating, so the layout's attributes
    // resolve against it.
    getContext().getTheme().applyStyle(R.style.MapStyle, true);
    mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                                        R.layout.dialog_filter_map,
                                        container,
                                        false);
    return mBinding.getRoot();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initDialog();
  }

  private void initDialog() {
    mBinding.toolbar.setExpanded();
    mBinding.toolbar.setCustomActionIcon(getResources().getDrawable(R.drawable.ic_back_x));
    mBinding.toolbar.setOnBackClickListener(this::dismiss);
    // dismiss() runs first, then the listener gets whatever selection the model holds at the
    // moment of the tap.
    mBinding.btnApplyFilters.setOnClickListener(v -> {
      dismiss();
      mListener.onFilterChange(mModel.getSelectedFilter());
    });
    mBinding.toolbar.setCustomTitle(getString(R.string.str_map_filters));
    // This must come before setSelected below, because setSelected notifies the model's adapter,
    // which the model receives only here.
    mBinding.recycler.setModel(mModel);
    mBinding.recycler.setOnFilterChangeListener(mListener);
    SelectorHelper.applySelectorAlpha(mBinding.btnApplyFilters,0.5f);
    // Re-selecting the item passed in replaces the first-row default the model picked while
    // preparing its rows. With a null item, setSelected does nothing and the first row stays
    // selected.
    mModel.setSelected(mSelectedFilterItem);
  }

  @Override
  public void onResume() {
    super.onResume();
    ParkMobileApplication.INSTANCE.getDefaultTracker().setScreenName(String.format("Map Filters"));
    // The screen hit carries the current park's code in custom dimension 1.
    ParkMobileApplication.INSTANCE.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode()).build());
  }
}
