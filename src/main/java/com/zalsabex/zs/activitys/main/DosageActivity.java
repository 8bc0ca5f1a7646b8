/*
 * Lists the prescriptions for the current family member's certificate number in a pull-to-refresh
 * list that is fetched from the server page by page. onCreate sets up the list and asks for page
 * 1. The commanddosage callbacks then add each result to dosagelist, which the adapter and the
 * click handler also use. In page(), the callback takes pageNo from the server, clears the rows
 * when page 1 comes back, and stops further loading at the last page. onRefresh starts again from
 * page 1, and onLoadMore asks for the page after pageNo. Tapping a row opens DosageSure with the
 * whole list and the tapped index.
 */
package com.zalsabex.zs.activitys.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.actions.HospitalApi;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.base.PageBean;
import com.zalsabex.zs.bean.main.dosage.DosageBean;
import com.zalsabex.zs.bean.main.dosage.DosageTo;
import com.zalsabex.zs.bean.main.dosage.DrugList;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.pulllistview.PullListView;
import com.zalsabex.zs.widget.pulllistview.PullListView.IXListViewListener;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import util.Util;
import util.ui.BindView;

@Layout(R.layout.view_dosage)
public class DosageActivity<T> extends BaseActivity implements BaseInterfaceActivity, IXListViewListener{
	@BindView(id = R.id.lv_dosage, canClick = false)
	PullListView lv_dosage;

	/**
	 * Backs the adapter. success appends to it and clearData empties it.
	 */
	List<DosageBean> dosagelist = new ArrayList<DosageBean>();
	Context context;
	int pageNo = 1;
	private int pageSize = AppConfig.maxRetries;
	/**
	 * Set by onRefresh so that page() updates the header's refresh time once, and then cleared
	 * there.
	 */
	boolean isRefresh;
	/**
	 * Set once the last page has arrived, so that onLoadMore turns off the footer instead of
	 * requesting again. onRefresh resets it.
	 */
	boolean noLoad;
	private String insuranceCard;
	/**
	 * Typed as T, so it is cast to View wherever it is shown.
	 */
	@BindView(id = R.id.viewNodata, canClick = false)
	T viewNodata;

	BaseAdapter dosageadapter = new BaseAdapter() {
		ViewHolder holder = null;

		@Override
		public int getCount() {
			return dosagelist.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused, so the holder
			// field only ever refers to the row being built.
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_dosage, parent, false);
			holder.tv_dosageillness = (TextView) convertView.findViewById(R.id.tv_dosageillness);
			holder.lout_dugs = (TextView) convertView.findViewById(R.id.lout_dugs);
			holder.tv_dosagedate = (TextView) convertView.findViewById(R.id.tv_dosagedate);
			holder.iv_bluesolid = (ImageView) convertView.findViewById(R.id.iv_bluesolid);
			DosageBean dosagebean = dosagelist.get(position);
			// A bad or missing open time leaves the date null, and the date text is then left
			// empty.
			String openTime = dosagebean.getOpenTime();
			Date date = openTime == null ? null : stringToDate(openTime, "yyyy-MM-dd");
			// An open time in yyyy-MM-dd form is shown as month and day, for example month 3 and
			// day 5 give "03月05日".
			SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
			String time = date == null ? "" : format.format(date);
			holder.tv_dosagedate.setText(time);
			holder.tv_dosageillness.setText(dosagebean.getIllnessName());
			List<DrugList> list = dosagebean.getDrugList();
			StringBuffer sb = new StringBuffer();
			// Drug names are joined with two spaces, and two spaces also follow the last name.
			for (int i = 0; i < list.size(); i++) {
				sb.append(list.get(i).getDrugName());
				sb.append("  ");
			}
			holder.lout_dugs.setText(sb.toString());
			// Row dots alternate by position: rows 0, 2, 4 are blue and rows 1, 3, 5 are red.
			if (position%2 == 0){
				holder.iv_bluesolid.setBackgroundResource(R.drawable.ic_bluesolid);
				
			} else{
				holder.iv_bluesolid.setBackgroundResource(R.drawable.ic_redsolid);
			}
			return convertView;
		}
	};

	class ViewHolder {
		public TextView tv_dosageillness;
		public TextView lout_dugs;
		public TextView tv_dosagedate;
		public ImageView iv_bluesolid;
	}
	
	/**
	 * Returns null when the text does not match the pattern. The parse error is printed and not
	 * rethrown.
	 */
	static Date stringToDate(String strDate, String strFormat) {
		Date dat = null;
		SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
		try {
			dat = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dat;
	}
	
	/**
	 * Turns load-more back on, empties the rows and redraws the list.
	 */
	public void clearData(){
		lv_dosage.setPullLoadEnable(true);
		if (dosagelist != null) {
			dosagelist.clear();
		}
		dosageadapter.notifyDataSetChanged();
	}
	
	/**
	 * Stops both the header refresh and the footer load-more indicators.
	 */
	final void noLoad(){
		lv_dosage.stopRefresh();
		lv_dosage.stopLoadMore();
	}

	@Override
	public void fillData() {
	}

	@Override
	public void findView() {
		Drawable backIcon = getResources().getDrawable(R.drawable.ic_brack);
		initTitle(backIcon, "返回", "配药", null, null);
		lv_dosage.setXListViewListener(this);
        // 设置拉动列表头部刷新
		lv_dosage.setPullRefreshEnable(true);
        // 设置拉动列表底部显示更多
		lv_dosage.setPullLoadEnable(true);
		lv_dosage.setAdapter(dosageadapter);
		lv_dosage.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent dosagesureintent = new Intent(context, DosageSure.class);
				dosagesureintent.putExtra("dosagelist", (Serializable)dosagelist);
				// The row id is sent as "position", and getItemId above returns the index into
				// dosagelist.
				dosagesureintent.putExtra("position", (int)arg3);
				dosagesureintent.putExtra("type", "dosage");
				startActivity(dosagesureintent);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			insuranceCard = extras.getString("insuranceCard");
		}
		findView();
		getdata(pageNo, pageSize);
	}

	/**
	 * Posts a DosageTo to the prescriptions path and receives a list whose elements are
	 * DosageBean, as getClz and getType describe.
	 */
	private BaseCommand<ArrayList<DosageBean>> commanddosage = new BaseCommand<ArrayList<DosageBean>>() {
		@Override
		public Class<?> getType() {
			return DosageBean.class;
		}

		@Override
		public Class<?> getClz() {
			return List.class;
		}

		@Override
		public String getAction() {
			return HospitalApi.findPrescriptionsPath;
		}

		@Override
		public void success(ArrayList<DosageBean> t) {
			dismiss();
			// A null or empty result shows the no-data view and hides the list.
			if (t != null && t.size() > 0) {
				lv_dosage.setVisibility(View.VISIBLE);
				dosagelist.addAll(t);
				dosageadapter.notifyDataSetChanged();
			} else{
				((View) viewNodata).setVisibility(View.VISIBLE);
				lv_dosage.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void error(Throwable error) {
			super.error(error);
			dismiss();
			noLoad();
		}

		@Override
		public void failure(int errorCode, String errorMessage) {
			dismiss();
			noLoad();
		}
		
		@Override
		public void page(PageBean page) {
			super.page(page);
			pageNo = page.getPageNo();
			if (pageNo == 1) {
				clearData();
			}
			noLoad();
			// With three total pages, receiving page 3 sets noLoad and disables the footer. With
			// zero total pages, page 1 does not match, so the check below still shows the no-data
			// footer.
			if (pageNo == page.getTotalPage()) {
				noLoad = true;
				lv_dosage.showNodata();
				lv_dosage.setPullLoadEnable(false);
			}
			if (page.getTotalPage() < 1) {
				lv_dosage.showNodata();
			}
			if (isRefresh) {
				System.out.println("isRefresh===" + isRefresh);
				lv_dosage.setRefreshTime(Utils.getCurrentDate());
				isRefresh = false;
			}
		}
	};
	
	private void getdata(int pageNo, int pageSize) {
		// Without a certificate number for the family member, no request is made and the no-data
		// view replaces the list.
		if(Utils.isEmpty(getMyFamilysBean().getCertificateNo())){
			((View) viewNodata).setVisibility(View.VISIBLE);
			lv_dosage.setVisibility(View.GONE);
		}else{
			if (NetUtil.checkNet(context)) {
				showDialog("请稍等...");
				DosageTo dosage = new DosageTo();
				dosage.setUserId(getUserBean().getUsersDto().getUserId());
				dosage.setPageNo(pageNo);
				dosage.setPageSize(pageSize);
				dosage.setPersonalId(getMyFamilysBean().getCertificateNo());
				dosage.setToken(getUserBean().getToken());
				commanddosage.request(dosage, 3).post();
			}else {
				Util.showToast(context, getResources().getString(R.string.noNetWork));
				noLoad();
			}
		}

	}

	@Override
	public void onRefresh() {
		// Rows are cleared and pageNo is reset before the request. noLoad is reset after it so
		// that load-more works again.
		clearData();
		pageNo = 1;
		isRefresh = true;
		getdata(pageNo, pageSize);
		noLoad = false;
	}

	@Override
	public void onLoadMore() {
		if (!noLoad) {
			// The next page is requested without changing pageNo; page() then sets it to the
			// page the server returned.
			getdata(pageNo + 1, pageSize);
		}else {
			// The last page has already been loaded, so the footer is switched off.
			lv_dosage.setPullLoadEnable(false);
		}
	}
}
