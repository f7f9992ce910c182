/*
 * Shows a message in an overlay view that hides itself: show sets the text, fades the inflated
 * content in, and posts a fade-out three seconds later, with content alpha serving as the only
 * visibility state.
 */
package gov.fendabex.browser.ui.widget.apptoast;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import gov.fendabex.browser.R;
import gov.fendabex.browser.databinding.ViewAppToastBinding;

import java.util.concurrent.TimeUnit;

public class AppToast extends FrameLayout{

    private ViewAppToastBinding mBinding;

    public AppToast(@NonNull Context context) {
        super(context);
        init();
    }

    public AppToast(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppToast(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without attaching and then added by hand, and left fully transparent so the
        // toast starts hidden.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.view_app_toast, this, false);
        addView(mBinding.getRoot());
        mBinding.getRoot().setAlpha(0);
    }

    /**
     * Show app toast with given message
     * @param message toast message
     */
    public void show(String message){
        // A message is shown only while the content is fully transparent; calls made during a
        // visible or fading toast are dropped.
        if(mBinding.getRoot().getAlpha() == 0){
            mBinding.tvToastMessage.setText(message);
            mBinding.getRoot().setAlpha(0.0f);
            mBinding.getRoot().animate()
                    .alpha(1f)
                    .start();

            // The no-argument Handler binds to the calling thread's Looper, so show must be called
            // on a thread that has one, such as the main thread.
            new Handler().postDelayed(() ->
                    mBinding.getRoot().animate()
                            .alpha(0f)
                            .start(), TimeUnit.SECONDS.toMillis(3));
        }
    }
}
