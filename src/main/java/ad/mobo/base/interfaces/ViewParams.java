/*
 * Empty marker type for parameters passed to AdLayoutBinder.bindData.
 */
package ad.mobo.base.interfaces;

public interface ViewParams {
}
