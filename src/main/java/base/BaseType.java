/*
 * Contract pairing a layout resource id with the ModelView subclass that presents it.
 */
package base;

public interface BaseType {
    public int getLayoutId();
    public Class<? extends ModelView> model();
}
