// Shrunk name of data binding's DataBindingUtil: a() is getDefaultComponent, a(...) inflate.
package android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public final class e_2 {
    private e_2() {
    }

    public static d_2 a() {
        return (d_2) DataBindingUtil.getDefaultComponent();
    }

    public static <T extends ViewDataBinding> T a(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attach);
    }

    public static <T extends ViewDataBinding> T a(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attach, d_2 component) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attach, component);
    }
}
