/*
 * Dialog fragment showing a CalendarView limited to a date range. newInstance stores the bounds,
 * start date and callback in fields, and initDialog applies them once the view is inflated.
 * Picking a day reports its time in milliseconds to the callback and closes the dialog; tapping
 * the outer container or pressing back also closes it.
 */
package gov.fendabex.browser.ui.widget.dialog;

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

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.DialogCalendarBinding;

import java.util.Calendar;

public class CalendarDialog extends DialogFragment {
    private DialogCalendarBinding mBinding;
    /**
     * Millisecond timestamps that stay 0 until newInstance sets them.
     */
    private long mMinDate = 0, mMaxDate = 0, mStartDate = 0;
    private IOnDateChangeListener mOnDateChangeListener;

    public static CalendarDialog newInstance(long minDate, long maxDate, long startDate, IOnDateChangeListener onDateChangeListener) {
        CalendarDialog calendarDialog = new CalendarDialog();
        calendarDialog.mOnDateChangeListener = onDateChangeListener;
        calendarDialog.mMinDate = minDate;
        calendarDialog.mMaxDate = maxDate;
        calendarDialog.mStartDate = startDate;
        calendarDialog.setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
        // Because the dialog is not cancelable, closing by back press or by tapping the container
        // is handled explicitly in this class.
        calendarDialog.setCancelable(false);
        return calendarDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                CalendarDialog.this.dismiss();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replaces the window background with a color resource once the dialog and its window
        // exist.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.black_transparent)));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_calendar, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDialog(view);
    }

    private void initDialog(View view) {
        // Tapping the outer container closes the dialog without reporting a date.
        mBinding.llContainerOuter.setOnClickListener(clickView -> this.dismiss());
        mBinding.calendarView.setOnDateChangeListener((calendarView1, year, month, dayOfMonth) -> {
            if (this.mOnDateChangeListener != null) {
                Calendar calendar = Calendar.getInstance();
                // Calendar.getInstance starts from the current moment, so the reported time keeps
                // the current time of day on the picked date. The month arrives zero-based from
                // CalendarView, as Calendar.set expects.
                calendar.set(year, month, dayOfMonth);
                this.mOnDateChangeListener.onDateChanged(calendar.getTimeInMillis());
            }
            // Dismisses even when no listener is set.
            dismiss();
        });
        // Applies the start date and range stored by newInstance to the calendar.
        mBinding.calendarView.setDate(mStartDate);
        mBinding.calendarView.setMinDate(mMinDate);
        mBinding.calendarView.setMaxDate(mMaxDate);
    }

    public interface IOnDateChangeListener {
        void onDateChanged(long timestamp);
    }

}
