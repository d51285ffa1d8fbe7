// Stand-in for the Android data-binding runtime: sets an activity's layout and returns its binding.
package android.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DataBindingUtil {
    private static DataBinderMapper mapper;

    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        return (T) getMapper(activity).getDataBinder(null, root, layoutId);
    }

    /** Loads the app's mapper, <application package>.DataBinderMapperImpl, once. */
    private static synchronized DataBinderMapper getMapper(Activity activity) {
        if (mapper == null) {
            String name = activity.getPackageName() + ".DataBinderMapperImpl";
            try {
                mapper = (DataBinderMapper) Class.forName(name, true, activity.getClassLoader())
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create data binding mapper " + name, e);
            }
        }
        return mapper;
    }
}
