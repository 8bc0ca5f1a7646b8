/*
 * Shows an HTML description passed in the launching intent inside a WebView, under a title bar
 * with a back icon and the passed name. onCreate reads the "describe", "name" and "intruduction"
 * extras first, then findView builds the title and loads the HTML. fillData does nothing.
 */
package com.zalsabex.zs.activitys.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.webkit.WebView;

import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;

import util.ui.BindView;

@Layout(R.layout.view_depadescribe)
public class DepaDescribe extends BaseActivity implements BaseInterfaceActivity {
	@BindView(id = R.id.wv_depadescribe, canClick = false)
	private WebView wv_depadescribe;
	private String describe, name, intruduction;
	
	public void fillData() {
	}

	public void findView() {
		Drawable backIcon = getResources()
				.getDrawable(R.drawable.ic_brack);
		if (intruduction!=null&&intruduction.equals("depa")) {
			initTitle(backIcon, "返回", name, null, null);
		}else{
			initTitle(backIcon, "返回", name, null, null);
		}
		// A color value of 0 is fully transparent, so the activity's own background shows through
		// the page.
		wv_depadescribe.setBackgroundColor(0);
		// The "describe" extra is rendered as HTML text with no base URL.
		wv_depadescribe.loadDataWithBaseURL(null, describe, "text/html",
				"utf-8", null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			describe = bundle.getString("describe");
			name = bundle.getString("name");
			intruduction = bundle.getString("intruduction");
		}
		// findView must run after the extras are read, because it uses name and describe.
		findView();
		fillData();
	}
}
