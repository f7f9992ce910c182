/*
 * Runs a full-screen, non-cancellable onboarding pager whose pages come from the current park's
 * onboarding model, with a background parallax and a page indicator that track the pager. The
 * pages run from a splash page through to a park alerts page, whose callback fades the dialog out
 * and dismisses it. While it is visible, it observes the park alerts provider, to size the
 * indicator, and the offline content manager, to drive a progress bar and slide-in banners.
 * Observation is tied to onResume/onPause, and the provider reference it relies on is set during
 * onViewCreated, which runs before onResume. In last-page mode, it opens directly on the final
 * page with paging disabled.
 */
package gov.fendabex.browser.ui.home.onboarding;

import android.animation.Animator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.ViewOnboardingBinding;
import gov.fendabex.browser.ui.home.onboarding.content.BaseOnboardingFragment;
import gov.fendabex.browser.ui.home.onboarding.content.OnboardAlertsFragment;
import gov.fendabex.browser.ui.home.onboarding.content.OnboardDiscoverFragment;
import gov.fendabex.browser.ui.home.onboarding.content.OnboardDownloadContentFragment;
import gov.fendabex.browser.ui.home.onboarding.content.OnboardLocationContentFragment;
import gov.fendabex.browser.ui.home.onboarding.content.OnboardNotificationsContentFragment;
import gov.fendabex.browser.ui.home.onboarding.content.OnboardOverviewContentFragment;
import gov.fendabex.browser.ui.home.onboarding.content.OnboardSplashContentFragment;
import gov.fendabex.browser.ui.home.onboarding.content.OnboardTourContentFragment;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.viewmodel.dataproviders.ParkAlertsProvider;
import gov.fendabex.browser.viewmodel.dataproviders.ParkAlertsProviderObserver;
import gov.fendabex.browser.viewmodel.model.ParkAlert;
import gov.fendabex.browser.viewmodel.model.business.onboarding.OnboardPage;
import gov.fendabex.browser.viewmodel.model.business.onboarding.OnboardingModel;
import gov.fendabex.browser.viewmodel.model.offlinecontent.DownloadOfflineContentManager;
import gov.fendabex.browser.viewmodel.model.offlinecontent.IDownloadOfflineContentManagerObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Displays the onboarding view.
 */
public class OnboardingDialog extends DialogFragment implements ParkAlertsProviderObserver, IDownloadOfflineContentManagerObserver {
  /**
   * Argument key for the last-page flag; it is stored in the arguments bundle so the flag is kept
   * when the fragment is recreated.
   */
  private static final String SHOW_LAST_PAGE = "show_last_page";
  private ViewOnboardingBinding mBinding;
  private OnboardingModel mModel;
  private ParkAlertsProvider mParkAlertsProvider;
  private DialogInterface.OnDismissListener mOnDismissListener;

  /**
   * Non-null only while the splash auto-advance is set up; onPageSelected clears both fields once
   * a non-splash page is selected.
   */
  private Handler mSplashHandler;
  private Runnable mSplashRunnable;

  /**
   * Returns a new instance of the onboarding screens.
   *
   * @return an instance of {@link OnboardingDialog}
   */
  public static OnboardingDialog newInstance(boolean showLastPage) {
    // Together with the empty onBackPressed override in onCreateDialog, setCancelable(false) means
    // neither back nor an outside touch closes the dialog; within this class, it is dismissed only
    // through the park alerts page callback.
    Bundle b = new Bundle();
    b.putBoolean(SHOW_LAST_PAGE, showLastPage);
    OnboardingDialog onboardingDialog = new OnboardingDialog();
    onboardingDialog.setArguments(b);
    int styleNormal = DialogFragment.STYLE_NO_TITLE;
    onboardingDialog.setStyle(styleNormal, R.style.CustomDialog);
    onboardingDialog.setCancelable(false);
    return onboardingDialog;
  }

  @Override
  public @NonNull
  Dialog onCreateDialog(Bundle savedInstanceState) {
    // The anonymous subclass swallows the back key; without it, back would still reach the dialog
    // even though it is not cancellable.
    Dialog dialog = new Dialog(getActivity(), getTheme()) {
      @Override
      public void onBackPressed() {
        // Disable back key for this dialog
      }
    };
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The window fills the screen in both directions, so the pager and the parallax span the whole
    // display.
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    dialog.getWindow().getAttributes().windowAnimations = R.style.OnboardingStyle;
    return dialog;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Set transparent background
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }

  @Override
  public void onResume() {
    super.onResume();
    // mParkAlertsProvider is assigned in fetchParkAlerts, which onViewCreated reaches before
    // onResume, so it is set by the time it is used here.
    mParkAlertsProvider.observe(this);
    ParkMobileApplication.INSTANCE.getCurrentPark().getOfflineContentManager().subscribe(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Unsubscribing mirrors onResume, so callbacks that touch mBinding are received only while the
    // dialog is resumed.
    mParkAlertsProvider.unobserve(this);
    ParkMobileApplication.INSTANCE.getCurrentPark().getOfflineContentManager().unsubscribe(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_onboarding, container, false);
    return mBinding.getRoot();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initPages();
    // The root starts fully transparent and fades to opaque over 500 ms.
    mBinding.getRoot().setAlpha(0);
    mBinding.getRoot().animate().alpha(1).setDuration(500).start();
  }

  /**
   * Removes the "wildcard" and "protect" pages from the model.
   */
  private OnboardingModel removeUnsupportedPages(OnboardingModel model) {
    // Builds a new list without the two excluded identifiers and stores it back on the same model
    // object, so the caller gets back the instance it passed in, now changed.
    List<OnboardPage> pages = new ArrayList<>();
    for (OnboardPage page : model.getPages()) {
      if (!page.getContentIdentifier().equals("wildcard") && !page.getContentIdentifier().equals("protect")) {
        pages.add(page);
      }
    }

    model.setPages(pages);

    return model;
  }

  /**
   * Adds adapter, sequence and page configurations to the onboarding view.
   */
  public void initPages() {
    // The filtered model must be in place before anything below reads the page count or the
    // background configurations.
    mModel = removeUnsupportedPages(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getOnboardingModel());
    fetchParkAlerts();
    mBinding.viewPager.setAdapter(new OnboardingPageAdapter(getChildFragmentManager()));
    // One dot for each page after the splash page, which has none; for example, 6 pages give 5
    // dots, and selectPage(position - 1) then maps pager position 1 to dot 0.
    mBinding.pageIndicator.initPages(mModel.getPages().size() - 1);
    mBinding.onboardingParallax.initWithPages(mModel.getBgConfigurations());
    // Subscribe to viewPager page changes after initialization
    new Handler().postDelayed(() -> {
      // The listener is added 500 ms later, so the setCurrentItem call at the end of this method
      // runs before it exists and fires no selection callback.
      mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
          mBinding.onboardingParallax.onPageScroll(position, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
          // instantiateItem returns the fragment the adapter already holds for that position, so
          // the animation runs on the page being shown.
          final BaseOnboardingFragment f = (BaseOnboardingFragment) mBinding.viewPager.getAdapter().instantiateItem(mBinding.viewPager, position);
          f.animate();
          updateIndicator(position);
          // Once any non-splash page is selected, the pending 2-second auto-advance is removed, so
          // it cannot jump the user back to page 1 later.
          if (mSplashHandler != null && mSplashRunnable != null && !(f instanceof OnboardSplashContentFragment)) {
            mSplashHandler.removeCallbacks(mSplashRunnable);
            mSplashHandler = null;
            mSplashRunnable = null;
          }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
          // Do Nothing
        }
      });
    }, 500);

    // Last-page mode locks the parallax and the pager on the final page; the normal path instead
    // schedules an automatic move from the splash page to page 1 after 2 seconds.
    if (showLastPage()) {
      mBinding.onboardingParallax.scrollToLastPage(mModel.getPages().size() - 1);
      mBinding.viewPager.setPagingEnabled(false);
      mBinding.onboardingParallax.forbidScroll();
    } else {
      mSplashHandler = new Handler();
      mSplashRunnable = () -> mBinding.viewPager.setCurrentItem(1, true);
      mSplashHandler.postDelayed(mSplashRunnable, TimeUnit.SECONDS.toMillis(2));
    }

    // With 6 pages, last-page mode starts at index 5; otherwise it starts at the splash page at
    // index 0.
    int currentPage = 0;
    if (showLastPage()) {
      currentPage = mModel.getPages().size() - 1;
    }

    // Set initial/default page.
    // This is the page to show first when the user is shown this screen.
    mBinding.viewPager.setCurrentItem(currentPage);
  }

  /**
   * Handles cross-fade in/out and selection for the onboarding page indicator.
   *
   * @param position The selected page.
   */
  private void updateIndicator(int position) {
    // Position 0 is the splash page, so the indicator fades out there and is shown again on any
    // later page.
    if (position == 0) {
      mBinding.pageIndicator.animate().alpha(0).setDuration(600).start();
      mBinding.pageIndicator.setVisibility(View.INVISIBLE);
    } else {
      // The fade-in runs only when the indicator is hidden, so moving between two non-splash pages
      // does not restart the animation.
      if (mBinding.pageIndicator.getVisibility() == View.INVISIBLE) {
        mBinding.pageIndicator.animate().alpha(1).setDuration(600).start();
        mBinding.pageIndicator.setVisibility(View.VISIBLE);
      }

      // Select the corresponding page indicator which matches the position.
      mBinding.pageIndicator.selectPage(position - 1);
    }
  }

  /**
   * Helper method to fetch park alerts from the data provider.
   */
  private void fetchParkAlerts() {
    // Keeps the provider so that onResume and onPause can attach and detach this dialog as its
    // observer.
    mParkAlertsProvider = ParkMobileApplication.INSTANCE.getCurrentPark().getParkAlertsProvider();

    // When alerts are already held or a fetch is in progress, the indicator gets one dot fewer
    // (size - 2); otherwise a fetch is started and the result arrives through
    // parkAlertsProviderDidFetchAlerts.
    if (mParkAlertsProvider.isHasAlerts() || mParkAlertsProvider.isFetching()) {
      mBinding.pageIndicator.initPages(mModel.getPages().size() - 2);
    } else {
      mParkAlertsProvider.fetch();
    }
  }

  @Override
  public void parkAlertsProviderDidFetchAlerts(List<ParkAlert> alerts) {
    // Update the indicator when alerts load. We check if the list size is 0 so that we can discount the alerts page
    // from the logic.
    Handler handler = new Handler(Looper.getMainLooper());
    // The update is posted to the main looper, so the view is changed on the UI thread whichever
    // thread delivers this callback; with 6 pages, an empty alert list gives 4 dots and a
    // non-empty list gives 5.
    handler.post(() -> mBinding.pageIndicator.initPages(mModel.getPages().size() - (alerts.size() == 0 ? 2 : 1)));
  }

  @Override
  public void parkAlertsProviderDidFailToFetchAlerts() {
    // Do nothing.
  }

  public void setOnDismissListener(DialogInterface.OnDismissListener mOnDismissListener) {
    this.mOnDismissListener = mOnDismissListener;
  }

  /**
   * Dismisses the onboarding and disables showing it again.
   */
  private void disMissOnboarding() {
    // The dialog is dismissed first, then the listener is told, and finally StorageUtil records
    // that onboarding should not be shown again.
    dismiss();
    if (mOnDismissListener != null) {
      mOnDismissListener.onDismiss(null);
    }

    StorageUtil.getInstance().disableOnboardingShow(getContext());
  }

  public boolean showLastPage() {
    // A missing arguments bundle counts as false, which gives the normal splash-first flow.
    return getArguments() != null && getArguments().getBoolean(SHOW_LAST_PAGE);
  }

  private void updateDownloadingIndicator() {
    // The bar width is a fraction of the physical screen width; for example, a progress of 0.25 on
    // a 1080 px wide screen gives a 270 px bar.
    double screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    DownloadOfflineContentManager offlineContentManager = ParkMobileApplication.INSTANCE.getCurrentPark().getOfflineContentManager();
    // The bar is visible for any download step other than NONE, so cancellation or completion
    // hides it only if the manager has reset its step.
    boolean isDownloading = offlineContentManager.getStep() != DownloadOfflineContentManager.OfflineContentDownloadStep.NONE;
    mBinding.progressView.setVisibility(isDownloading ? View.VISIBLE : View.INVISIBLE);
    float progress = offlineContentManager.getProgress();
    mBinding.progressView.getLayoutParams().width = (int) (progress * screenWidth);
    mBinding.progressView.requestLayout();
  }

  @Override
  public void onDidStartDownloadingAssets(DownloadOfflineContentManager mgr) {
    // Every download event rebuilds the bar from the manager's current state instead of from the
    // event's arguments, so the order in which events arrive does not matter.
    updateDownloadingIndicator();
  }

  @Override
  public void onDidStartDownloadingMap(DownloadOfflineContentManager mgr) {
    updateDownloadingIndicator();
  }

  @Override
  public void onCancelled(DownloadOfflineContentManager mgr) {
    updateDownloadingIndicator();
  }

  @Override
  public void onProgressUpdate(DownloadOfflineContentManager mgr, float progress) {
    updateDownloadingIndicator();
  }

  @Override
  public void onDidFinishDownloadingAssets(DownloadOfflineContentManager mgr) {
    updateDownloadingIndicator();
  }

  @Override
  public void onDidFinishDownloadingMap(DownloadOfflineContentManager mgr) {
    updateDownloadingIndicator();
  }

  @Override
  public void onDownloadError(DownloadOfflineContentManager mgr, String error) {
    updateDownloadingIndicator();
    // The error banner is shown after the bar update, so the bar already reflects the failed state
    // when the banner slides in.
    showDownloadErrorBanner(mgr);
  }

  @Override
  public void onDidFinishDownloading(DownloadOfflineContentManager mgr) {
    updateDownloadingIndicator();
    showDownloadSuccessBanner();
  }

  private void showDownloadErrorBanner(DownloadOfflineContentManager mgr) {
    // The description depends on whether the map part of the download finished before the failure.
    boolean mapOnlyDownloaded = mgr.getMapDownloadManager().isDownloadCompleted();
    String description = mapOnlyDownloaded ? "Maps downloaded but not NPS content" : "Download failed, tap to retry";
    mBinding.tvBannerTitle.setText("Connection Interrupted");
    mBinding.tvBannerDescription.setText(description);
    // nextInt(6) + 1 gives a number from 1 to 6, which selects one of six drawables named
    // download_thumb_1 to download_thumb_6.
    int rand = (new Random().nextInt(6) + 1);
    int id = getResources().getIdentifier("download_thumb_" + rand, "drawable", getContext().getPackageName());
    mBinding.ivBannerIcon.setImageResource(id);
    mBinding.ivBannerAccessory.setImageResource(R.drawable.offline_download_failed);
    mBinding.bannerView.setOnClickListener(view -> {
      // The click handler removes itself before restarting the download, so a second tap on the
      // same banner does not start it again.
      view.setOnClickListener(null);
      ParkMobileApplication.INSTANCE.getCurrentPark().getOfflineContentManager().start();
    });
    // The banner is kept invisible until the posted runnable runs after layout, when getHeight
    // returns its measured height for placing it just above its resting position.
    mBinding.bannerView.setVisibility(View.INVISIBLE);
    mBinding.bannerView.bringToFront();
    mBinding.bannerView.post(() -> {
      mBinding.bannerView.setVisibility(View.VISIBLE);
      mBinding.bannerView.setTranslationY(-mBinding.bannerView.getHeight());
      mBinding.bannerView.animate().translationY(0).setListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
          // Do nothing
        }

        @Override
        public void onAnimationEnd(Animator animator) {
          // After sliding in, the banner waits 8 seconds, then slides up by its own height and is
          // set to GONE.
          new Handler().postDelayed(() -> mBinding.bannerView.animate().translationY(-mBinding.bannerView.getHeight()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
              mBinding.bannerView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
          }), 8000);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
          // Do nothing
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
          // Do nothing
        }
      });
    });
  }

  /**
   * Uses the same slide-in, 8-second hold and slide-out sequence as the error banner, but with
   * fixed success text and icons and no click action.
   */
  private void showDownloadSuccessBanner() {
    mBinding.tvBannerTitle.setText("Download Complete");
    mBinding.tvBannerDescription.setText("App ready for offline use");
    mBinding.ivBannerIcon.setImageResource(R.drawable.onboard_download_successful_icon);
    mBinding.ivBannerAccessory.setImageResource(R.drawable.green_checkmark);
    mBinding.bannerView.setVisibility(View.INVISIBLE);
    mBinding.bannerView.bringToFront();
    mBinding.bannerView.post(() -> {
      mBinding.bannerView.setVisibility(View.VISIBLE);
      mBinding.bannerView.setTranslationY(-mBinding.bannerView.getHeight());
      mBinding.bannerView.animate().translationY(0).setListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
          // Do nothing
        }

        @Override
        public void onAnimationEnd(Animator animator) {
          new Handler().postDelayed(() -> mBinding.bannerView.animate().translationY(-mBinding.bannerView.getHeight()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
              mBinding.bannerView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
          }), 8000);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
          // Do nothing
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
          // Do nothing
        }
      });
    });
  }

  /**
   * Handles all of the pages in OnboardingPageModel.
   */
  private class OnboardingPageAdapter extends FragmentStatePagerAdapter {
    OnboardingPageAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int index) {
      // Pages are matched on their content identifier, and any identifier not listed here falls
      // through to the location page.
      String id = mModel.getPages().get(index).getContentIdentifier();
      switch (id) {
        case "logo":
          return OnboardSplashContentFragment.newInstance();

        case "find":
          return OnboardOverviewContentFragment.newInstance();

        case "discover":
          return OnboardDiscoverFragment.newInstance();

        case "answer":
          return OnboardTourContentFragment.newInstance();

        case "park_alerts":
          // The first argument is true only when the alerts page is the last page in the model;
          // its callback starts a 500 ms fade of the root and dismisses the dialog 500 ms later,
          // so the fade can finish before the dialog closes.
          return OnboardAlertsFragment.newInstance(index == (this.getCount() - 1), () -> {
            mBinding.getRoot().animate().alpha(0).setDuration(500).start();
            Handler handler = new Handler();
            handler.postDelayed(() -> disMissOnboarding(), 500);
          });

        case "download":
          return OnboardDownloadContentFragment.newInstance();

        case "notifications":
          return OnboardNotificationsContentFragment.newInstance();

        default:
          return OnboardLocationContentFragment.newInstance();
      }
    }

    @Override
    public int getCount() {
      // The page count follows the filtered model, so it matches the count used for the indicator
      // and the last-page index.
      return mModel.getPages().size();
    }

    // Forces all pages to be recreated when the data set changes.
    @Override
    public int getItemPosition(Object object) {
      return PagerAdapter.POSITION_NONE;
    }
  }

  public interface IOnboardingActionListener {
    void onContinueButtonClick();
  }
}
