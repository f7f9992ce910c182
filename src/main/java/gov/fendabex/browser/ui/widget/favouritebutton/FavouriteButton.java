/*
 * Shows a favourite toggle for a service, site or event. The kind comes from XML attributes at
 * construction, or setIsService sets it. initWithIdentifier puts the item id in the view tag and
 * loads the saved selected state. Each click then flips the selected state, writes it through
 * StorageUtil for that kind and id, and shows a toast when an item becomes a favourite.
 */
package gov.fendabex.browser.ui.widget.favouritebutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import gov.fendabex.browser.R;
import gov.fendabex.browser.ui.home.homenavigation.HomeActivity;
import gov.fendabex.browser.utils.StorageUtil;

public class FavouriteButton extends AppCompatImageView {

    private final int TYPE_SERVICE = 1;
    private final int TYPE_SITE = 2;
    private final int TYPE_EVENT = 3;

    /**
     * Holds one of the three TYPE values, which decides which StorageUtil getter and setter this
     * button uses.
     */
    private int type;

    public FavouriteButton(Context context) {
        super(context);
        init(null);
    }

    public FavouriteButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FavouriteButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        type = getType(attrs);
        setBackground(getResources().getDrawable(R.drawable.selector_favourite_button));
        // The handler reads the id from the tag set by initWithIdentifier, so that call must come
        // before the first click.
        setOnClickListener(view -> {
            // This is the old state; storage and the view are both given its inverse.
            boolean isFavourite = isSelected();

            if (type == TYPE_SERVICE) {
                StorageUtil.getInstance().setServiceFavouriteState(getContext(), (String) getTag(), !isFavourite);
            } else if (type == TYPE_EVENT) {
                StorageUtil.getInstance().setEventFavouriteState(getContext(), (String) getTag(), !isFavourite);
            } else {
                StorageUtil.getInstance().setSiteFavouriteState(getContext(), (String) getTag(), !isFavourite);
            }

            // Only turning a favourite on shows "Saved", and only when the view's context is a
            // HomeActivity.
            if (!isFavourite) {
                if (getContext() instanceof HomeActivity) {
                    ((HomeActivity) getContext()).getToastView().show("Saved");
                }
            }
            // The selection changes after the store write, and the background selector then draws
            // the new state.
            setSelected(!isFavourite);
        });
    }

    private boolean isService(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.FavouriteButton, 0, 0);
            try {
                return attributes.getBoolean(R.styleable.FavouriteButton_isService, false);
            } finally {
                attributes.recycle();
            }
        }
        return false;
    }

    /**
     * isService wins when both flags are set. No attributes, which is the case with the
     * one-argument constructor, or neither flag gives TYPE_SITE.
     */
    private int getType(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.FavouriteButton, 0, 0);
            try {
                if (attributes.getBoolean(R.styleable.FavouriteButton_isService, false)) {
                    return TYPE_SERVICE;
                } else {
                    if (attributes.getBoolean(R.styleable.FavouriteButton_isEvent, false)) {
                        return TYPE_EVENT;
                    } else {
                        return TYPE_SITE;
                    }
                }
            } finally {
                attributes.recycle();
            }
        }
        return TYPE_SITE;
    }

    public void initWithIdentifier(String identifier) {
        setTag(identifier);
        if (type == TYPE_SERVICE) {
            setSelected(StorageUtil.getInstance().isServiceFavourite(getContext(), identifier));
        } else if (type == TYPE_EVENT) {
            setSelected(StorageUtil.getInstance().isEventFavourite(getContext(), identifier));
        } else {
            setSelected(StorageUtil.getInstance().isSiteFavourite(getContext(), identifier));
        }
    }

    /**
     * Overrides the kind read from XML. Call it before initWithIdentifier, because that method
     * reads the stored state for whatever kind is set at that moment.
     */
    public void setIsService() {
        type = TYPE_SERVICE;
    }
}
