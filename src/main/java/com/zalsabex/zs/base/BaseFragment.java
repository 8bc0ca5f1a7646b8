/*
 * Base class for fragments that gives them a full-screen progress overlay, a title bar bound to
 * the host activity's views, a first-start check against the config database, and accessors for
 * user, appointment, family and report-page data. The overlay is built lazily and added once to
 * the activity content. After that it is only shown or hidden by visibility changes posted to the
 * UI thread, so showDialog and dismiss can be called from worker threads. Every data accessor
 * casts the application to BaseApplication, so what one fragment stores there is seen by every
 * other screen in the process.
 */
package com.zalsabex.zs.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.AbsBaseFragment;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.bean.main.GetOrdersBean;
import com.zalsabex.zs.bean.user.login.UserBean;
import com.zalsabex.zs.bean.usercenter.family.MyFamilysBean;
import com.zalsabex.zs.db.ConfigDB;
import com.zalsabex.zs.db.ConfigValue;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.RequestDialog;

import java.util.List;

public abstract class BaseFragment extends AbsBaseFragment {
	/**
	 * Created on the first showDialog and reused afterwards; it is never removed from the
	 * activity, only hidden.
	 */
	RequestDialog requestDialog;
	public TextView tv_left,tv_right,tv_title;
	public void showDialog(final CharSequence title) {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (requestDialog == null) {
					requestDialog = new RequestDialog(getActivity());

					// Match-parent layout params make the overlay cover the whole activity window
					// once it is attached.
					ViewGroup.LayoutParams p= new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT);
					getActivity().addContentView(requestDialog, p);
				}
				if (!requestDialog.isShown()) {
					requestDialog.setVisibility(View.VISIBLE);
				}

				// The text is set on every call, so a second showDialog while the overlay is
				// visible just replaces the message.
				requestDialog.setText(title);
			}
		});
	}

	public void dismiss() {
		//把该对话框取消
		if (null != getActivity()) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (requestDialog != null) {
						if (requestDialog.isShown()) {
							requestDialog.setVisibility(View.GONE);
						}
					}

				}
			});

		}

	}


	/**
	 * 获取是否是第一次开启-true第一次开启-false不是第一次开启
	 * @return 默认为第一次开启
	 */
	public boolean getIsFirst(){
		// A ConfigValue row with key isFirstBoot and value "false" means this is not the first
		// start. A null or empty result, or a row holding any other value, counts as a first
		// start.
		ConfigDB db = new ConfigDB(getActivity());
		List<ConfigValue> configValues = db.findAll(ConfigValue.class, "key=? and value=?", "isFirstBoot","false");
		if(configValues==null||configValues.size()==0){
			return true;
		}
		return false;
	}
	
	/**
	 * 通用显示Toast
	 * @param context
	 * @param str
	 */
	public void showToast(Context context,String str){
		Utils.toast(context, str);
	}
	
	
	/**
	 * Returns null only when the activity has no application object; the activity itself must
	 * exist when this is called.
	 */
	public UserBean getUserBean() {
		if (getActivity().getApplication() != null) {
			return ((BaseApplication) getActivity().getApplication())
					.getUser_2();
		}
		return null;
	}

	public void setUserBean(UserBean user) {
		if (getActivity().getApplication() != null) {
			((BaseApplication) getActivity().getApplication()).setUser(user);
		}
	}
	
	/**
	 * 获取我的预约记录
	 * @return
	 */
	public List<GetOrdersBean> getGetOrdersBean() {
		if (getActivity().getApplication() != null) {
			return ((BaseApplication) getActivity().getApplication())
					.getGetOrdersBeanlist();
		}
		return null;
	}
	/**
	 * 缓存我的预约记录
	 * @param getOrdersBeanlist
	 */
	public void setGetOrdersBean(List<GetOrdersBean> getOrdersBeanlist) {
		if (getActivity().getApplication() != null) {
			((BaseApplication) getActivity().getApplication())
					.setGetOrdersBeanlist(getOrdersBeanlist);
		}
	}
	
	/**
	 * @Description: 我的就诊人信息
	 * @return
	 */
	public MyFamilysBean getMyFamilysBean() {
		if (getActivity().getApplication() != null) {
			return ((BaseApplication) getActivity().getApplication()).getMyfamilysbean();
		}
		return null;
	}
	/**
	 * @Description: 缓存就诊人的信息
	 * @param myfamilysbean
	 */
	public void setMyFamilysBean(MyFamilysBean myfamilysbean) {
		if (getActivity().getApplication() != null) {
			((BaseApplication) getActivity().getApplication()).setMyfamilysbean(myfamilysbean);
		}
	}
	
	/**
	 * @Description: 获取报告详情中缓存的分页页数
	 * @return
	 */
	public int getTotlePage() {
		if (getActivity().getApplication() != null) {
			return ((BaseApplication) getActivity().getApplication()).getTotlePage();
		}
		return 0;
	}
	/**
	 * @Description: 缓存报告详情的totlePage
	 * @param totlePage
	 */
	public void setTotlePage(int totlePage) {
		if (getActivity().getApplication() != null) {
			((BaseApplication) getActivity().getApplication()).setTotlePage(totlePage);
		}
	}
	/**
	 * Looks the views up in the host activity, not in the fragment's own view, so the activity
	 * layout must contain tv_left, tv_right and title before this runs. Null texts and icons leave
	 * those views untouched, while the centre text is always set.
	 */
	public void initTitle(Drawable leftIcon, String leftText, String centerText,
			String rightText, Drawable rightIcon) {

		tv_left = (TextView) getActivity().findViewById(R.id.tv_left);
		tv_right = (TextView) getActivity().findViewById(R.id.tv_right);
		tv_title = (TextView) getActivity().findViewById(R.id.title);
		tv_title.setText(centerText);
		if (leftIcon != null){
			tv_left.setCompoundDrawablesWithIntrinsicBounds(leftIcon,null,null,null);
		}
		if (leftText != null){
			tv_left.setText(leftText);
		}
		if (rightText != null){
			tv_right.setText(rightText);
		}
		if (rightIcon != null){
			// The right icon goes in the top slot, so it sits above the right text.
			tv_right.setCompoundDrawablesWithIntrinsicBounds(null,rightIcon,null,null);
		}
		// Only a non-null left text adds the handler that finishes the host activity; a left icon
		// alone gets no click handler here.
		if (leftText != null) {
			tv_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					getActivity().finish();
				}
			});
		}
	}
}
