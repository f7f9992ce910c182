/*
 * A vertical list for the map filter dialog, whose inner adapter reads every row, the row count
 * and the current selection from a FilterMapModel. setModel hands the adapter to the model so the
 * model can refresh rows when the selection changes. It must be called before the list lays out,
 * because every adapter method dereferences the model. Rows the model marks as holders become
 * static section headers. The rest become checkable filter rows whose taps go straight to the
 * model.
 */
package gov.fendabex.browser.ui.home.mappages.mapfilters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.HolderFilterMapItemBinding;
import gov.fendabex.browser.databinding.HolderMapFilterHeaderBinding;

public class FilterListView extends RecyclerView {
  private FilterListAdapter filterListAdapter;
  private FilterMapModel mModel;
  private FilterMapDialog.OnFilterChangeListener mFilterChangeListener;
  private FilterMapModel.FilterItem mLectFilter;

  public FilterListView(Context context) {
    super(context);
    init();
  }

  public FilterListView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public FilterListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    // The adapter is created before any model exists; it reads the model only when the list asks
    // for rows.
    filterListAdapter = new FilterListAdapter(getContext());
    setLayoutManager(new LinearLayoutManager(getContext()));
    setHasFixedSize(true);
    addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    setAdapter(filterListAdapter);
  }

  public void setModel(FilterMapModel model) {
    mModel = model;
    mModel.setAdapter(filterListAdapter);
  }

  public void setOnFilterChangeListener(FilterMapDialog.OnFilterChangeListener listener) {
    mFilterChangeListener = listener;
  }

  /**
   * Two view types map to two holders, and each position's type comes from the isHolder flag of
   * its model row.
   */
  class FilterListAdapter extends RecyclerView.Adapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Context mContext;

    FilterListAdapter(Context context) {
      mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      RecyclerView.ViewHolder vh;
      switch (viewType) {
        case TYPE_HEADER:
          HolderMapFilterHeaderBinding headerBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                                                                               R.layout.holder_map_filter_header,
                                                                               parent,
                                                                               false);
          vh = new HolderSectionTitle(headerBinding.getRoot());
          break;
        case TYPE_ITEM:
          HolderFilterMapItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                                                                       R.layout.holder_filter_map_item,
                                                                       parent,
                                                                       false);
          vh = new HolderItem(binding);
          break;
        default:
          // getItemViewType only ever returns 0 or 1, so this branch is reached only if a type is
          // added without a holder.
          throw new RuntimeException("No such view type");
      }
      return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      switch (getItemViewType(position)) {
        case TYPE_ITEM:
          ((HolderItem) holder).bind(mModel.getItem(position));
          break;
        // Header rows have nothing to bind and show whatever their inflated layout holds.
        case TYPE_HEADER:
          break;
      }
    }

    @Override
    public int getItemViewType(int position) {
      return mModel.getItem(position).isHolder() ? TYPE_HEADER : TYPE_ITEM;
    }


    @Override
    public int getItemCount() {
      return mModel.getCount();
    }

    private class HolderSectionTitle extends RecyclerView.ViewHolder {

      HolderSectionTitle(View itemView) {
        super(itemView);
      }
    }

    private class HolderItem extends RecyclerView.ViewHolder {
      HolderFilterMapItemBinding mBinding;

      HolderItem(HolderFilterMapItemBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
      }

      /**
       * The checkbox state comes from comparing titles with the model's selected filter rather
       * than being stored in the row. A row therefore changes only when the model calls
       * notifyItemChanged for its position.
       */
      void bind(FilterMapModel.FilterItem filterItem) {
        mBinding.tvTitle.setText(filterItem.getTitle());
        mBinding.checkBox.setChecked(mModel.getSelectedFilter().isSelected(filterItem));
        // A tap only updates the model. setSelected then rebinds the old and new rows, which moves
        // the check mark.
        mBinding.getRoot().setOnClickListener(v -> {
          mModel.setSelected(filterItem);
        });
        // Extra bottom padding keeps the last item clear of the apply button
        if (getAdapterPosition() == mModel.getCount() - 1) {
          mBinding.getRoot().setPadding(0, 0, 0, dpToPx(85));
        } else {
          mBinding.getRoot().setPadding(0, 0, 0, 0);
        }
      }
    }
  }

  /**
   * Scales dp by densityDpi over the 160 dpi baseline and truncates the result. For example, 85 dp
   * at 480 dpi gives 85 × 3 = 255 px.
   */
  private int dpToPx(int dp) {
    DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
    int px = (int) (dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    return px;
  }
}
