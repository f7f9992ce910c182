// Stand-in for android.databinding.DataBinderMapper of the data binding runtime 3.1
// (com.android.databinding:library, not served). The app's DataBinderMapperImpl extends it.
package android.databinding;

import android.view.View;

/**
 * Turns an inflated layout into its binding class, and a root tag back into its layout id.
 */
public abstract class DataBinderMapper {
    /** The binding for a layout with a single root view, or null when the layout is not known. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The binding for a layout whose root is a merge of several views, or null. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /** The layout id named by a root tag such as "layout/name_0", or 0. */
    public abstract int getLayoutId(String tag);

    /** The name of a bindable property id, or null. */
    public abstract String convertBrIdToString(int id);
}
