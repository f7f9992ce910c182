package gov.fendabex.browser.ui.widget.swipereveallayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps which rows of a list are open, by item id, so that a recycled SwipeRevealLayout shows the
 * state of the item it is bound to.
 */
public class SwipeViewHelper {

    private final Set<String> mOpenedIds = new HashSet<>();

    public void bind(SwipeRevealLayout layout, String id) {
        layout.setOnStateChangeListener(null);
        if (mOpenedIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.setOnStateChangeListener(opened -> {
            if (opened) {
                mOpenedIds.add(id);
            } else {
                mOpenedIds.remove(id);
            }
        });
    }

    public void itemRemoved(String id) {
        mOpenedIds.remove(id);
    }
}
