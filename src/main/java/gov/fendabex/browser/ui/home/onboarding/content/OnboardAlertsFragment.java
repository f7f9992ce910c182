/*
 * Shows the current park's alerts as a scrolling list on an onboarding page, fed by the park's
 * alerts provider. onResume refills the shared mParkAlerts list from the provider, sets the
 * progress and root visibility, and subscribes as observer; onPause unsubscribes. Fetch callbacks
 * post to the main thread to replace the list and refresh the adapter, which reads mParkAlerts
 * directly by index. The continue button always calls the listener, while animate() calls it on
 * its own after 300 ms when the provider reports no alerts.
 */
package gov.fendabex.browser.ui.home.onboarding.content;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.FragmentAlertsBinding;
import gov.fendabex.browser.databinding.HolderParkAlertBinding;
import gov.fendabex.browser.ui.home.onboarding.OnboardingDialog;
import gov.fendabex.browser.utils.ui.MarkdownParser;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.dataproviders.ParkAlertsProvider;
import gov.fendabex.browser.viewmodel.dataproviders.ParkAlertsProviderObserver;
import gov.fendabex.browser.viewmodel.model.ParkAlert;

import java.util.ArrayList;
import java.util.List;

public final class OnboardAlertsFragment extends BaseOnboardingFragment implements ParkAlertsProviderObserver
{
    FragmentAlertsBinding                       mBinding;
    OnboardingDialog.IOnboardingActionListener  mListener;
    /**
     * Set in bindViews, which runs from onViewCreated before onResume, so onResume and onPause can
     * subscribe and unsubscribe through it.
     */
    private ParkAlertsProvider                  mParkAlertsProvider;
    /**
     * Backing list the adapter reads by index; each change is followed by an adapter notify call
     * on the main thread so counts stay consistent.
     */
    private List<ParkAlert>                     mParkAlerts = new ArrayList<>();

    /**
     * aIsLastPage is never read and the arguments Bundle stays empty. The listener lives only
     * in a field, so the fragment must be built through this factory.
     */
    public static OnboardAlertsFragment newInstance(boolean aIsLastPage, OnboardingDialog.IOnboardingActionListener aListener)
    {
        Bundle args = new Bundle();

        OnboardAlertsFragment fragment = new OnboardAlertsFragment();
        fragment.mListener = aListener;
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_alerts, container, false);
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
        mParkAlertsProvider = ParkMobileApplication.INSTANCE.getCurrentPark().getParkAlertsProvider();

        mBinding.tvContinue.setVisibility(View.VISIBLE);
        SelectorHelper.applySelectorAlpha(mBinding.tvContinue, 0.5f);

        mBinding.tvContinue.setOnClickListener(v -> mListener.onContinueButtonClick());

        mBinding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recycler.setAdapter(new ParkAlertAdapter());
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Clearing and notifying first keeps the adapter empty before the refill; without it, each
        // resume would append a second copy of the alerts.
        mParkAlerts.clear();
        mBinding.recycler.getAdapter().notifyDataSetChanged();

        // Progress stays visible only while the provider is still fetching; a later fetch callback
        // hides it.
        if (getPark().getParkAlertsProvider().isFetching())
        {
            this.showProgress();
        }
        else
        {
            this.hideProgress();
        }

        if (getPark().getParkAlertsProvider().isHasAlerts())
        {
            mParkAlerts.addAll(getPark().getParkAlertsProvider().getParkAlerts());
            // The list was just cleared, so the item count equals the number added: with 3 alerts
            // this reports positions 0 to 2 as inserted.
            mBinding.recycler.getAdapter().notifyItemRangeInserted(0, mBinding.recycler.getAdapter().getItemCount());
            mBinding.rlRoot.setVisibility(View.VISIBLE);

            this.showRootWithAnimation();
        }
        else
        {
            // INVISIBLE rather than GONE keeps the root's layout space while hiding it.
            mBinding.rlRoot.setVisibility(View.INVISIBLE);
        }

        // Subscribing after the current state is shown means a fetch that finishes later refreshes
        // the page through the callbacks below.
        mParkAlertsProvider.observe(this);

        // Sends a screen view hit with custom dimension 1 set to the current park's code.
        ParkMobileApplication.INSTANCE.getDefaultTracker().setScreenName("Park Alerts");
        ParkMobileApplication.INSTANCE.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder()
                .setCustomDimension(1, ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode())
                .build());
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Pairs with observe in onResume, so no callback reaches the binding while the page is
        // paused.
        mParkAlertsProvider.unobserve(this);
    }

    private void showRootWithAnimation()
    {
        // Fades the root to full opacity over 400 ms.
        mBinding.rlRoot.animate().alpha(1).setDuration(400).start();
    }

    @Override
    protected void showProgress()
    {
        mBinding.progress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideProgress()
    {
        // Posting to the main looper lets this be called from any thread, including provider
        // callbacks; showProgress does not post, so it must run on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> mBinding.progress.setVisibility(View.GONE));
    }

    /**
     * The passed list is not used; the alerts are re-read from the provider inside the posted
     * block.
     */
    @Override
    public void parkAlertsProviderDidFetchAlerts(List<ParkAlert> aNewParkAlerts)
    {
        this.hideProgress();

        new Handler(Looper.getMainLooper()).post(() ->
        {
            // Re-checked on the main thread so the list and visibility match the provider at the
            // moment the UI is changed.
            if (getPark().getParkAlertsProvider().isHasAlerts())
            {
                // The fetched alerts replace those shown since onResume.
                mParkAlerts.clear();
                mParkAlerts.addAll(getPark().getParkAlertsProvider().getParkAlerts());
                mBinding.rlRoot.setVisibility(View.VISIBLE);
                // A full refresh is used because the old and new lists can differ in size and
                // content.
                mBinding.recycler.getAdapter().notifyDataSetChanged();
            }
            else
            {
                mBinding.rlRoot.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void parkAlertsProviderDidFailToFetchAlerts()
    {
        // On failure only the progress bar is hidden; the list and root visibility stay as
        // onResume left them.
        this.hideProgress();
    }

    @Override
    public void animate()
    {
        // Without alerts this page is skipped automatically
        if (!getPark().getParkAlertsProvider().isHasAlerts())
        {
            // new Handler() binds to the calling thread's looper, so animate() must be called on a
            // thread that has one; the 300 ms delay is followed by the null check on the listener.
            new Handler().postDelayed(() ->
            {
                if (mListener != null)
                {
                    mListener.onContinueButtonClick();
                }
            }, 300);
        }
    }

    /**
     * Raw adapter over the outer fragment's mParkAlerts; it keeps no data of its own.
     */
    private class ParkAlertAdapter extends RecyclerView.Adapter
    {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            HolderParkAlertBinding binding = DataBindingUtil.inflate(inflater, R.layout.holder_park_alert, parent, false);
            return new ParkAlertHolder(binding);
        }

        /**
         * Each holder is bound to the alert at the same position in mParkAlerts.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            ((ParkAlertHolder) holder).bind(OnboardAlertsFragment.this.mParkAlerts.get(position));
        }

        @Override
        public int getItemCount()
        {
            return OnboardAlertsFragment.this.mParkAlerts.size();
        }

        private class ParkAlertHolder extends RecyclerView.ViewHolder
        {
            HolderParkAlertBinding mBinding;

            ParkAlertHolder(HolderParkAlertBinding aBinding)
            {
                super(aBinding.getRoot());

                mBinding = aBinding;
            }

            void bind(ParkAlert aAlert)
            {
                // The title is upper-cased in the default locale; the description is rendered
                // through MarkdownParser into its TextView.
                mBinding.tvTitle.setText(aAlert.getAlertTitle().toUpperCase());
                MarkdownParser.applyMarkdownText(aAlert.getAlertDescription(), mBinding.tvDescription);
            }
        }
    }
}
