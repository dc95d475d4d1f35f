package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The mapper the data binding runtime creates: a module's mapper overrides the lookups; this class
 * itself answers by asking every module's mapper of the app (and the modules they depend on).
 */
public class DataBinderMapper {
    static final int TARGET_MIN_SDK = 19;

    private static final String[] MODULES = {
            "com.tencent.now_biz_module.DataBinderMapperImpl",
            "com.tencent.room.DataBinderMapperImpl",
            "com.tencent.misc.DataBinderMapperImpl",
            "com.tencent.extroom.DataBinderMapperImpl",
            "com.tencent.huiyin.userpage.DataBinderMapperImpl",
            "com.android.databinding.library.baseAdapters.DataBinderMapperImpl",
    };

    private List<DataBinderMapper> mMappers;

    private List<DataBinderMapper> mappers() {
        if (mMappers == null) {
            Map<Class<?>, DataBinderMapper> all = new LinkedHashMap<>();
            for (String name : MODULES) {
                try {
                    add(all, (DataBinderMapper) Class.forName(name).newInstance());
                } catch (Throwable ignored) {
                    // a module that is not in this build binds nothing
                }
            }
            mMappers = new ArrayList<>(all.values());
        }
        return mMappers;
    }

    private static void add(Map<Class<?>, DataBinderMapper> all, DataBinderMapper m) {
        if (all.containsKey(m.getClass())) {
            return;
        }
        all.put(m.getClass(), m);
        for (DataBinderMapper dep : m.collectDependencies()) {
            add(all, dep);
        }
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (DataBinderMapper m : mappers()) {
            ViewDataBinding b = m.getDataBinder(component, view, layoutId);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        for (DataBinderMapper m : mappers()) {
            ViewDataBinding b = m.getDataBinder(component, views, layoutId);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    public int getLayoutId(String tag) {
        for (DataBinderMapper m : mappers()) {
            int id = m.getLayoutId(tag);
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        for (DataBinderMapper m : mappers()) {
            String s = m.convertBrIdToString(id);
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
