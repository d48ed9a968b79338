package android.databinding;

/**
 * The component type the data binding compiler generates; the app has no instance binding
 * adapters, so it declares none.
 */
public interface DataBindingComponent {
}
