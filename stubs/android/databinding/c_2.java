// Shrunk name of DataBinderMapper, as the module mappers that use it declare it (their component
// parameter is the shrunk d_2).
package android.databinding;

import android.view.View;

public abstract class c_2 extends DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(d_2 component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(d_2 component, View[] views, int layoutId);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return getDataBinder((d_2) component, view, layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return getDataBinder((d_2) component, views, layoutId);
    }
}
