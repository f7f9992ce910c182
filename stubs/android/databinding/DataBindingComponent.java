// Stand-in for android.databinding.DataBindingComponent, which the data binding compiler generates
// in a real build. The app declares no instance binding adapters, so it has no members.
package android.databinding;

/**
 * Carries instance binding adapters to a binding. The bindings here use static adapters only.
 */
public interface DataBindingComponent {
}
