/*
 * Resolves a layout resource id to the binding object that wraps its inflated view. Only
 * activity_splash is known and gets a LoadingLayoutBinding; every other id yields null.
 */
package android.databinding;

import android.view.View;

import com.brarelio.removeobject.R;
import com.brarelio.removeobject.databinding.LoadingLayoutBinding;

/**
 * Maps each data-bound layout to its binding class, as the data-binding compiler would.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_splash) {
            return new LoadingLayoutBinding(bindingComponent, view);
        }
        return null;
    }
}
