/*
 * Drives the settings list. SettingsListModel supplies the row count, each row's type and entries,
 * and this adapter turns them into item rows or a version row. Item rows also observe the current
 * park's offline content download manager, so the download row can start or cancel a download and
 * show live progress text. Rows re-subscribe when attached to a window and unsubscribe when
 * detached. The model receives this adapter when it is constructed.
 */
package gov.fendabex.browser.ui.home.settingspages.settingslist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.HolderSettingsItemBinding;
import gov.fendabex.browser.databinding.HolderSettingsVersionBinding;
import gov.fendabex.browser.viewmodel.model.offlinecontent.DownloadOfflineContentManager;
import gov.fendabex.browser.viewmodel.model.offlinecontent.IDownloadOfflineContentManagerObserver;

public class SettingsListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private SettingsListModel mModel;

    public SettingsListAdapter(Context context) {
        mContext = context;
        // The model is built once per adapter and gets a reference back to it.
        mModel = new SettingsListModel(context, this);
    }

    @Override
    public int getItemViewType(int position) {
        return mModel.getViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any type other than the model's two constants throws, so a new view type in the model
        // needs its own branch here.
        if (viewType == SettingsListModel.VIEW_ITEM) {
            HolderSettingsItemBinding holderBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                    R.layout.holder_settings_item, parent, false);
            viewHolder = new HolderItem(holderBinding, mContext);
        } else if (viewType == SettingsListModel.VIEW_VERSION) {
            HolderSettingsVersionBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                    R.layout.holder_settings_version, parent, false);
            viewHolder = new HolderVersion(binding);
        } else {
            throw new RuntimeException("No such view type");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class rather than by view type. onCreateViewHolder only creates
        // these two classes, so one branch always matches.
        if (HolderItem.class.isInstance(holder)) {
            ((HolderItem) holder).bind(mModel, mModel.getEntry(position));
        } else if (HolderVersion.class.isInstance(holder)) {
            HolderVersion holders = (HolderVersion) holder;
            holders.bind();
        }
    }

    @Override
    public int getItemCount() {
        return mModel.getSize();
    }

    /**
     * Item row holder that also observes downloads. mIsDownloading tracks whether a download is
     * thought to be running and decides what a click does. mPrevProgress caches the last
     * percentage text shown, so updates with the same rounded value skip rewriting the title.
     */
    public class HolderItem extends RecyclerView.ViewHolder implements IDownloadOfflineContentManagerObserver {

        HolderSettingsItemBinding mBinding;
        SettingsListModel.SettingsEntry mEntry;
        private Context mContext;
        private boolean mIsDownloading;
        private String mPrevProgress;
        private DownloadOfflineContentManager mOfflineContentManager;

        HolderItem(HolderSettingsItemBinding binding, Context context) {
            super(binding.getRoot());
            mBinding = binding;
            mContext = context;
            // Follow the manager only while the row is in a window, so a destroyed screen is not
            // kept alive by it.
            binding.getRoot().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The mEntry check skips rows attached before their first bind, because
                    // setDownloadManager reads mEntry. The holder unsubscribes first, then
                    // setDownloadManager subscribes it again only for the download row.
                    if (mEntry != null && mOfflineContentManager != null) {
                        mOfflineContentManager.unsubscribe(HolderItem.this);
                        setDownloadManager(mOfflineContentManager);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (mOfflineContentManager != null) {
                        mOfflineContentManager.unsubscribe(HolderItem.this);
                    }
                }
            });
        }

        /**
         * Runs on every bind, including recycled holders, so each view state is set explicitly and
         * the click listener is replaced. mEntry is stored before setDownloadManager because that
         * method reads it.
         */
        public void bind(SettingsListModel settingsListModel, SettingsListModel.SettingsEntry entry) {
            mBinding.tvTitle.setText(entry.getTitle());
            mBinding.ivArrow.setVisibility(entry.isShouldShownArrow() ? View.VISIBLE : View.INVISIBLE);
            mBinding.progress.setVisibility(entry.isRefreshing() ? View.VISIBLE : View.GONE);
            mBinding.tvTitleUpToDate.setVisibility(!entry.needToShowUpToDate() ? View.GONE : View.VISIBLE);
            mBinding.getRoot().setOnClickListener(v -> {
                if (entry.getListItem().equals(SettingsListModel.ListItem.DOWNLOAD_CONTENT)) {
                    // The download row handles its own click; every other row goes to the model.
                    toggleDownload();
                } else {
                    settingsListModel.onItemClick(entry);
                }
            });
            mEntry = entry;
            setDownloadManager(ParkMobileApplication.INSTANCE.getCurrentPark().getOfflineContentManager());
        }

        /**
         * Public so the fragment can re-attach the current manager on resume. If a download
         * already shows progress above zero, the title switches to progress text at once instead
         * of waiting for the next update.
         */
        public void setDownloadManager(DownloadOfflineContentManager offlineContentManager) {
            mOfflineContentManager = offlineContentManager;
            if (mEntry.getListItem().equals(SettingsListModel.ListItem.DOWNLOAD_CONTENT)) {
                offlineContentManager.subscribe(this);
                if (offlineContentManager.getProgress() > 0) {
                    initDownloadTitle(offlineContentManager);
                }
            } else {
                // A holder recycled for another row no longer shows the download.
                offlineContentManager.unsubscribe(this);
            }
        }

        private void initDownloadTitle(DownloadOfflineContentManager offlineContentManager) {
            mIsDownloading = true;
            mBinding.progress.setVisibility(View.VISIBLE);
            setProgress(offlineContentManager);
        }

        private void toggleDownload() {
            DownloadOfflineContentManager offlineContentManager = ParkMobileApplication.INSTANCE.getCurrentPark().getOfflineContentManager();
            // Cancelling leaves mIsDownloading unchanged here; onCancelled clears it when the
            // manager reports the cancellation.
            if (!mIsDownloading) {
                offlineContentManager.start();
                mBinding.progress.setVisibility(View.VISIBLE);
                mIsDownloading = true;
            } else {
                offlineContentManager.cancel();
                mBinding.progress.setVisibility(View.GONE);
            }
        }

        @Override
        public void onDidFinishDownloadingMap(DownloadOfflineContentManager manager) {
            // Clearing the cache makes the next progress update rewrite the title even when its
            // percentage text repeats the last one.
            mPrevProgress = null;
        }

        @Override
        public void onDidFinishDownloadingAssets(DownloadOfflineContentManager manager) {
            mPrevProgress = null;
        }

        @Override
        public void onDidFinishDownloading(DownloadOfflineContentManager manager) {
            mIsDownloading = false;
            mPrevProgress = null;
            mBinding.progress.setVisibility(View.GONE);
            mBinding.tvTitle.setText(R.string.settings_downloading_completed);
            // After 800 ms the title goes back to the entry's own title. new Handler() binds to
            // the calling thread's Looper, so this callback needs a thread that has one.
            new Handler().postDelayed(() -> mBinding.tvTitle.setText(mEntry.getTitle()), 800);
        }

        @Override
        public void onDidStartDownloadingMap(DownloadOfflineContentManager manager) {
        }

        @Override
        public void onDidStartDownloadingAssets(DownloadOfflineContentManager manager) {
        }

        @Override
        public void onCancelled(DownloadOfflineContentManager manager) {
            mIsDownloading = false;
            mPrevProgress = null;
            mBinding.progress.setVisibility(View.GONE);
            mBinding.tvTitle.setText(R.string.settings_downloading_canceled);
            new Handler().postDelayed(() -> mBinding.tvTitle.setText(mEntry.getTitle()), 800);
        }

        @Override
        public void onDownloadError(DownloadOfflineContentManager manager, String error) {
            // On an error the title is restored at once, without the temporary message shown after
            // a finish or a cancel.
            mIsDownloading = false;
            mPrevProgress = null;
            mBinding.progress.setVisibility(View.GONE);
            mBinding.tvTitle.setText(mEntry.getTitle());
        }

        @Override
        public void onProgressUpdate(DownloadOfflineContentManager manager, float progress) {
            // Any progress event marks a download as running, even one started elsewhere, so the
            // next tap on the row cancels it.
            mIsDownloading = true;
            setProgress(manager);
        }

        @SuppressLint("SetTextI18n")
        private void setProgress(DownloadOfflineContentManager offlineContentManager) {
            // Progress is formatted by toPercentage(progress, 2) and compared with the cached
            // string; only a changed string rewrites the title. The MAP step uses the map label,
            // and any other step uses the assets label.
            if (mPrevProgress == null
                    || !mPrevProgress.equals(offlineContentManager.toPercentage(offlineContentManager.getProgress(), 2))) {
                if (offlineContentManager.getStep().equals(DownloadOfflineContentManager.OfflineContentDownloadStep.MAP)) {
                    mBinding.tvTitle.setText(mContext.getString(R.string.settings_downloading_map)
                            + offlineContentManager.toPercentage(offlineContentManager.getProgress(), 2) + "%");
                }
                else {
                    mBinding.tvTitle.setText(mContext.getString(R.string.settings_downloading_assets)
                            + offlineContentManager.toPercentage(offlineContentManager.getProgress(), 2) + "%");
                }
                mPrevProgress = offlineContentManager.toPercentage(offlineContentManager.getProgress(), 2);
            }
        }
    }

    /**
     * Static holder for the version row; it needs no state from the adapter.
     */
    private static class HolderVersion extends RecyclerView.ViewHolder {
        private HolderSettingsVersionBinding mBinding;

        public HolderVersion(HolderSettingsVersionBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        public void bind() {
            mBinding.tvTitle.setText("Version " + "2.6.1");
        }
    }
}
