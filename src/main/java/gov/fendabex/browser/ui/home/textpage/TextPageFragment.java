/*
 * Shows one text page, taken either from the park's text content or from a road name and condition
 * message, depending on which factory built the fragment. The two newInstance overloads store
 * different argument keys, and bindViews picks the path by checking whether an identifier is
 * present. After loading content it links the collapsing toolbar to the list, updates the status
 * bar style on scroll, and drives one floating button that scrolls to the bottom or back to the
 * top. It also sends an analytics screen view with the park code. The status bar is dark while the
 * page is resumed and light once it pauses.
 */
package gov.fendabex.browser.ui.home.textpage;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.databinding.FragmentTextPagesBinding;
import gov.fendabex.browser.ui.base.BaseFragment;
import gov.fendabex.browser.ui.utils.StatusBarHelper;
import gov.fendabex.browser.viewmodel.model.business.TextItem;
import gov.fendabex.browser.viewmodel.model.common.RoadDataTextPageNavigation;
import gov.fendabex.browser.viewmodel.model.common.TextPageNavigation;

/**
 * Class which is represent text info page screen.
 */
public class TextPageFragment extends BaseFragment {

    /**
     * Argument keys for a park text page; a road page stores only the two road keys, so the
     * missing identifier is what selects the road path.
     */
    private final static String KEY_IDENTIFIER = "key_identifier";
    private final static String KEY_TITLE = "key_title";
    private final static String KEY_ICON = "key_icon_name";

    private final static String KEY_ROAD_NAME = "key_road_name";
    private final static String KEY_ROAD_MESSAGE = "key_road_message";

    /**
     * Set in onCreateView; the scroll listeners check it for null before touching views.
     */
    private FragmentTextPagesBinding mBinding;
    /**
     * Either looked up from park content or built from the road arguments; its name feeds the
     * toolbar title and the analytics screen name.
     */
    private TextItem mTextItem;

    // Buttons will be swapped between Scroll Up and Down.
    private View.OnClickListener mOnClickListenerScrollDown = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Scrolls to the last adapter position, then swaps in the scroll-up listener so the
            // next tap returns to the top; onScrolled also resets the listener from the actual
            // scroll position.
            if (mBinding != null) {
                mBinding.recycler.smoothScrollToPosition(mBinding.recycler.getAdapter().getItemCount() - 1);
                mBinding.ivScrollBottom.setOnClickListener(mOnClickListenerScrollUp);
            }
        }
    };

    // Buttons will be swapped between Scroll Up and Down.
    private View.OnClickListener mOnClickListenerScrollUp = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mBinding != null) {
                // Mirror of the scroll-down listener: scrolls to position 0 and swaps in the
                // scroll-down listener.
                mBinding.recycler.smoothScrollToPosition(0);
                mBinding.ivScrollBottom.setOnClickListener(mOnClickListenerScrollDown);
            }
        }
    };

    /**
     * Creates set of arguments and creates new instance of the fragment based on this arguments.
     *
     * @param textPageNavigation input model of the page.
     */
    public static TextPageFragment newInstance(TextPageNavigation textPageNavigation) {
        Bundle args = new Bundle();
        // The ids array must hold at least two elements: the first is the text item identifier and
        // the second a group title, which may be empty for a single page.
        args.putString(KEY_IDENTIFIER, textPageNavigation.getIds()[0]);
        args.putString(KEY_TITLE, textPageNavigation.getIds()[1]);
        args.putString(KEY_ICON, textPageNavigation.getIconName());

        TextPageFragment fragment = new TextPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates set of arguments and creates new instance of the fragment based on this arguments.
     *
     * @param roadDataTextPageNavigation input model of the page.
     */
    public static TextPageFragment newInstance(RoadDataTextPageNavigation roadDataTextPageNavigation) {
        Bundle args = new Bundle();
        // No identifier is stored, so bindViews takes the road path.
        args.putString(KEY_ROAD_NAME, roadDataTextPageNavigation.getRoadName());
        args.putString(KEY_ROAD_MESSAGE, roadDataTextPageNavigation.getConditionMessage());

        TextPageFragment fragment = new TextPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates new text page article.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Applies the text page style to the context theme, with force true, before inflation so
        // the layout resolves its attributes from it.
        getContext().getTheme().applyStyle(R.style.HomeStyle_TextPages, true);
        // load view layout
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_text_pages, container, false);
        return mBinding.getRoot();
    }

    /**
     * Initialize on-created widgets.
     *
     * @param view               inflated view.
     * @param savedInstanceState saved fragment state.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews();
    }

    private void bindViews() {
        // An identifier argument means a park text page; without one the road arguments are used.
        if (getIdentifier() != null) {
            initRegularTextItem();
        } else {
            initRoadData();
        }

        mBinding.collapsingToolbar.setOnBackClickListener(() -> getActivity().onBackPressed());
        // Tag 1 marks the arrow pointing down, -1 pointing up.
        mBinding.ivScrollBottom.setTag(1);
        // Resets any vertical flip, so only the rotation set in onScrolled decides which way the
        // arrow points.
        mBinding.ivScrollBottom.setScaleY(1);
        mBinding.ivScrollBottom.invalidate();
        // The initial listener scrolls down, matching the down-pointing arrow.
        mBinding.ivScrollBottom.setOnClickListener(mOnClickListenerScrollDown);

        // Let the toolbar react to the list scrolling.
        mBinding.collapsingToolbar.setRecyclerView(mBinding.recycler);

        // Update status bar style and the scroll button on every scroll.
        mBinding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // When position 0 is scrolled off screen the layout manager returns null, and
                // -1000 is then passed as its top offset; the toolbar's boolean result chooses the
                // status bar style.
                View viewAtPosition = mBinding.recycler.getLayoutManager().findViewByPosition(0);

                // getParentFragment must be non-null here and in onPause and onResume, because its
                // class name is passed to the status bar helper.
                StatusBarHelper.setStatusBarLightStyle(mBinding.collapsingToolbar.onScrolled(viewAtPosition != null ? viewAtPosition.getTop() : -1000),
                        getActivity(), getParentFragment().getClass().getSimpleName());

                // The button is shown only when the list can scroll in some direction and holds
                // more than one item.
                if (mBinding.recycler.canScrollVertically(-1) || mBinding.recycler.canScrollVertically(1)) {
                    if (mBinding.recycler.getAdapter().getItemCount() == 1) {
                        mBinding.ivScrollBottom.setVisibility(View.GONE);
                    } else {
                        mBinding.ivScrollBottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    mBinding.ivScrollBottom.setVisibility(View.GONE);
                }

                // At the bottom the arrow rotates 180 degrees to point up and a tap scrolls up;
                // elsewhere it rotates back and a tap scrolls down. The tag check starts the
                // rotation animation only when the direction actually changes, not on every scroll
                // event.
                if (!mBinding.recycler.canScrollVertically(1)) {
                    if (mBinding.ivScrollBottom.getTag() == null || (Integer) mBinding.ivScrollBottom.getTag() != -1) {
                        mBinding.ivScrollBottom.animate().rotation(180);
                        mBinding.ivScrollBottom.setTag(-1);
                    }
                    mBinding.ivScrollBottom.invalidate();
                    mBinding.ivScrollBottom.setOnClickListener(mOnClickListenerScrollUp);
                } else {
                    if (mBinding.ivScrollBottom.getTag() == null || (Integer) mBinding.ivScrollBottom.getTag() != 1) {
                        mBinding.ivScrollBottom.animate().rotation(0);
                        mBinding.ivScrollBottom.setTag(1);
                    }
                    mBinding.ivScrollBottom.invalidate();
                    mBinding.ivScrollBottom.setOnClickListener(mOnClickListenerScrollDown);
                }
            }
        });

        // Same visibility rule applied once at bind time, before any scroll event has fired.
        if (mBinding.recycler.canScrollVertically(-1)
                || mBinding.recycler.canScrollVertically(1)) {
            if (mBinding.recycler.getAdapter().getItemCount() == 1) {
                mBinding.ivScrollBottom.setVisibility(View.GONE);
            } else {
                mBinding.ivScrollBottom.setVisibility(View.VISIBLE);
            }
        } else {
            mBinding.ivScrollBottom.setVisibility(View.GONE);
        }

        // mTextItem is set on both paths before this point; the screen name is "Info Page: " plus
        // the item name, and custom dimension 1 carries the park code.
        ParkMobileApplication.INSTANCE.getDefaultTracker().setScreenName("Info Page: " + mTextItem.getName());
        ParkMobileApplication.INSTANCE.getDefaultTracker().send(
                new HitBuilders.ScreenViewBuilder()
                        .setCustomDimension(1, ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration().getParkCode())
                        .build());
    }

    private void initRegularTextItem() {
        String textItemId = getIdentifier();
        // The identifier may be comma-separated: the lookup tries the first part, then falls back
        // to the whole string. Example: "a,b" tries "a", then "a,b".
        String[] ids = textItemId.split(",");
        mTextItem = getPark().getParkContent().getTextPagesProvider().getTextItem(ids[0]);
        if (mTextItem == null) {
            mTextItem = getPark().getParkContent().getTextPagesProvider().getTextItem(textItemId);
        }

        // Sets icon and not leaf item in case groups of topic.
        if (!TextUtils.isEmpty(getGroupName())) {
            // A group title leads the toolbar and marks the list as a group (true); otherwise the
            // item's own name is used and the flag is false.
            mBinding.collapsingToolbar.setCustomTitle(getGroupName());
            mBinding.recycler.initTextPages(getIdentifier(), getGroupName(), getIconName(), true);
        } else {
            mBinding.collapsingToolbar.setCustomTitle(mTextItem.getName());
            mBinding.recycler.initTextPages(getIdentifier(), mTextItem.getName(), getIconName(), false);
        }
    }

    private void initRoadData() {
        mBinding.collapsingToolbar.setCustomTitle(getRoadName());
        // The road page has no identifier, so an empty id is passed with the road name as the name
        // and the condition message as the text.
        mTextItem = new TextItem("", getRoadName(), getRoadMessage());
        mBinding.recycler.initTextPagesWithRoad(mTextItem);
    }

    /**
     * Light status bar for the screens which are out from text pages fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatusBarHelper.setStatusBarLightStyle(true, getActivity(), getParentFragment().getClass().getSimpleName());
    }

    /**
     * Dark status bar for the screen when text page fragment is on screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatusBarHelper.setStatusBarLightStyle(false, getActivity(), getParentFragment().getClass().getSimpleName());
    }

    private String getIdentifier() {
        // Bundle.getString returns null for a missing key, which is how the road path shows up
        // here.
        return getArguments().getString(KEY_IDENTIFIER);
    }

    private String getGroupName() {
        return getArguments().getString(KEY_TITLE);
    }

    private String getIconName() {
        return getArguments().getString(KEY_ICON);
    }

    private String getRoadName() {
        return getArguments().getString(KEY_ROAD_NAME);
    }

    private String getRoadMessage() {
        return getArguments().getString(KEY_ROAD_MESSAGE);
    }
}
