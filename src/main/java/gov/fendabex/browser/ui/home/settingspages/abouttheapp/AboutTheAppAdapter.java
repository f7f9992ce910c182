/*
 * Shows the "About The App" list as a header row followed by one row per bundled third-party
 * library, each showing its name and license. The fixed list mLibInfos is the only data source.
 * getItemViewType sends position 0 to the header holder and every later position to a library
 * holder. Each library holder maps its adapter position back to a list index and opens that
 * entry's license URL in an ACTION_VIEW activity when tapped.
 */
package gov.fendabex.browser.ui.home.settingspages.abouttheapp;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.HolderAboutTheAppItemBinding;
import gov.fendabex.browser.databinding.HolderTextPageHeaderBinding;
import gov.fendabex.browser.utils.ui.SelectorHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class AboutTheAppAdapter extends RecyclerView.Adapter {

  /**
   * View type codes; getItemViewType returns only these two, so the switches below match them.
   */
  private static final int ITEM_HEADER = 0;
  private static final int ITEM_LIB    = 1;

  /**
   * Fixed list built once per adapter; the entry at index i is shown at adapter position i + 1
   * because position 0 is the header.
   */
  private ArrayList<LibInfo> mLibInfos = new ArrayList<>(Arrays.asList( new LibInfo[] {
    new LibInfo("Mapbox SDK",                  "License",                "https://github.com/mapbox/mapbox-gl-native/blob/master/LICENSE.md"),
    new LibInfo("OkHttp",                      "Apache License 2.0",     "https://github.com/square/okhttp/blob/master/LICENSE.txt"),
    new LibInfo("Cicerone",                    "The MIT License (MIT)",  "https://github.com/terrakok/Cicerone"),
    new LibInfo("Glide",                       "License",                "https://github.com/bumptech/glide/blob/master/LICENSE"),
    new LibInfo("LastAdapter",                 "Apache License 2.0",     "https://github.com/nitrico/LastAdapter/blob/master/LICENSE.txt"),
    new LibInfo("Rebound",                     "BSD License",            "https://github.com/facebook/rebound/blob/master/LICENSE"),
    new LibInfo("Rounded ImageView",           "Apache License 2.0",     "https://github.com/vinc3m1/RoundedImageView/blob/master/LICENSE"),
    new LibInfo("Photo View",                  "Apache License 2.0",     "https://github.com/chrisbanes/PhotoView/blob/master/LICENSE"),
    new LibInfo("Android Animations",          "The MIT License (MIT)",  "https://github.com/daimajia/AndroidViewAnimations/blob/master/License"),
    new LibInfo("Subsampling Scale ImageView", "Apache License 2.0",     "https://github.com/davemorrissey/subsampling-scale-image-view/blob/master/LICENSE"),
    new LibInfo("Exoplayer",                   "Apache License 2.0",     "https://github.com/google/ExoPlayer/blob/release-v2/LICENSE"),
  }));

  private Context mContext;

  AboutTheAppAdapter(Context context) {
    mContext = context;
  }

  /**
   * Returns null for any view type other than the two codes, which getItemViewType never produces.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case ITEM_HEADER:
        HolderTextPageHeaderBinding bindingHeader = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.holder_text_page_header, parent, false);
        return new HolderHeader(bindingHeader);
      case ITEM_LIB:
        HolderAboutTheAppItemBinding bindingItem = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.holder_about_the_app_item, parent, false);
        return new HolderItem(bindingItem);
    }
    return null;
  }

  /**
   * The cast in each case matches the holder class that onCreateViewHolder built for the same view
   * type.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    switch (getItemViewType(position)) {
    case ITEM_HEADER:
      ((HolderHeader) holder).bind();
      break;
    case ITEM_LIB:
      ((HolderItem) holder).bind();
      break;
    }
  }

  @Override public int getItemCount() {
    // One extra row for the header, so an empty list would still show a single row.
    return mLibInfos.size() + 1;
  }

  @Override public int getItemViewType(int position) {
    // For example, position 0 gives the header and position 3 gives a library row showing list
    // index 2.
    return position == 0 ? ITEM_HEADER : ITEM_LIB;
  }

  /**
   * Immutable name, license label and license URL for one library row.
   */
  private class LibInfo {

    private String mName;
    private String mLicense;
    private String mLicenseUrl;

    LibInfo(String name, String license, String licenseUrl) {
      mName = name;
      mLicense = license;
      mLicenseUrl = licenseUrl;
    }

    public String getName() {
      return mName;
    }

    public String getLicense() {
      return mLicense;
    }

    public String getLicenseUrl() {
      return mLicenseUrl;
    }
  }

  class HolderHeader extends RecyclerView.ViewHolder {

    HolderTextPageHeaderBinding mBinding;

    HolderHeader(HolderTextPageHeaderBinding holderTextPageHeaderBinding) {
      super(holderTextPageHeaderBinding.getRoot());
      mBinding = holderTextPageHeaderBinding;
    }

    /**
     * Fills the shared page header with this page's title and the current park's title from the
     * application instance, and hides the header icon.
     */
    public void bind() {
      mBinding.tvTitle.setText("About The App");
      mBinding.tvParkName.setText(ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getParkTitle());
      mBinding.ivIcon.setVisibility(View.GONE);
    }
  }

  class HolderItem extends RecyclerView.ViewHolder {

    HolderAboutTheAppItemBinding mBinding;

    HolderItem(HolderAboutTheAppItemBinding binding) {
      super(binding.getRoot());
      mBinding = binding;
    }

    public void bind() {
      // Subtracts 1 to skip the header, so adapter position 1 shows the first entry; the position
      // is read at bind time.
      final LibInfo info = mLibInfos.get(getAdapterPosition() - 1);
      mBinding.tvTitle.setText(info.getName());
      mBinding.tvLicense.setText(info.getLicense());
      // Sets the row's pressed-state feedback to half alpha.
      SelectorHelper.applySelectorAlpha(mBinding.getRoot(), 0.5f);

      // The listener is set again on every bind, so a recycled holder opens the URL of the entry
      // it now shows rather than an earlier one.
      mBinding.getRoot().setOnClickListener(v -> {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getLicenseUrl()));
        mContext.startActivity(intent);
      });
    }
  }
}
