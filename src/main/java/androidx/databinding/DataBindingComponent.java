package androidx.databinding;

/**
 * The component that the data binding compiler generates for the app's bindings; they use no
 * binding adapters of their own, so it declares none.
 */
public interface DataBindingComponent {
}
