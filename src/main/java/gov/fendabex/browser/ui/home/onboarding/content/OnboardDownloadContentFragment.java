/*
 * Onboarding page that starts the park's offline content download on tap and reports its progress.
 * It subscribes to the offline content manager in onResume and unsubscribes in onPause. Every
 * observer callback just calls updateDownloadUI, which re-reads the manager's step and progress
 * instead of using the callback arguments. While any step other than NONE is active, the download
 * button is hidden and a line such as "Downloading Map... 42%" is shown.
 */
package gov.fendabex.browser.ui.home.onboarding.content;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.FragmentOnboardingDownloadBinding;
import gov.fendabex.browser.viewmodel.model.offlinecontent.DownloadOfflineContentManager;
import gov.fendabex.browser.viewmodel.model.offlinecontent.IDownloadOfflineContentManagerObserver;

public final class OnboardDownloadContentFragment extends BaseOnboardingFragment implements IDownloadOfflineContentManagerObserver
{
    FragmentOnboardingDownloadBinding mBinding;

    public static OnboardDownloadContentFragment newInstance()
    {
        Bundle              lArgs = new Bundle();
        OnboardDownloadContentFragment fragment = new OnboardDownloadContentFragment();
        fragment.setArguments(lArgs);
        return fragment;
    }

    @Nullable @Override public View onCreateView(LayoutInflater aLayoutInflater, @Nullable ViewGroup aContainer, @Nullable Bundle aSavedInstanceState)
    {
        mBinding = DataBindingUtil.inflate(aLayoutInflater, R.layout.fragment_onboarding_download, aContainer, false);

        return mBinding.getRoot();
    }

    @Override public void onViewCreated(View aView, @Nullable Bundle aSavedInstanceState)
    {
        super.onViewCreated(aView, aSavedInstanceState);
        bindViews();
    }

    @Override public void onPause()
    {
        super.onPause();
        // Pairs with subscribe in onResume so no callback updates the binding while paused.
        getPark().getOfflineContentManager().unsubscribe(this);
    }

    @Override public void onResume()
    {
        super.onResume();

        this.getPark().getOfflineContentManager().subscribe(this);
        // Refreshes right away so the page reflects the manager's current step without waiting for
        // the next callback.
        this.updateDownloadUI();
    }

    private void bindViews()
    {
        mBinding.rlDownload.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                // Once started, the step leaves NONE and updateDownloadUI hides this button, so it
                // cannot be tapped again mid-download.
                getPark().getOfflineContentManager().start();
            }
        });
    }

    private void updateDownloadUI()
    {
        DownloadOfflineContentManager       lDownloadManager = ParkMobileApplication.INSTANCE.getCurrentPark().getOfflineContentManager();
        String                              lContentName = null;
        // Any step other than NONE counts as downloading.
        boolean                             lIsDownloading = lDownloadManager.getStep() != DownloadOfflineContentManager.OfflineContentDownloadStep.NONE;

        mBinding.rlDownload.setVisibility(lIsDownloading ? View.GONE : View.VISIBLE);
        // INVISIBLE keeps the description and hint in the layout so it does not shift when they
        // appear.
        mBinding.tvDownloadDescription.setVisibility(lIsDownloading ? View.VISIBLE : View.INVISIBLE);
        mBinding.tvDownloadHint.setVisibility(lIsDownloading ? View.VISIBLE : View.INVISIBLE);

        if (lIsDownloading)
        {
            // Only MAP and ASSETS yield a name; any other step leaves lContentName null and the
            // description is cleared below.
            switch (lDownloadManager.getStep())
            {
                case MAP:
                    lContentName = "Map";
                    break;

                case ASSETS:
                    lContentName = "Assets";
                    break;

                case NONE:
                default:
                    break;
            } // switch
        } // if

        if (lContentName != null)
        {
            // Progress is treated as a fraction: 0.427 × 100 gives 42.7, and the int cast
            // truncates it to 42, so the text reads "Downloading Map... 42%".
            mBinding.tvDownloadDescription.setText("Downloading " + lContentName + "... " + (int) (lDownloadManager.getProgress() * 100f) + "%");
        } // if
        else
        {
            mBinding.tvDownloadDescription.setText("");
        } // else
    }

    /**
     * All observer callbacks ignore their arguments and redraw from the manager's current state.
     */
    @Override public void onDidStartDownloadingAssets(DownloadOfflineContentManager aManager)
    {
        this.updateDownloadUI();
    }

    @Override public void onDidStartDownloadingMap(DownloadOfflineContentManager aManager)
    {
        this.updateDownloadUI();
    }

    @Override public void onCancelled(DownloadOfflineContentManager aManager)
    {
        this.updateDownloadUI();
    }

    @Override public void onProgressUpdate(DownloadOfflineContentManager aManager, float aV)
    {
        this.updateDownloadUI();
    }

    @Override public void onDidFinishDownloadingAssets(DownloadOfflineContentManager aManager)
    {
        this.updateDownloadUI();
    }

    @Override public void onDidFinishDownloadingMap(DownloadOfflineContentManager aManager)
    {
        this.updateDownloadUI();
    }

    @Override public void onDownloadError(DownloadOfflineContentManager aManager, String aS)
    {
        this.updateDownloadUI();
    }

    @Override public void onDidFinishDownloading(DownloadOfflineContentManager aManager)
    {
        this.updateDownloadUI();
    }

    /**
     * Empty; this page has no reveal step.
     */
    @Override public void animate()
    {

    }
}
