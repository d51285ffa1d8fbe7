package android.databinding;

/**
 * The component handed to bindings, as the data-binding compiler would generate it; this app's
 * layouts use no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
