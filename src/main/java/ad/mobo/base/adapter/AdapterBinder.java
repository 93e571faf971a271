/*
 * Binds a target and a ViewParams adjuster to a layout binder: the target is cast unchecked to T,
 * a null adjuster becomes a new LayoutHeightAdjuster, and the binder returns itself for chaining.
 */
package ad.mobo.base.adapter;

import ad.mobo.base.interfaces.AdLayoutBinder;
import ad.mobo.base.interfaces.ViewParams;

public abstract class AdapterBinder<T, V> implements AdLayoutBinder {
    //数据
    public T target;
    public V holder;

    public ViewParams adjuster;

    @Override
    public AdLayoutBinder bindData(Object target, ViewParams adjuster) {
        this.target = (T) target;
        if (adjuster == null) {
            this.adjuster = new LayoutHeightAdjuster();
        } else {
            this.adjuster = adjuster;
        }

        return this;
    }
}
