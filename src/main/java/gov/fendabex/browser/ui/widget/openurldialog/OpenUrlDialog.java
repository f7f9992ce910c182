/*
 * A full-screen dialog fragment that shows a web page in a WebView under a collapsing toolbar
 * carrying a title, a close icon and a right button that hands the URL to another app with
 * ACTION_VIEW. newInstance stores the URL and title both in fields and in the argument bundle, and
 * initDialog reads the bundle back. Thus a fragment the system recreates through the empty
 * constructor still gets them. The framework calls onCreateDialog, then onCreateView, which fills
 * mBinding, then onViewCreated, whose initDialog depends on that binding.
 */
package gov.fendabex.browser.ui.widget.openurldialog;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.DialogOpenUrlBinding;
import gov.fendabex.browser.ui.widget.collapsedtoolbar.GroupsToolBarModel;

public class OpenUrlDialog extends DialogFragment {

    private String mUrl;
    private String mTitle;
    private DialogOpenUrlBinding mBinding;

    /**
     * Bundle keys shared by newInstance, which writes them, and initDialog, which reads them back.
     */
    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";


    public static OpenUrlDialog newInstance(String url, String title) {
        OpenUrlDialog openUrlDialog = new OpenUrlDialog();

        openUrlDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SettingsStyle);
        // Not cancelable, so the framework ignores back presses and outside touches; only the
        // explicit dismiss calls below close the dialog.
        openUrlDialog.setCancelable(false);
        openUrlDialog.mUrl = url;
        openUrlDialog.mTitle = title;

        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        openUrlDialog.setArguments(args);

        return openUrlDialog;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The anonymous Dialog overrides onBackPressed to dismiss directly, because the
        // non-cancelable dialog would otherwise swallow the back key.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {

            @Override
            public void onBackPressed() {
                OpenUrlDialog.this.dismiss();
            }
        };

        // Stretches the window to the whole screen so the WebView is not squeezed into the default
        // dialog size.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_open_url, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initDialog(view);
    }


    private void initDialog(View view) {

        // Arguments take precedence over the fields, which are empty after a system recreation.
        if (getArguments() != null) {
            mUrl = getArguments().getString(ARG_URL);
            mTitle = getArguments().getString(ARG_TITLE);
        }

        WebView webView = mBinding.webview;

        webView.setWebChromeClient(new WebChromeClient());

        // JavaScript is enabled so that script-driven pages render, and the WebChromeClient above
        // lets the WebView handle browser UI events.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(mUrl);

        mBinding.collapsingToolbar.setCustomTitle(mTitle);
        mBinding.collapsingToolbar.setExpanded();

        mBinding.collapsingToolbar.setCustomActionIcon(getResources().getDrawable(R.drawable.ic_back_x));

        mBinding.collapsingToolbar.setOnBackClickListener(() -> dismiss());

        mBinding.collapsingToolbar.setOnRightButtonClickListener(new GroupsToolBarModel.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick() {

                // Opens the same URL that the WebView loaded, using whatever app handles
                // ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                startActivity(intent);
            }
        });

        mBinding.collapsingToolbar.setRightCustomIcon(getResources().getDrawable(R.drawable.share_icon));
    }


}
