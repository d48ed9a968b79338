package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The mapper DataBindingUtil creates (the class the data binding compiler generates for library
 * 1.x). The instance DataBindingUtil makes hands every lookup to the app's DataBinderMapperImpl and
 * the mappers it names; a subclass that does not override a lookup answers "not mine".
 */
public class DataBinderMapper {
    /** Read by ViewDataBinding's static initialiser; the manifest's minSdkVersion. */
    static final int TARGET_MIN_SDK = 23;

    /**
     * Flat list of the generated mapper and all its dependencies, in the order every lookup asks
     * them. The first non-null or non-zero answer wins.
     */
    private final List<DataBinderMapper> mappers = new ArrayList<>();

    public DataBinderMapper() {
        // Only the base class fills the list. The generated mapper is a subclass, so without this
        // check constructing it would build another one and recurse without end.
        if (getClass() == DataBinderMapper.class) {
            add(new ch.ixdaro.smartlogin.test.DataBinderMapperImpl());
        }
    }

    /**
     * Walks dependencies depth first with no de-duplication. A mapper reached twice is asked
     * twice, and a cycle would recurse forever.
     */
    private void add(DataBinderMapper mapper) {
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            add(dependency);
        }
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    /**
     * Returns 0 when no mapper knows the tag.
     */
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers) {
            int layoutId = mapper.getLayoutId(tag);
            if (layoutId != 0) {
                return layoutId;
            }
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mappers) {
            String name = mapper.convertBrIdToString(id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    /**
     * The base answers none; a subclass lists the mappers to add after itself.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
