package util.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a field to the view with the given id when AbsBaseActivity/AbsBaseFragment sets the
 * layout; with canClick the view's clicks go to the screen's onClick(View).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
	/**
	 * Resource id of the view, looked up in the layout the screen sets.
	 */
	int id();

	boolean canClick() default false;
}
