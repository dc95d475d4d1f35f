package android.databinding;

/**
 * The app's binding component. The app's layouts bind no custom adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
