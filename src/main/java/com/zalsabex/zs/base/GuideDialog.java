/*
 * Guide hint dialog using the guidedialog style. For type 1 it stores "1" under savaName in shared
 * preferences, shows the hint followed by a coloured notice, and on a tap of the background
 * reports 1 to the callback and closes. Any other type, including the 0 left by the one-argument
 * constructor, sets no content.
 */
package com.zalsabex.zs.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.utils.SharedPrefUtil;

public class GuideDialog extends Dialog {
	private int type;
	private String savaName;
	CallBack.ReturnCallback<Integer> returnCallback;
	public GuideDialog(Context context) {
		super(context);
	}
	private String hint;

	public GuideDialog(Context context,String hint, String savaName,
			int type,CallBack.ReturnCallback<Integer> returnCallback) {
		super(context, R.style.guidedialog);
		this.hint = hint;
		this.type = type;
		this.savaName =savaName;
		this.returnCallback = returnCallback;
	}
	private TextView tv_hintone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		switch (type) {
		case 1:
			setContentView(R.layout.dialog_guide_hinttwo_view);
			// Written on creation, before any tap, so the value is stored however the dialog is
			// later closed.
			SharedPrefUtil.setGuideData(getContext(), savaName, "1");
			tv_hintone  = (TextView) findViewById(R.id.tv_hintone);
			tv_hintone.setText(Html.fromHtml(hint+"<br>"+"<br>"+"<font color=\"#c9477b\">"+"（目前该功能是关闭的，需要请开启）"));
			findViewById(R.id.rt_bg).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					returnCallback.back(1);
					dismiss();
				}
			});
			break;

		default:
			break;
		}
		
		
	}

}
