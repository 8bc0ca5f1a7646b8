/*
 * Base fragment that inflates the layout named by its Layout annotation and fills each
 * BindView-annotated field from the inflated view. Clickable views forward clicks to the
 * subclass's onClick, and mContext is set to the host activity first.
 */
package base;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import util.ui.BindView;

public abstract class AbsBaseFragment extends Fragment {
	
	public String x ;
	protected Context mContext;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		Layout layout = this.getClass().getAnnotation(Layout.class);
		PreferenceManager.getDefaultSharedPreferences(getActivity());
		if (layout != null) {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			View view = inflater.inflate(layout.value(), container, false);
			// Only fields declared on the concrete subclass are scanned, and lookups use the
			// freshly inflated view, not the activity.
			Field[] fields = this.getClass().getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				BindView annotation = field.getAnnotation(BindView.class);
				if (null != annotation) {
					try {
						View v = view.findViewById(annotation.id());
						field.set(this, v);
						if (annotation.canClick()) {
							v.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									AbsBaseFragment.this.onClick(v);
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
			return view;
		}
		// Without a Layout annotation no inflation or binding happens and the superclass view is
		// returned.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	protected abstract void onClick(View v);
	
}
