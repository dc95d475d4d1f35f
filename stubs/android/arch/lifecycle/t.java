// Shrunk name of ViewModelProviders: a(activity) is of(activity), and a(cls) on the result is get.
package android.arch.lifecycle;

import android.support.v4.app.FragmentActivity;

public final class t {
    private final ViewModelProvider provider;

    private t(ViewModelProvider provider) {
        this.provider = provider;
    }

    public static t a(FragmentActivity activity) {
        return new t(ViewModelProviders.of(activity));
    }

    public <T extends ViewModel> T a(Class<T> cls) {
        return provider.get(cls);
    }
}
