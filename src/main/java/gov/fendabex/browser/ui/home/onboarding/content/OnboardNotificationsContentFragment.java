/*
 * Onboarding page with one button that turns both stored notification preferences on or off
 * together. Each tap reads the "all" flag from StorageUtil, sets both the all and the favorite
 * flags to its opposite, and relabels the button. animate() makes the text block, button and icon
 * visible.
 */
package gov.fendabex.browser.ui.home.onboarding.content;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.FragmentOnboardingNotificationsBinding;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.utils.ui.SelectorHelper;

public final class OnboardNotificationsContentFragment extends BaseOnboardingFragment
{
    /**
     * Set in onCreateView; the click handler and animate() both use it.
     */
    FragmentOnboardingNotificationsBinding mBinding;

    public static OnboardNotificationsContentFragment newInstance()
    {
        Bundle args = new Bundle();

        OnboardNotificationsContentFragment fragment = new OnboardNotificationsContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_notifications, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View aView, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(aView, savedInstanceState);

        bindViews();
    }

    private void bindViews()
    {
        SelectorHelper.applySelectorAlpha(mBinding.ivEnableNotifications, 0.5f);

        mBinding.ivEnableNotifications.setOnClickListener(v -> {
            // Only the "all" flag decides the branch; the favorite flag is always written to the
            // same value, so a tap realigns them if they differ. Example: all is false, so both
            // become true and the label reads "DISABLE NOTIFICATIONS".
            if (!StorageUtil.getInstance().isToShowSitesNotificationAll(getActivity()))
            {
                mBinding.ivEnableNotifications.setText("DISABLE NOTIFICATIONS");
                StorageUtil.getInstance().setNotificationsAllShow(getActivity(), true);
                StorageUtil.getInstance().setNotificationsFavoriteShow(getActivity(), true);
            }
            else
            {
                // The reverse case: all is true, so both flags become false and the label offers
                // to enable them again.
                mBinding.ivEnableNotifications.setText("ENABLE NOTIFICATIONS");
                StorageUtil.getInstance().setNotificationsAllShow(getActivity(), false);
                StorageUtil.getInstance().setNotificationsFavoriteShow(getActivity(), false);
            }
        });
    }

    /**
     * Only visibility changes; animate() needs the view to exist because it reads the binding.
     */
    @Override
    public void animate()
    {
        mBinding.llTextParent.setVisibility(View.VISIBLE);
        mBinding.ivEnableNotifications.setVisibility(View.VISIBLE);
        mBinding.ivNotif.setVisibility(View.VISIBLE);
    }
}
