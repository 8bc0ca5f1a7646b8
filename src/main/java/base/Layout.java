/*
 * Runtime type annotation holding the layout resource id that the base activity and fragment
 * inflate.
 */
package base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Layout 是xml生成的布局id.可以通过这个注解快速设置布局
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE})
public @interface Layout {
	int value();
}
