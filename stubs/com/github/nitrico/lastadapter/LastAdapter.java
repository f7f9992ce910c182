// Stand-in for LastAdapter (com.github.nitrico.lastadapter, not served): a RecyclerView adapter
// that shows each item of a list through a data binding layout chosen by the item's class.
package com.github.nitrico.lastadapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the items of a list, each in the binding layout mapped to its class, with the item set as
 * the binding variable variableId. The list is read as it is; its owner notifies the adapter of
 * changes.
 */
public class LastAdapter extends RecyclerView.Adapter<LastAdapter.Holder> {
    private final List<?> mItems;
    private final int mVariableId;
    private final Map<Class<?>, Integer> mLayouts = new HashMap<>();

    /**
     * @param stableIds whether rows keep ids across changes, taken from items that are StableId
     */
    public LastAdapter(List<?> items, int variableId, boolean stableIds) {
        mItems = items;
        mVariableId = variableId;
        setHasStableIds(stableIds);
    }

    /** Shows the items of this class in the binding layout. */
    public LastAdapter map(Class<?> itemClass, int layoutId) {
        mLayouts.put(itemClass, layoutId);
        return this;
    }

    /** The layout id of the item's class serves as the view type. */
    @Override
    public int getItemViewType(int position) {
        Class<?> itemClass = mItems.get(position).getClass();
        Integer layoutId = mLayouts.get(itemClass);
        if (layoutId == null) {
            throw new IllegalStateException("No layout is mapped for " + itemClass.getName());
        }
        return layoutId;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.mBinding.setVariable(mVariableId, mItems.get(position));
        holder.mBinding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public long getItemId(int position) {
        Object item = mItems.get(position);
        if (hasStableIds() && item instanceof StableId) {
            return ((StableId) item).getStableId();
        }
        return super.getItemId(position);
    }

    /** A row and its binding. */
    public static class Holder extends RecyclerView.ViewHolder {
        private final ViewDataBinding mBinding;

        Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
