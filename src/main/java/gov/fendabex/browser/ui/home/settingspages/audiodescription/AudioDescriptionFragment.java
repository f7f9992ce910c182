/*
 * Shows the audio description settings screen. It applies the settings theme, inflates its layout
 * through data binding and sets up the collapsing toolbar once the view exists. Android calls
 * onCreateView before onViewCreated, so mBinding is set before bindViews uses it.
 */
package gov.fendabex.browser.ui.home.settingspages.audiodescription;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.FragmentAudioDescriptionBinding;
import gov.fendabex.browser.ui.base.BaseFragment;

public class AudioDescriptionFragment extends BaseFragment {
    private FragmentAudioDescriptionBinding mBinding;

    public static AudioDescriptionFragment newInstance() {
        Bundle args = new Bundle();
        AudioDescriptionFragment fragment = new AudioDescriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The style goes onto the context theme before inflation so the inflated views pick up its
        // attributes. The true flag lets it override attributes the theme already has.
        getContext().getTheme().applyStyle(R.style.SettingsStyle, true);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_audio_description, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    private void bindViews() {
        mBinding.collapsingToolbar.tintPrimaryBack(Color.WHITE);
        mBinding.collapsingToolbar.setCustomTitle(getResources().getString(R.string.str_title_ad));
        mBinding.collapsingToolbar.enableBackButton(true);
        // Back taps go to the activity, so the activity decides what leaving this screen means.
        mBinding.collapsingToolbar.setOnBackClickListener(() -> {
            getActivity().onBackPressed();
        });
        // The toolbar is opened fully each time the view is built, whatever state it was left in.
        mBinding.collapsingToolbar.setExpanded();
    }

}
