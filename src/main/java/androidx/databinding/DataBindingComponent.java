package androidx.databinding;

/**
 * What the data-binding compiler generates for an app: the component interface that bindings receive. The app
 * declares no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
