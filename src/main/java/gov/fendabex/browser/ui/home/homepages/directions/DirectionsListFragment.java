/*
 * Directions card for one site, named by an id in the arguments. It reads the site from the
 * current park content, shows the site's name and description preview, and offers close and
 * view-route buttons. View route hands the same id to the selected router to open the directions
 * map.
 */
package gov.fendabex.browser.ui.home.homepages.directions;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.FragmentDirectionsListBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.viewmodel.model.business.Site;

/**
 * The directions to a site: its name and description, and "view route" to see the way there on
 * the map.
 */
public class DirectionsListFragment extends BaseFragment {

    private static final String SITE_ID = "site_id";

    private FragmentDirectionsListBinding mBinding;

    public static DirectionsListFragment newInstance(@NonNull String siteId) {
        Bundle args = new Bundle();
        args.putString(SITE_ID, siteId);
        DirectionsListFragment fragment = new DirectionsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_directions_list, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String siteId = getArguments().getString(SITE_ID);
        // The site's fields are read directly below, so the id must name a site in the current
        // park content.
        Site site = getParkContent().findSite(siteId);

        // Close acts as the system back key and leaves navigation to the activity.
        mBinding.ivClose.setOnClickListener(v -> getActivity().onBackPressed());
        mBinding.tvDirectionTitle.setText(site.getName());
        mBinding.tvDirectionInfo.setText(site.getSiteDescriptionPreview());
        // The router is looked up when the button is tapped, so the map opens in whichever tab is
        // selected then.
        mBinding.btnViewRoute.setOnClickListener(v ->
                ParkMobileApplication.INSTANCE.getParkRouter().getSelectedRouter().showDirectionsMap(siteId));
    }
}
