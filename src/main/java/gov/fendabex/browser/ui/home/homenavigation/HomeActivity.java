/*
 * Runs the main five-tab screen. A ViewPager gets the home tab at once and the other four tabs 500
 * ms later. A Cicerone Navigator turns Replace commands into pager positions 0 to 4 and a Back
 * command into finishing the activity. Each page change gives that tab's router to the
 * application-wide park router, so navigation calls reach the visible tab. Across the lifecycle
 * the activity starts and binds the geofencing service (after onboarding if onboarding is
 * pending), subscribes to the current park's offline content manager to show download banners, and
 * holds a connectivity receiver between onResume and onPause.
 */
package gov.fendabex.browser.ui.home.homenavigation;

import android.animation.Animator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.application.ParkRouter;
import gov.fendabex.browser.geofencing.GeofencingService;
import gov.fendabex.browser.ui.base.BaseActivity;
import gov.fendabex.browser.ui.home.collagepages.CollageTabNavigationFragment;
import gov.fendabex.browser.ui.home.favoritespages.FavoritesTabNavigationFragment;
import gov.fendabex.browser.ui.home.homenavigation.pager.HomePagerAdapter;
import gov.fendabex.browser.ui.home.homepages.HomeTabNavigationFragment;
import gov.fendabex.browser.ui.home.mappages.MapTabNavigationFragment;
import gov.fendabex.browser.ui.home.onboarding.OnboardingDialog;
import gov.fendabex.browser.ui.home.settingspages.SettingsTabNavigationFragment;
import gov.fendabex.browser.ui.utils.StatusBarHelper;
import gov.fendabex.browser.ui.widget.apptoast.AppToast;
import gov.fendabex.browser.ui.widget.tabbar.TabBarLayout;
import gov.fendabex.browser.utils.NetworkChangeReceiver;
import gov.fendabex.browser.utils.StorageUtil;
import gov.fendabex.browser.viewmodel.model.offlinecontent.DownloadOfflineContentManager;
import gov.fendabex.browser.viewmodel.model.offlinecontent.IDownloadOfflineContentManagerObserver;

import java.util.Random;

import org.jetbrains.annotations.NotNull;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Replace;
import ru.terrakok.cicerone.commands.SystemMessage;

/**
 * Registers with the park router in onCreate to receive park update callbacks, and with the
 * offline content manager in onResume to receive download callbacks.
 */
public class HomeActivity extends BaseActivity implements IDownloadOfflineContentManagerObserver, ParkRouter.ParkRouterListener {

	private HomeTabNavigationFragment mHomeTabNavigationFragment;
	private MapTabNavigationFragment mMapTabNavigationFragment;
	private FavoritesTabNavigationFragment mFavoritesTabNavigationFragment;
	private CollageTabNavigationFragment mCollageTabNavigationFragment;
	private SettingsTabNavigationFragment mSettingsTabNavigationFragment;

	private ViewPager mHomePager;
	private HomePagerAdapter mPagerAdapter;

	/**
	 * Set from outside through setLastFragmentTransactionTime; onBackPressed ignores presses
	 * within 500 ms of it, and zero means nothing has been recorded yet.
	 */
	private long mLastFragmentTransactionTime;

	/**
	 * Created once in setupGeofencingService and then reused, so the rebind in onResume and the
	 * unbind in onPause both act on the same connection.
	 */
	private ServiceConnection mServiceConnection;
	/**
	 * Stays null until the first onServiceConnected; every use of it below checks for null first.
	 */
	private GeofencingService mGeofencingService;
	private NetworkChangeReceiver mNetworkChangeReceiver;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// Outside the park browser build, the park keyed "LYJO" is selected on the router before
		// the pages are built.
		if(!ParkMobileApplication.isParkBrowser()) {
			ParkMobileApplication.INSTANCE.getParkRouter().onParkSelect("LYJO");
		}
		// Keeps the pager from being built twice on the same instance.
		if (mPagerAdapter == null) {
			initPages(findViewById(R.id.container));
		}
		StorageUtil storageUtil = StorageUtil.getInstance();
		// While onboarding is pending, geofencing is not set up here; the dismiss listener in
		// showOnboardingDialog sets it up instead.
		if (storageUtil.isNeedToShowOnboarding(this)) {
			showOnboardingDialog(false, 300);
		} else {
			setupGeofencingService();
		}
		ParkMobileApplication.INSTANCE.getParkRouter().checkParkUpdates();
		// Pairs with unobserve in onDestroy; until then, update results arrive in
		// onParkUpdateComplete and onParkUpdateCompleteError.
		ParkMobileApplication.INSTANCE.getParkRouter().observe(this);

	}

	private void setupGeofencingService() {
		mServiceConnection = new ServiceConnection() {
			// Belongs to this one connection object, so however many denials come back, location
			// permissions are requested at most once.
			private boolean hasAskedPermissions = false;
			@Override
			public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
				mGeofencingService = ((GeofencingService.GeofencingBinder)iBinder).getService();
				mGeofencingService.setLocationUpdateListener(new GeofencingService.OnLocationUpdateListener() {
					@Override
					public void onPermissionDenied() {
						if (!hasAskedPermissions) {
							mGeofencingService.requestLocationPermissions(HomeActivity.this);
							hasAskedPermissions = true;
						}
					}

					@Override
					public void onUpdate(Location newLocation) {
					}
				});
				// Also runs on each later connection, including those made by the rebind in
				// onResume.
				mGeofencingService.checkPermissions(HomeActivity.this);
			}

			@Override
			public void onServiceDisconnected(ComponentName componentName) {
			}
		};
		// The service is started before it is bound, so it keeps running after onPause unbinds it.
		// From API 26 on it must be started as a foreground service.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			this.startForegroundService(new Intent(this, GeofencingService.class));
		} else {
			this.startService(new Intent(this, GeofencingService.class));
		}
		this.bindService(new Intent(this, GeofencingService.class), mServiceConnection, BIND_AUTO_CREATE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Permission results are passed on only once the service has connected; earlier results go
		// only to the base class.
		if (mGeofencingService != null) {
			mGeofencingService.onRequestPermissionResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Skipped on the first resume because the service has not connected yet. On later resumes
		// the service is restarted and rebound, then taken out of the foreground; onPause moves it
		// back into the foreground.
		if (mGeofencingService != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				this.startForegroundService(new Intent(this, GeofencingService.class));
			} else {
				this.startService(new Intent(this, GeofencingService.class));
			}
			this.bindService(new Intent(this, GeofencingService.class), mServiceConnection, BIND_AUTO_CREATE);
			mGeofencingService.removeFromForeground();
		}
		if (ParkMobileApplication.INSTANCE.getCurrentPark() != null) {
			if (ParkMobileApplication.INSTANCE.getCurrentPark().getOfflineContentManager() != null) {
				// Pairs with unsubscribe in onPause, so download callbacks arrive only while the
				// activity is resumed.
				ParkMobileApplication.INSTANCE.getCurrentPark().getOfflineContentManager().subscribe(this);
			}
		}
		// The site extras are dropped once resolved, so a site opens once per launch.
		if (getIntent().getExtras() != null) {
			resolveIntentExtras(getIntent().getExtras());
		}
		if (mPagerAdapter != null && mHomePager != null) {
			// The status bar colour is keyed by the simple class name of the visible tab fragment.
			StatusBarHelper.restoreTabStatusBarColor(mPagerAdapter.getItem(mHomePager.getCurrentItem()).getClass().getSimpleName(), this);
		}
		toggleConnectivityReceiver(true);
	}

	/**
	 * The receiver is created lazily and the same instance is kept, so the unregister call in
	 * onPause matches the earlier register call.
	 */
	private void toggleConnectivityReceiver(boolean willListen) {
		if (mNetworkChangeReceiver == null) {
			mNetworkChangeReceiver = new NetworkChangeReceiver();
		}
		if (willListen) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			// Wi-Fi state changes are listened for as well as general connectivity changes.
			intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
			registerReceiver(mNetworkChangeReceiver, intentFilter);
		} else {
			unregisterReceiver(mNetworkChangeReceiver);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mGeofencingService != null) {
			// Undoes the bind from setupGeofencingService or onResume.
			this.unbindService(mServiceConnection);
			mGeofencingService.moveToForeground();
		}
		ParkMobileApplication.INSTANCE.getCurrentPark().getOfflineContentManager().unsubscribe(this);
		toggleConnectivityReceiver(false);
	}

	@Override
	protected void onDestroy() {
		ParkMobileApplication.INSTANCE.getParkRouter().unobserve(this);
		super.onDestroy();
	}

	/**
	 * Builds the tab fragments, attaches the adapter and keeps the park router pointed at the
	 * visible tab's router.
	 */
	private void initPages(ViewPager homePager) {
		mHomePager = homePager;
		mPagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
		mHomeTabNavigationFragment = HomeTabNavigationFragment.newInstance();
		mMapTabNavigationFragment = MapTabNavigationFragment.newInstance();
		mFavoritesTabNavigationFragment = FavoritesTabNavigationFragment.newInstance();
		mCollageTabNavigationFragment = CollageTabNavigationFragment.newInstance();
		mSettingsTabNavigationFragment = SettingsTabNavigationFragment.newInstance();

		// At first only the home tab is in the adapter, so the pager starts with one page.
		mPagerAdapter.addTab(mHomeTabNavigationFragment);

		// The remaining tabs are added shortly after the home tab
		new Handler().postDelayed(() -> {
			mPagerAdapter.addTab(mMapTabNavigationFragment);
			mPagerAdapter.addTab(mFavoritesTabNavigationFragment);
			mPagerAdapter.addTab(mCollageTabNavigationFragment);
			mPagerAdapter.addTab(mSettingsTabNavigationFragment);
			mPagerAdapter.notifyDataSetChanged();
		}, 500);

		mHomePager.setAdapter(mPagerAdapter);
		// A limit of 6 is more than the five tabs, so every tab fragment stays attached after it
		// is created.
		mHomePager.setOffscreenPageLimit(6);
		// The current item is 0 at this point, so the home tab's router becomes the current one.
		ParkMobileApplication.INSTANCE.getParkRouter().setCurrentRouter(mPagerAdapter.getItem(mHomePager.getCurrentItem()).getApplicationRouter());

		mHomePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Swaps the active router on every page change, whether it comes from a swipe or
				// from setCurrentItem in the navigator.
				ParkMobileApplication.INSTANCE.getParkRouter().setCurrentRouter(mPagerAdapter.getItem(position).getApplicationRouter());
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}


	/**
	 * The tab bar is hidden at once, but the dialog appears only after delay milliseconds (300
	 * from onCreate). On dismiss, shouldCollapse is the inverse of shouldRunDownload, so with
	 * shouldRunDownload false the home tab gets collapse(true). Geofencing is set up on dismiss if
	 * no service has connected yet.
	 */
	public void showOnboardingDialog(boolean shouldRunDownload, int delay) {
		hideTabBar();
		OnboardingDialog onboardingDialog = OnboardingDialog.newInstance(shouldRunDownload);
		new Handler().postDelayed(() -> onboardingDialog.show(getSupportFragmentManager(), "onboarding"), delay);
		onboardingDialog.setOnDismissListener(dialog -> {
			onOnboardingDismissed(!shouldRunDownload);
			if (mGeofencingService == null) {
				setupGeofencingService();
			}
		});

	}

	private void onOnboardingDismissed(boolean shouldCollapse) {
		// On any tab other than home, neither the collapse nor showTabBar runs.
		if (mHomePager.getCurrentItem() == 0) {
			mHomeTabNavigationFragment.collapse(shouldCollapse);
			showTabBar();
		}
	}

	public void hideTabBar() {
		findViewById(R.id.tab_bar).setVisibility(View.GONE);
	}

	public void showTabBar() {
		findViewById(R.id.tab_bar).setVisibility(View.VISIBLE);
	}

	public TabBarLayout getTabBarLayout() {
		return findViewById(R.id.tab_bar);
	}

	/**
	 * Back finishes the activity and SystemMessage does nothing. For Replace, the screen key picks
	 * the pager position. onTabBarPressed receives true when that tab is already showing; for
	 * example, "MapTabFragment" while at position 1 passes true. The page switch has no animation.
	 * An unknown key leaves the page as it is but still restores the status bar colour.
	 */
	private final Navigator navigator = command -> {
        if (command instanceof Back) {
            finish();
        } else if (command instanceof SystemMessage) {

        } else if (command instanceof Replace) {
            final Replace screen = (Replace) command;
            String selectScreen = screen.getScreenKey();
            switch (selectScreen) {
                case "HomeTabFragment":
                    mHomeTabNavigationFragment.onTabBarPressed(mHomePager.getCurrentItem() == 0);
                    mHomePager.setCurrentItem(0, false);
                    break;
                case "MapTabFragment":
					// moveToMap sends the "showalltours" transition data; any other data or none
					// clears the tours flag.
					if (screen.getTransitionData() != null && screen.getTransitionData().equals("showalltours")) {
						mMapTabNavigationFragment.setTransactionToTours(true);
					} else {
						mMapTabNavigationFragment.setTransactionToTours(false);
					}
                    mMapTabNavigationFragment.onTabBarPressed(mHomePager.getCurrentItem() == 1);
                    mHomePager.setCurrentItem(1, false);
                    break;
                case "FavoritesTabFragment":
                    mFavoritesTabNavigationFragment.onTabBarPressed(mHomePager.getCurrentItem() == 2);
                    mHomePager.setCurrentItem(2, false);
                    break;
                case "CollageTabFragment":
                    mCollageTabNavigationFragment.onTabBarPressed(mHomePager.getCurrentItem() == 3);
                    mHomePager.setCurrentItem(3, false);
                    break;
                case "SettingsTabFragment":
                    mSettingsTabNavigationFragment.onTabBarPressed(mHomePager.getCurrentItem() == 4);
                    mHomePager.setCurrentItem(4, false);
                    break;
            }

			StatusBarHelper.restoreTabStatusBarColor(mPagerAdapter.getItem(mHomePager.getCurrentItem()).getClass().getSimpleName(), this);

        }
    };

	@NotNull
	@Override
	public Navigator getCurrentNavigator() {
		return navigator;
	}

	@NotNull
	@Override
	public NavigatorHolder getCurrentNavigationHolder() {
		// The holder and the router in getActivityRouter both come from the park router's tab
		// router, which is the same router moveToMap uses.
		return ParkMobileApplication.INSTANCE.getParkRouter().getTabRouter().getNavigatorHolder();
	}

	@Override
	public Router getActivityRouter() {
		return ParkMobileApplication.INSTANCE.getParkRouter().getTabRouter().getRouter();
	}


	@Override
	public void onBackPressed() {
		// A press within 500 ms of the last recorded transaction is dropped. For example, with a
		// transaction recorded at t, a press at t+300 does nothing and a press at t+600 is passed
		// on. super.onBackPressed is not called, so the activity is never finished here directly.
		if (mLastFragmentTransactionTime == 0 || System.currentTimeMillis() - mLastFragmentTransactionTime > 500) {
			mPagerAdapter.getItem(mHomePager.getCurrentItem()).setIsLastFragmentInStack();
		}
	}

	@Override
	public void onDownloadError(DownloadOfflineContentManager downloadOfflineContentManager, String error) {

		RelativeLayout bannerView = findViewById(R.id.banner_view);
		ImageView iv_banner_accessory = findViewById(R.id.iv_banner_accessory);
		ImageView iv_banner_icon = findViewById(R.id.iv_banner_icon);
		TextView tv_banner_title = findViewById(R.id.tv_banner_title);
		TextView tv_banner_description = findViewById(R.id.tv_banner_description);
		String secondary = "";
		// The wording depends on whether the map part of the download had already completed.
		if (downloadOfflineContentManager.getMapDownloadManager().isDownloadCompleted()) {
			secondary = "Maps downloaded but not NPS content";
		} else {
			secondary = "Download failed, tap to retry";
		}
		tv_banner_title.setText("Connection Interrupted");
		tv_banner_description.setText(secondary);

		// nextInt(6) gives 0 to 5, so the icon is one of download_thumb_1 to download_thumb_6; a
		// draw of 2 gives download_thumb_3.
		int drawable = new Random().nextInt(6) + 1;
		int id = getResources().getIdentifier("download_thumb_" + drawable, "drawable", getPackageName());
		iv_banner_icon.setImageResource(id);
		iv_banner_accessory.setImageResource(R.drawable.offline_download_failed);

		bannerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener removes itself before restarting, so a second tap does not start
				// the download again.
				view.setOnClickListener(null);
				ParkMobileApplication.INSTANCE.getCurrentPark().getOfflineContentManager().start();
			}
		});

		// The banner stays invisible until the posted runnable runs after layout, when its height
		// is known. It then starts one full height above its place, slides in, waits 8000 ms,
		// slides back out and is set to GONE.
		bannerView.setVisibility(View.INVISIBLE);
		bannerView.bringToFront();
		bannerView.post(new Runnable() {
			@Override
			public void run() {
				bannerView.setVisibility(View.VISIBLE);
				bannerView.setTranslationY(-bannerView.getHeight());
				bannerView.animate().translationY(0).setListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {

					}

					@Override
					public void onAnimationEnd(Animator animator) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								bannerView.animate().translationY(-bannerView.getHeight()).setListener(new Animator.AnimatorListener() {
									@Override
									public void onAnimationStart(Animator animator) {

									}

									@Override
									public void onAnimationEnd(Animator animator) {
										bannerView.setVisibility(View.GONE);
									}

									@Override
									public void onAnimationCancel(Animator animator) {

									}

									@Override
									public void onAnimationRepeat(Animator animator) {

									}
								});
							}
						}, 8000);
					}

					@Override
					public void onAnimationCancel(Animator animator) {

					}

					@Override
					public void onAnimationRepeat(Animator animator) {

					}
				});
			}
		});
	}

	@Override
	public void onDidStartDownloadingMap(DownloadOfflineContentManager downloadOfflineContentManager) {

	}

	@Override
	public void onDidFinishDownloadingMap(DownloadOfflineContentManager downloadOfflineContentManager) {
	}

	@Override
	public void onDidStartDownloadingAssets(DownloadOfflineContentManager downloadOfflineContentManager) {

	}

	@Override
	public void onDidFinishDownloadingAssets(DownloadOfflineContentManager downloadOfflineContentManager) {
	}

	@Override
	public void onDidFinishDownloading(DownloadOfflineContentManager downloadOfflineContentManager) {

		RelativeLayout bannerView = findViewById(R.id.banner_view);
		ImageView iv_banner_accessory = findViewById(R.id.iv_banner_accessory);
		ImageView iv_banner_icon = findViewById(R.id.iv_banner_icon);
		TextView tv_banner_title = findViewById(R.id.tv_banner_title);
		TextView tv_banner_description = findViewById(R.id.tv_banner_description);
		// Uses the same banner views and the same slide-in, 8-second hold, slide-out sequence as
		// onDownloadError, with success text and icons.
		String secondary = "App ready for offline use";
		tv_banner_title.setText("Download Complete");
		tv_banner_description.setText(secondary);

		iv_banner_icon.setImageResource(R.drawable.onboard_download_successful_icon);
		iv_banner_accessory.setImageResource(R.drawable.green_checkmark);

		bannerView.setVisibility(View.INVISIBLE);
		bannerView.bringToFront();
		bannerView.post(new Runnable() {
			@Override
			public void run() {
				bannerView.setVisibility(View.VISIBLE);
				bannerView.setTranslationY(-bannerView.getHeight());
				bannerView.animate().translationY(0).setListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {

					}

					@Override
					public void onAnimationEnd(Animator animator) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								bannerView.animate().translationY(-bannerView.getHeight()).setListener(new Animator.AnimatorListener() {
									@Override
									public void onAnimationStart(Animator animator) {

									}

									@Override
									public void onAnimationEnd(Animator animator) {
										bannerView.setVisibility(View.GONE);
									}

									@Override
									public void onAnimationCancel(Animator animator) {

									}

									@Override
									public void onAnimationRepeat(Animator animator) {

									}
								});
							}
						}, 8000);
					}

					@Override
					public void onAnimationCancel(Animator animator) {

					}

					@Override
					public void onAnimationRepeat(Animator animator) {

					}
				});
			}
		});


	}

	@Override
	public void onProgressUpdate(DownloadOfflineContentManager downloadOfflineContentManager, float progress) {

	}

	@Override
	public void onCancelled(DownloadOfflineContentManager downloadOfflineContentManager) {

	}

	private void resolveIntentExtras(Bundle data) {
		// Both the park extra and the site extra must be present, or nothing happens.
		if (data.getString("extra_park") == null || data.getString(
				"extra_site") == null) {
			return;
		}
		((TabBarLayout) findViewById(R.id.tab_bar)).setSelectedHome();
		String site = data.getString("extra_site");
		// The home tab asks for its start page once the pager has made it; the site opens after it.
		mHomePager.post(() -> mHomeTabNavigationFragment.getApplicationRouter().showSiteDetails(site));
		// Only the site extra is removed. The park extra stays, but later calls return early
		// because the site is missing.
		getIntent().removeExtra("extra_site");
	}

	/**
	 * Marks the map tab as selected, then sends a Replace with "showalltours" so the navigator
	 * switches to position 1 with the tours flag set.
	 */
	public void moveToMap() {
		((TabBarLayout) findViewById(R.id.tab_bar)).setSelectedMap();
		ParkMobileApplication.INSTANCE.getParkRouter().getTabRouter().getRouter().replaceScreen(
				"MapTabFragment", "showalltours");
	}

	public MapTabNavigationFragment getMapTabNavigationFragment() {
		return mMapTabNavigationFragment;
	}

    public AppToast getToastView() {
        return findViewById(R.id.toast);
    }

	public void setLastFragmentTransactionTime(long lastFragmentTransactionTime) {
		mLastFragmentTransactionTime = lastFragmentTransactionTime;
	}

	@Override
	public void onParkUpdateComplete() {
		// After a successful park update, the current park's events are fetched again.
		ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getEventsProvider().fetch();
	}

	@Override
	public void onParkUpdateCompleteError(String error) {
	}

	public String getCurrentFragmentTabName() {
		// Returns the same simple class name that is used as the key for the status bar colour.
		return  mPagerAdapter.getItem(mHomePager.getCurrentItem()).getClass().getSimpleName();
	}
}
