// Stands in for the androidx.databinding runtime (DataBinderMapper), which the Maven registry does
// not serve.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Turns an inflated layout into its binding. Each module has one mapper for its own layouts, and
 * names the mappers of the modules it depends on through collectDependencies.
 */
public abstract class DataBinderMapper {

    /**
     * Returns the binding of the layout whose single root is view, or null when this mapper does
     * not know the layout.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    /**
     * Returns the binding of a layout inflated into several root views, or null when this mapper
     * does not know the layout.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
            int layoutId);

    /**
     * Returns the layout id for a root tag such as "layout/name_0", or 0 for a tag it does not know.
     */
    public abstract int getLayoutId(String tag);

    /**
     * Returns the name of a variable id, or null for an id it does not know.
     */
    public abstract String convertBrIdToString(int id);

    /**
     * The mappers of the modules this one depends on; none by default.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
