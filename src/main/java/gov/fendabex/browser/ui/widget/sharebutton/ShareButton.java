/*
 * An image button that shares a short plain-text message about an item through the system send
 * action. The item name comes from the view's tag, which initWithIdentifier sets. The park name
 * and site path come from the current park's configuration when the button is tapped. The
 * drawable, the click listener and the colour selector are set in init by every constructor.
 */
package gov.fendabex.browser.ui.widget.sharebutton;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import gov.fendabex.browser.BuildConfig;
import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.utils.ui.SelectorHelper;
import gov.fendabex.browser.viewmodel.model.ParkConfiguration;

import java.util.HashMap;

public class ShareButton extends AppCompatImageView {

    public ShareButton(Context context) {
        super(context);
        init();
    }

    public ShareButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShareButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {


        setBackground(getResources().getDrawable(R.drawable.share));

        setOnClickListener(view -> showShareDialog());

        SelectorHelper.applySelector(this, R.color.color_primary_main);
    }

    // TODO replace with shareable item and link
    private void showShareDialog() {
        ParkConfiguration config = ParkMobileApplication.INSTANCE.getCurrentPark().getParkConfiguration();
        // The tag is read at tap time, so a later initWithIdentifier call changes what is shared;
        // with no tag set, the text contains "null".
        String identifier = (String)getTag();
        String site = config.getSitePath();

        // the multi-park build looks up the park name by its code
        String parkName = "";
        if ("lyjo".equals("parksBrowser")) {
            // The first park whose Park_Code equals the configured code supplies the name; if none
            // matches, parkName stays empty.
            for (HashMap park : BuildConfig.Parks) {
                if (((String) park.get("Park_Code")).equals(config.getParkCode())) {
                    parkName = (String) park.get("Name");
                    break;
                }
            }
        } else {
            parkName = "lyjo";
        }

        // For example, with identifier "Old Faithful" and parkName "lyjo", the text reads: Have a
        // look at the "Old Faithful" at lyjo followed by the site path.
        String shareBody = "Have a look at the \"" + identifier + "\" at " + parkName + " " + site;
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        sharingIntent.setType("text/plain");
        // An implicit ACTION_SEND intent with type text/plain and no chooser wrapper, started from
        // the view's context.
        getContext().startActivity(sharingIntent);


    }

    /**
     * Store the identifier in the view tag, where showShareDialog reads it; call this before the
     * user can tap.
     */
    public void initWithIdentifier(String identifier) {

        setTag(identifier);
    }
}
