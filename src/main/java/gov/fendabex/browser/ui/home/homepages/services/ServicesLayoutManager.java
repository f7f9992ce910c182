/*
 * A GridLayoutManager subclass that adds no behaviour; each constructor passes straight to the
 * superclass. ServicesFragment creates it with two spans and installs the span lookup that widens
 * the header and footer.
 */
package gov.fendabex.browser.ui.home.homepages.services;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class ServicesLayoutManager extends GridLayoutManager {

	public ServicesLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public ServicesLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	public ServicesLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
	}
}
