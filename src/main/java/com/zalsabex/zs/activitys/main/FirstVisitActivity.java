/*
 * Runs the "初诊" screen: a two-page ViewPager with a department-search fragment at index 0 and a
 * doctor-search fragment at index 1, tab radio buttons and one search box. findView connects the
 * radio group to the pager in both directions, and each page change updates the tab underline, the
 * checked state, the search hint and the type field. The search button opens the department or
 * doctor search activity chosen by type, passing the typed text. The title's back text and the
 * hardware back key act the same way: they open MainActivity first when SharedPrefUtil.isFistLogin
 * is true, and otherwise just finish.
 */
package com.zalsabex.zs.activitys.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.fragment.SeekDepaFragment;
import com.zalsabex.zs.fragment.SeekDoctorFragment;
import com.zalsabex.zs.utils.SharedPrefUtil;
import com.zalsabex.zs.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import util.ui.BindView;

@Layout(R.layout.view_firstvisit)
public class FirstVisitActivity extends BaseActivity implements BaseInterfaceActivity{
	@BindView(canClick = true, id = R.id.tv_left)
	private TextView tv_left;
	@BindView(canClick = true, id = R.id.rg_depa)
	private RadioGroup rg_depa;
	@BindView(canClick = true, id = R.id.rb_depa)
	RadioButton rb_depa;
	@BindView(canClick = true, id = R.id.rb_doctor)
	RadioButton rb_doctor;
	@BindView(canClick = true, id = R.id.depadoctorpager)
	ViewPager pager;
	@BindView(id = R.id.btn_firstvisitsearch, canClick = true)
	private Button btn_firstvisitsearch;
	@BindView(canClick = true, id = R.id.et_searchdepa)
	EditText et_searchdepa;
	/**
	 * Keys are the page indices that the pager adapter looks up.
	 */
	private Map<Integer, Fragment> fragmentmap = null;
	private Context context;
	/**
	 * Holds the selected page, 0 for departments and any other value for doctors. It is set only
	 * in onPageSelected, so it starts at 0.
	 */
	int type;

	@Override
	public void fillData() {
	}

	@Override
	public void findView() {
		Drawable backIcon = getResources().getDrawable(R.drawable.ic_brack);
		initTitle(backIcon, "返回", "初诊", null, null);
		fragmentmap = new HashMap<Integer, Fragment>();
		SeekDepaFragment seekdepafragment = new SeekDepaFragment();
		SeekDoctorFragment seekdocfragment = new SeekDoctorFragment();
		fragmentmap.put(0, seekdepafragment);
		fragmentmap.put(1, seekdocfragment);
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentmap);
		pager.setAdapter(adapter);

		// Checking a tab moves the pager to the matching page.
		rg_depa.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				switch (arg1) {
				case R.id.rb_depa:
					pager.setCurrentItem(0);
					break;
				case R.id.rb_doctor:
					pager.setCurrentItem(1);
					break;
				default:
					break;
				}
			}
		});
		pager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageSelected(int arg0) {
				// Swiping also updates the radio buttons, so the tabs stay in step with the page.
				type = arg0;
				if(arg0 == 0){
					rb_depa.setBackgroundResource(R.drawable.iv_slidingline);
					rb_doctor.setBackgroundResource(0);
					rb_depa.setChecked(true);
					rb_doctor.setChecked(false);
					et_searchdepa.setHint("请输入科室名称");
				}else{
					rb_depa.setBackgroundResource(0);
					rb_doctor.setBackgroundResource(R.drawable.iv_slidingline);
					rb_depa.setChecked(false);
					rb_doctor.setChecked(true);
					et_searchdepa.setHint("请输入科室或医生名称");
				}
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// The first tab's underline, checked state and hint are set directly here rather than left
		// to the page listener.
		pager.setCurrentItem(0);
		rb_depa.setChecked(true);
		rb_doctor.setChecked(false);
		rb_depa.setBackgroundResource(R.drawable.iv_slidingline);
		rb_doctor.setBackgroundResource(0);
		et_searchdepa.setHint("请输入科室名称");
	}

	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		Map<Integer, Fragment> map;

		/**
		 * Takes a raw Map. getItem returns the fragment stored under the index, and getCount is
		 * the map size, which is two here.
		 */
		public MyFragmentPagerAdapter(FragmentManager fm, Map map) {
			super(fm);
			this.map = map;
		}

		@Override
		public Fragment getItem(int arg0) {
			return this.map.get(arg0);
		}

		@Override
		public int getCount() {
			return this.map.size();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		findView();
	}
	
	@Override
	protected void onClick(View v) {
		super.onClick(v);
		// The search text is read for every click, before the view id is checked.
		String searchName = et_searchdepa.getText().toString();
		switch (v.getId()) {
		case R.id.tv_left:
			// On first login, MainActivity is started before finishing, so leaving this screen
			// lands on the main screen.
			if (SharedPrefUtil.isFistLogin(context)){
				Intent intent = new Intent(context, MainActivity.class);
				startActivity(intent);
				finish();
			}else{
				finish();
			}
			
			break;
		case R.id.btn_firstvisitsearch:
			// Nothing is launched when Utils.isEmpty reports the text empty; only a toast is
			// shown.
			if (Utils.isEmpty(searchName)){
				Utils.toast("搜索名称不能为空");
			}else{
				Intent searchdepaintent;
				// Page 0 searches departments; any other page searches doctors.
				if (type == 0) {
					searchdepaintent = new Intent(context, SearchSeekDepaActivity.class);
				}else{
					searchdepaintent = new Intent(context, SearchSeekDoctorActivity.class);
				}
				searchdepaintent.putExtra("searchtext", searchName);
				startActivity(searchdepaintent);
				// The box is cleared after launching, so coming back shows an empty search field.
				et_searchdepa.setText("");
			}
			
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of Back is handled, with the same first-login rule as tv_left.
		// Returning true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (SharedPrefUtil.isFistLogin(context)){
				Intent intent = new Intent(context, MainActivity.class);
				startActivity(intent);
				finish();
			}else{
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
