// Stand-in for the Android data-binding runtime: maps a layout id to its binding class.
// The app provides the implementation as <application package>.DataBinderMapperImpl,
// with a public no-argument constructor.
package android.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** Returns the binding for the inflated layout root view, or null if the layout has none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);
}
