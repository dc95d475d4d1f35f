// Shrunk name of DataBindingComponent.
package android.databinding;

public interface d_2 extends DataBindingComponent {
}
