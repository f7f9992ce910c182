/*
 * Shows a transcript full-screen inside a dialog fragment. newInstance stores the text and title
 * in the arguments bundle, and onCreateDialog builds a window-filling dialog. onCreateView
 * inflates the layout, and onViewCreated hands the text to a TranscriptionAdapter under a toolbar
 * titled "Transcription". The title is read back only to name the analytics screen in onResume,
 * and the back key or the toolbar's back button closes the dialog.
 */
package gov.fendabex.browser.ui.home.homepages.tourmap;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.gms.analytics.HitBuilders;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.DialogTranscriptionBinding;

public class TranscriptionDialog extends DialogFragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and the two private getters, which
     * read them back.
     */
    public static final String TRANSCRIPTION_TEXT = "transcription_text";
    public static final String TRANSCRIPTION_TITLE = "transcription_title";

    private DialogTranscriptionBinding mBinding;

    /**
     * Stores both strings and applies the no-title custom style. It also turns off cancelling, so
     * touching outside the dialog does not close it.
     */
    public TranscriptionDialog newInstance(String text, String title) {

        Bundle args = new Bundle();

        args.putString(TRANSCRIPTION_TEXT, text);
        args.putString(TRANSCRIPTION_TITLE, title);

        TranscriptionDialog fragment = new TranscriptionDialog();

        fragment.setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
        fragment.setCancelable(false);

        fragment.setArguments(args);

        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The override calls dismiss directly, so the back key still closes the dialog even though
        // setCancelable(false) would otherwise stop a back press from cancelling it.
        Dialog dialog = new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
               dismiss();
            }
        };
        // The dialog has no title bar, and its window is set to MATCH_PARENT in both directions so
        // it covers the whole screen.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //noinspection ConstantConditions
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here, because the fragment attaches the
        // returned root itself.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_transcription, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBinding.recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The full transcript string goes to the adapter. It can be null if the arguments lack the
        // text key.
        mBinding.recycler.setAdapter(new TranscriptionAdapter(getTranscriptionText()));

        mBinding.toolbar.setExpanded();
        mBinding.toolbar.enableBackButton(true);
        mBinding.toolbar.setOnBackClickListener(this::dismiss);
        mBinding.toolbar.setTitle("Transcription");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs once the dialog exists and makes its window background transparent, so only
        // the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Returns "" only when there are no arguments at all; a bundle without the key yields null
     * instead.
     */
    private String getTranscriptionText() {
        return getArguments() != null ? getArguments().getString(TRANSCRIPTION_TEXT) : "";
    }

    private String getTranscriptionTitle() {
        return getArguments() != null ? getArguments().getString(TRANSCRIPTION_TITLE) : "";
    }

    @Override
    public void onResume() {
        super.onResume();

        // With the title "Intro", the screen name becomes "Transcript: Intro", and custom
        // dimension 1 carries the current park's code.
        ParkMobileApplication.INSTANCE.getDefaultTracker().setScreenName("Transcript: " + getTranscriptionTitle());

        ParkMobileApplication.INSTANCE.getDefaultTracker().send(new HitBuilders
                .ScreenViewBuilder()
                .setCustomDimension(1, ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode())
                .build());
    }
}
