// The app's DataBinderMapper, which the data binding build generates and DataBindingUtil
// creates: it hands each lookup to the modules' DataBinderMapperImpl classes and their
// dependencies. A module mapper extends it and answers for its own layouts.
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * On the first lookup it instantiates each listed module mapper that loads and adds it, then its
 * dependencies, depth-first, with each class taken once. Names that fail to load are skipped. Each
 * lookup asks the mappers in that order and returns the first non-null or non-zero answer;
 * otherwise it returns null or 0.
 */
public class DataBinderMapper {
    // The app's minSdkVersion, as the build writes it here; ViewDataBinding reads it.
    static final int TARGET_MIN_SDK = 19;

    private static final String[] MODULES = {
        "com.tencent.now_biz_module.DataBinderMapperImpl",
        "com.tencent.room.DataBinderMapperImpl",
        "com.tencent.extroom.DataBinderMapperImpl",
        "com.tencent.misc.DataBinderMapperImpl",
    };

    private List<DataBinderMapper> mappers;

    private List<DataBinderMapper> mappers() {
        if (mappers == null) {
            List<DataBinderMapper> found = new ArrayList<DataBinderMapper>();
            List<Class<?>> seen = new ArrayList<Class<?>>();
            for (String name : MODULES) {
                try {
                    add((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance(), found, seen);
                } catch (ReflectiveOperationException e) {
                    // module not in this build
                }
            }
            mappers = found;
        }
        return mappers;
    }

    private static void add(DataBinderMapper mapper, List<DataBinderMapper> found, List<Class<?>> seen) {
        if (seen.contains(mapper.getClass())) {
            return;
        }
        seen.add(mapper.getClass());
        found.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            add(dependency, found, seen);
        }
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers()) {
            int id = mapper.getLayoutId(tag);
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mappers()) {
            String name = mapper.convertBrIdToString(id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    public List<? extends DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
