/*
 * Base activity that inflates the layout id given by a class-level Layout annotation, then fills
 * each BindView-annotated field with its view. Binding runs inside the overridden setContentView,
 * and clickable views forward clicks to the subclass's onClick.
 */
package base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.lang.reflect.Field;

import util.ui.BindView;

public abstract class AbsBaseActivity extends FragmentActivity {
	protected Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Layout layout = this.getClass().getAnnotation(Layout.class);
		if (layout != null) {
			// This calls the overridden setContentView, which is what binds fields; a subclass
			// without Layout gets binding only by calling setContentView itself.
			this.setContentView(layout.value());
		}
		mContext = this;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// getDeclaredFields returns only fields of the concrete subclass, so fields declared in
		// intermediate superclasses are never bound.
		Field[] fields = this.getClass().getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			BindView annotation = field.getAnnotation(BindView.class);
			if (null != annotation) {
				try {
					
					View v = findViewById(annotation.id());
					field.set(this, v);
					if (annotation.canClick()) {
						v.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								AbsBaseActivity.this.onClick(v);
							}
						});
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
	}

	protected abstract void onClick(View v);
}
