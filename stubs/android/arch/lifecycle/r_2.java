// Shrunk name of the architecture components' ViewModel.
package android.arch.lifecycle;

public abstract class r_2 extends ViewModel {
}
