// The app's DataBindingComponent, which the data binding build generates (empty: the app has
// no instance binding adapters).
package android.databinding;

public interface DataBindingComponent {
}
