/*
 * A tappable row that opens a dialog with three sort choices and reports the chosen one to a
 * listener as a SortItem. init loads the labels from resources in the same order as the SortItem
 * constants, so an ordinal can index mItems directly in both directions. bind must run before the
 * first choice is tapped, because the dialog callback calls the stored listener directly.
 */
package gov.fendabex.browser.ui.widget.sort;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.ViewSortByBinding;

public class SortBy extends FrameLayout
{
    private OnSortClickListener mOnSortClickListener;
    ViewSortByBinding mBinding;

    /**
     * Labels in SortItem ordinal order: SUGGESTED is 0, NEARBY is 1 and AZ is 2.
     */
    String[] mItems;

    public SortBy(@NonNull final Context context)
    {
        super(context);
        init();
    }

    public SortBy(@NonNull final Context context, @Nullable final AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public SortBy(@NonNull final Context context, @Nullable final AttributeSet attrs, @AttrRes final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SortBy(@NonNull final Context context, @Nullable final AttributeSet attrs, @AttrRes final int defStyleAttr,
                  @StyleRes final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init()
    {
        mItems = new String[]{getResources().getString(R.string.str_suggested),
                              getResources().getString(R.string.str_nearby),
                              getResources().getString(R.string.str_a_z)};
        // The layout is inflated with attachToRoot false and then added by hand, so its root
        // becomes this frame's only child.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_sort_by, this, false);
        addView(mBinding.getRoot());
        // The whole frame is the click target, and every click builds and shows a new dialog.
        setOnClickListener(v -> showSortPicker());
    }

    private void showSortPicker()
    {
        AlertDialog.Builder sortDialogBuilder = new AlertDialog.Builder(getContext());
        sortDialogBuilder.setItems(mItems, (dialog, item) ->
        {
            // The dialog passes the index of the tapped row, which maps to the constant at that
            // ordinal; for example, tapping the third row gives AZ.
            switch (item)
            {
                case 0:
                    mOnSortClickListener.onSortItemClick(SortItem.SUGGESTED);
                    break;
                case 1:
                    mOnSortClickListener.onSortItemClick(SortItem.NEARBY);
                    break;
                case 2:
                    mOnSortClickListener.onSortItemClick(SortItem.AZ);
                    break;
            }
        });
        AlertDialog alertDialog = sortDialogBuilder.create();
        alertDialog.show();
    }

    public void removeDividers()
    {
        // GONE hides both dividers and also releases the layout space they took.
        mBinding.dividerTop.setVisibility(GONE);
        mBinding.dividerBot.setVisibility(GONE);
    }

    public void bind(SortItem selectedItem, OnSortClickListener onSortClickListener)
    {
        mOnSortClickListener = onSortClickListener;
        // The ordinal picks the label, so bind(NEARBY, listener) shows the second string. A
        // SortItem constant with no matching label would throw ArrayIndexOutOfBoundsException.
        mBinding.tvSort.setText(mItems[selectedItem.ordinal()]);
    }

    public interface OnSortClickListener
    {
        void onSortItemClick(SortItem item);
    }

    public enum SortItem
    {
        SUGGESTED, NEARBY, AZ
    }
}
