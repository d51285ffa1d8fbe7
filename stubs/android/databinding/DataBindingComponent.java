// Stand-in for the Android data-binding runtime: component passed to bindings (unused here).
package android.databinding;

public interface DataBindingComponent {
}
