/*
 * Shows the signed-in account's visit records in a paged list, with one row per calendar day and a
 * popup filter that narrows the records to one family member. On start it fetches the family list
 * and builds the filter labels from it; only after that arrives does it request the first page of
 * visits. For each visit response, page() keeps pageNo and the pull-to-refresh state in step, and
 * success() merges the rows into medicalRecordmap and datekeys. The adapter reads datekeys for row
 * order and the map for each day's visits, so the two must always change together. isAll,
 * CertificateNo and CertificateType hold the current filter, which refresh and load-more reuse.
 */
package com.zalsabex.zs.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.actions.HospitalApi;
import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.activitys.main.FirstVisitActivity;
import com.zalsabex.zs.activitys.medicalrecord.MedicalRecordNextActivity;
import com.zalsabex.zs.activitys.medicalrecord.QueryReportActivity;
import com.zalsabex.zs.base.BaseFragment;
import com.zalsabex.zs.base.PageBean;
import com.zalsabex.zs.bean.usercenter.family.MyFamilysBean;
import com.zalsabex.zs.bean.usercenter.family.MyFamilysTo;
import com.zalsabex.zs.bean.visitsRecord.MedicalRecordBean;
import com.zalsabex.zs.bean.visitsRecord.MedicalRecordTo;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.MySpinnerAdapter;
import com.zalsabex.zs.widget.RoundAngleImageView;
import com.zalsabex.zs.widget.pulllistview.PullListView;
import com.zalsabex.zs.widget.pulllistview.PullListView.IXListViewListener;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.Util;
import util.ui.BindView;
import widget.CornerImageView;

/**
 * Visit-record tab; it listens to the pull list, so pulling down reloads page one and pulling up
 * asks for the next page with the current filter.
 */
@SuppressLint("ValidFragment")
@Layout(R.layout.view_medicalrecord)
public class MedicalRecordFragment extends BaseFragment implements IXListViewListener{
	
	/**
	 * Set to the hosting activity in onActivityCreated; getdata, the adapter and the popup all use
	 * it afterwards.
	 */
	Context context;
	
	@BindView(id = R.id.tv_record,canClick=true)
	private View tv_record;
	
	@BindView(id=R.id.rout_allfamily,canClick=true)
	private RelativeLayout rout_allfamily;
	
	@BindView(id=R.id.tv_queryreport,canClick=true)
	private TextView tv_queryreport;
	
	@BindView(id=R.id.tv_medicalrecordallfamily,canClick=true)
	TextView tv_medicalrecordallfamily;

	
	@BindView(id=R.id.iv_xian_leftmedic,canClick=true)
	View iv_xian_leftmedic;
	
	@BindView(id=R.id.rout_medicalrecordallfamily)
	RelativeLayout rout_medicalrecordallfamily;
	
	@BindView(id=R.id.lv_redicallecord)
	PullListView lv_redicallecord;
	
	@BindView(id=R.id.viewNodatame)
	RelativeLayout viewNodatame;
	
	
	
	/**
	 * Filter labels: index 0 is the whole-family entry and index i+1 is familylist entry i, so a
	 * popup position p above 0 maps to familylist.get(p-1).
	 */
	ArrayList<String> list;
	PopupWindow popupWindow;
	private ListView lv_group;
	/**
	 * Set only by onRefresh and cleared by page() once it stamps the refresh time, so load-more
	 * responses never update that time.
	 */
	boolean isRefresh;
	
	/**
	 * True once page() reaches the last page; onLoadMore then only disables pull-up. It is reset
	 * on refresh and when a new filter is chosen.
	 */
	boolean noLoad;
	
	int pageNo=1;
	/**
	 * Page size for every visit request, taken from AppConfig.maxRetries.
	 */
	int pageSize=AppConfig.maxRetries;
	
	/**
	 * "1" queries with the account holder's certificate; "0" queries one member using
	 * CertificateNo and CertificateType.
	 */
	String isAll = "1";
	
	List<MyFamilysBean> familylist = new ArrayList<MyFamilysBean>();
	String CertificateNo;
	int CertificateType;
	/**
	 * Null until the first non-empty visit page, then true and never reset; while it is null, an
	 * empty result swaps the list for the no-data view.
	 */
	Boolean isHasData;
	
	
	/**
	 * Loads the account's family members; its success starts the first visit query, so visits are
	 * requested only after the family list arrives.
	 */
	private BaseCommand<ArrayList<MyFamilysBean>> commandlist = new BaseCommand<ArrayList<MyFamilysBean>>(){
		@Override
		public String getAction() {
			return PersonalApi.myFamilysPath;
		}

		@Override
		public Class<?> getType() {
			return MyFamilysBean.class;
		}
		
		@Override
		public Class<?> getClz() {
			return List.class;
		}
		
		/**
		 * 成功
		 */
		@Override
		public void success(ArrayList<MyFamilysBean> t) {
			dismiss();
			familylist.addAll(t);
			list = new ArrayList<String>();
			list.add("全家人");
			for (int i = 0; i < t.size(); i++) {
				//如果查询到的familyBean的id和主账户的用户id相同说明是自己
				if(t.get(i).getId_().equals(getUserBean().getUsersDto().getUserId())){
					t.get(i).setKinshipName("我");
				}
				// Label format: a member with realName "A" and kinshipName " 妻子 " becomes "A(妻子)",
				// since the relation is trimmed.
				list.add(t.get(i).getRealName()+"("+t.get(i).getKinshipName().trim()+")");
			}
			
			// At startup this is page 1 with isAll "1", because getfamilydata sets isAll before
			// this request.
			getdata(pageNo, pageSize, isAll);
		}
		
		@Override
		public void page(PageBean page) {
			super.page(page);
		}
		
		/**
		 * 失败
		 */
		@Override
		public void failure(int code, String msg) {
			// On failure or error no visit query is sent, so the record list stays empty and the
			// filter has no labels.
			super.failure(code, msg);
			dismiss();
		}
		
		@Override
		public void error(Throwable error) {
			super.error(error);
			dismiss();
		}
	};
	
	protected void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_record:
			//第一次就诊
			Intent intent=new Intent(context, FirstVisitActivity.class);
			intent.putExtra("visitType", 1);
			startActivity(intent);

			break;
		case R.id.tv_medicalrecordallfamily:  //点击全家人筛选
			// The filter opens only after the family call has filled list; before that, or if that
			// call failed, the tap does nothing.
			if(list!=null&&list.size()!=0){
				showSpinner(rout_allfamily, list);
				// The listener is set after showSpinner because each call replaces lv_group with
				// the new popup's ListView.
				lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						tv_medicalrecordallfamily.setText(list.get(position));
						if(list.get(position).equals("全家人")){   //如果是全家人，就传一个1
							isAll = "1";
						}else{
							isAll = "0";  //如果不是全家人，就传一个0
							// Offset by one for the whole-family label at index 0; for example,
							// position 2 picks familylist.get(1).
							MyFamilysBean familyBean = familylist.get(position-1);
							CertificateNo = familyBean.getCertificateNo();
							CertificateType = familyBean.getCertificateType();
						}
						// A new filter always restarts at page 1 and re-enables load-more, so the
						// old filter's paging state is dropped.
						pageNo = 1;
						noLoad = false;
						getdata(pageNo, pageSize, isAll);
						if (popupWindow!= null) {
							popupWindow.dismiss();	
						}
					}
					
				});
			}
			break;
		case R.id.tv_queryreport:  //查看检验报告
			Intent intent2=new Intent(context, QueryReportActivity.class);
			startActivity(intent2);
			break;
		default :
			break;
		}
		
	}
	
	
	/**
	 * 查询就诊记录
	 */
	private BaseCommand<ArrayList<MedicalRecordBean>> command = new BaseCommand<ArrayList<MedicalRecordBean>>(){
		@Override
		public String getAction() {
			return HospitalApi.findVisitsRecordPath;
		}

		@Override
		public Class<?> getType() {
			return MedicalRecordBean.class;
		}
		
		@Override
		public Class<?> getClz() {
			return List.class;
		}
		
		/**
		 * 成功
		 */
		@Override
		public void success(ArrayList<MedicalRecordBean> t) {
			//当有数据的时候
			if(t.size()>0){
				//第一次有数据时记下isHasData
				if(isHasData==null){
					isHasData=true;
				}
				
				
				rout_medicalrecordallfamily.setVisibility(View.VISIBLE);  //剔除筛选无数据的时候它就不隐藏
				viewNodatame.setVisibility(View.GONE);
				iv_xian_leftmedic.setVisibility(View.VISIBLE);
				lv_redicallecord.setVisibility(View.VISIBLE);
				
	
				SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy-MM-dd" );
								
				for (int i = 0; i < t.size(); i++) {
					// getDate() feeds Date(long), so it is a millisecond timestamp; the key is the
					// day in the device's time zone.
					String string = sdf.format(new Date(t.get(i).getDate()));
					t.get(i).getDate();
					// A new key goes into both the map and datekeys, while an existing key only
					// grows its list. Visits from later pages that fall on an already seen day
					// join that day's row, and datekeys keeps first-seen order with no duplicates.
					if(!medicalRecordmap.containsKey(string)){
						List<MedicalRecordBean> l1=new ArrayList<MedicalRecordBean>();
						l1.add(t.get(i));
						medicalRecordmap.put(string, l1);
						datekeys.add(string);
					}else {
						medicalRecordmap.get(string).add(t.get(i));
					}
				}
				medicalrecorddapter.notifyDataSetChanged();
				
			}else{
				//当无数据的时候,
				if(isHasData==null){  //如果是第一次的时候，
					rout_medicalrecordallfamily.setVisibility(View.GONE);
					viewNodatame.setVisibility(View.VISIBLE);
					lv_redicallecord.setVisibility(View.GONE);
				}
				
				// The divider view is hidden on every empty page, even when earlier pages had
				// data.
				iv_xian_leftmedic.setVisibility(View.GONE);
			}
			dismiss();
		}
		
		@Override
		public void page(PageBean page) {
			super.page(page);
			
			// The server's page number replaces the local one, so onLoadMore's next-page request and
			// any server correction stay in step; page() runs before success() fills the list, so
			// clearing here on page 1 drops old groups before the fresh rows are added.
			pageNo = page.getPageNo();
			
			if(pageNo==1){
				clearData();
			}
			// Stops both pull spinners on every page response, whatever the outcome.
			noLoad();
		
			// Reaching the last page sets noLoad, shows the no-data footer and disables pull-up;
			// for example, pageNo 3 with totalPage 3.
			if(pageNo==page.getTotalPage()){
				noLoad = true;
					lv_redicallecord.showNodata();
					lv_redicallecord.setPullLoadEnable(false);
			
			}
			if(page.getTotalPage()<1){
				lv_redicallecord.showNodata();
			}
			// Only a pull-down refresh stamps the refresh time, and the flag is cleared so later
			// pages don't.
			if(isRefresh){
				System.out.println("isRefresh==="+isRefresh);
				lv_redicallecord.setRefreshTime(Utils.getCurrentDate());
				isRefresh = false;
			}
			
		}
		
		/**
		 * 失败
		 */
		@Override
		public void failure(int code, String msg) {
			dismiss();
			// For a user whose status is 2, the default failure handling is skipped; the spinners
			// still stop below.
			if(getUserBean()!=null&&getUserBean().getUsersDto().getStatus()==2){
				
			}else{
				super.failure(code, msg);
			}
			noLoad();
		}
		
		@Override
		public void error(Throwable error) {
			super.error(error);
			dismiss();
		}
	};
	
	
	Map<String, List<MedicalRecordBean>> medicalRecordmap = new HashMap<String, List<MedicalRecordBean>>();
	
	
	
	ArrayList<String> datekeys = new ArrayList<String>();
	/**
	 * One list row per date key, in datekeys order; getItem returns the position, not a record.
	 */
	BaseAdapter medicalrecorddapter=new BaseAdapter() {
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused, so each row
			// rebuilds all of its child visit views.
			LayoutInflater inflater =LayoutInflater.from(context);
			View view=inflater.inflate(R.layout.item_medicalrecord, parent ,false);
			
			TextView tv_medicalrecorddate = (TextView) view.findViewById(R.id.tv_medicalrecorddate);
			TextView tv_year = (TextView) view.findViewById(R.id.tv_year);
			LinearLayout lout_rens = (LinearLayout) view.findViewById(R.id.lout_rens);
			
			String month = datekeys.get(position);
			
			//切割年月字符串
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy");
			// The stored yyyy-MM-dd key is parsed back to a Date to read its four-digit year.
			String stryear = sdf.format(stringToDate(month, "yyyy-MM-dd"));
			
			Calendar calendar = Calendar.getInstance();
			//当前年
			int currentYear = calendar.get(calendar.YEAR);
			
			//记录所在年
			Date beijingDate2 = stringToDate(stryear, "yyyy");
			long beijingDateTime2 =beijingDate2.getTime();
			//系统时间
			Date xitongDate2 = stringToDate(String.valueOf(currentYear), "yyyy");
			long xitongDateTime2 = xitongDate2.getTime();
			// Both years are parsed to the start of their year, so comparing the times compares
			// the years; the year label is set only for records from before the current year.
			if(beijingDateTime2 < xitongDateTime2){
				tv_year.setVisibility(View.VISIBLE);
				tv_year.setText(stryear);
			}
			SimpleDateFormat sdf1=new SimpleDateFormat("MM/dd");
			
			// The same key is shown as month/day, so a key in yyyy-MM-dd form displays as MM/dd.
			tv_medicalrecorddate.setText(sdf1.format(stringToDate(month, "yyyy-MM-dd")));
			
			//移除父件下所有的孩子
			lout_rens.removeAllViews();
			
			//有几个孩子孩子就 add几个布局
			for (int i = 0; i < medicalRecordmap.get(month).size(); i++) {
				MedicalRecordBean medicalRecordbean = medicalRecordmap.get(month).get(i);
				// The last index (size-1) is passed so add() can hide the divider under the day's
				// final visit.
				lout_rens.addView(add(context,  medicalRecordbean, i,medicalRecordmap.get(month).size()-1));
				
			}
						
			return view;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public Object getItem(int position) {
			return position;
		}
		
		@Override
		public int getCount() {
			return datekeys.size();
		}
	};
	
	private class ViewHolder{
		public TextView tv_medicalrecorddate;
		public LinearLayout lout_rens;    //孩子的item
		public CornerImageView iv_medicalrecordhead;
		public TextView tv_medicalrecordkinship;
		public TextView tv_medicalrecordillness;
		public TextView tv_medicalrecorddepa;
		public TextView tv_year;
	}
	
	 /**
	  * Builds one visit entry under a day row: avatar, name or "我", illness, department, a
	  * divider, and a tap that opens the detail screen.
	  */
	 final View add(final Context context , final MedicalRecordBean bean1, int m,int size){
		
		LayoutInflater inflater=LayoutInflater.from(context);
		//加载对应的布局文件
		View view=inflater.inflate(R.layout.itemchile_medicalrecord, null);
		
		RoundAngleImageView iv_medicalrecordhead = (RoundAngleImageView) view.findViewById(R.id.iv_medicalrecordhead);
		TextView tv_medicalrecordkinship = (TextView) view.findViewById(R.id.tv_medicalrecordkinship);
		 TextView tv_medicalrecordkinshiptwo = (TextView) view.findViewById(R.id.tv_medicalrecordkinshiptwo);
		TextView tv_medicalrecordillness = (TextView) view.findViewById(R.id.tv_medicalrecordillness);
		TextView tv_medicalrecorddepa = (TextView) view.findViewById(R.id.tv_medicalrecorddepa);
		LinearLayout lout_line = (LinearLayout) view.findViewById(R.id.lout_line);
		
        // m equals size only for the day's last visit, whose divider line is hidden.
        if(m==size){
        	lout_line.setVisibility(View.GONE);
        }

		//设置控件为居中裁剪
		iv_medicalrecordhead.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Each entry gets its own BitmapUtils, which uses the same fallback image while loading
		// and on failure and decodes in RGB_565.
		com.lidroid.xutils.BitmapUtils utils = new com.lidroid.xutils.BitmapUtils(getActivity());
		utils.configDefaultLoadingImage(R.drawable.father);
		utils.configDefaultLoadFailedImage(R.drawable.father);
		utils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		utils.display(iv_medicalrecordhead, bean1.getKinshipEntity().getHead());
		
		
		// The list's scroll listener is replaced on every call, so it ends up tied to the most
		// recently built entry's loader.
		lv_redicallecord.setOnScrollListener(new PauseOnScrollListener(utils, false, true));
		
		
		//判断关系是否是自己和家人
		if(bean1.getKinshipEntity().getKinship().equals("-1")){
			tv_medicalrecordkinship.setText("我");
		}else{
			tv_medicalrecordkinship.setText(bean1.getKinshipEntity().getRealName());
			tv_medicalrecordkinshiptwo.setText("("+bean1.getKinshipEntity().getKinshipName()+")");
		}
				
		tv_medicalrecordillness.setText(bean1.getIllName());
		tv_medicalrecorddepa.setText(bean1.getDeptName());
		
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),MedicalRecordNextActivity.class);
				
				Bundle b=new Bundle();
				// The whole bean is passed as a Serializable extra under the key
				// "MedicalRecordBean".
				b.putSerializable("MedicalRecordBean", bean1);
				intent.putExtras(b);
				startActivity(intent);
				
			}
		});
		return view;
	} 
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// context is set first because getfamilydata and the adapter rely on it.
		context = getActivity();
		finview();
		getfamilydata();
	}

	private void finview() {
		// Attaches the adapter and this fragment as the list's refresh and load listener, with
		// pull-up enabled.
		lv_redicallecord.setAdapter(medicalrecorddapter);
		lv_redicallecord.setXListViewListener(this);
		
		lv_redicallecord.setPullLoadEnable(true);
	}
	
	
	/**
	 * The parameters shadow the fields of the same names, so a request here never changes the
	 * pageNo or isAll fields.
	 */
	final void getdata(final int pageNo, final int pageSize,String isAll){
		if(NetUtil.checkNet(context)){
			showDialog("请稍等...");
			MedicalRecordTo to = new MedicalRecordTo();
			if(isAll.equals("0")){  /* 如果是家人，就要传入身份证号查询*/
				to.setCardNo(CertificateNo);
				to.setCardType(String.valueOf(CertificateType));
			}else{  /* 如果是全家人，要传入主账户的身份证号来查询*/
				to.setCardNo(getUserBean().getUsersDto().getCertificateNo());
				to.setCardType(String.valueOf(getUserBean().getUsersDto().getCertificateType()));
			}
			to.setIsAll(isAll);
			to.setPageNo(pageNo);
			to.setPageSize(pageSize);
			to.setToken(getUserBean().getToken());
			
			command.request(to, 2).post();
		}else{
			Util.showToast(context,getResources().getString(R.string.noNetWork));
			// Without a network the spinners are stopped, so a pull gesture does not stay stuck.
			noLoad();
		}
	}
	
	// 查询全家人
	private void getfamilydata(){
		// Resets the filter to the whole family before loading.
		isAll = "1";
		// Without a certificate number on the account, nothing is requested and the no-data view
		// replaces the list.
		if(Utils.isEmpty(getUserBean().getUsersDto().getCertificateNo())){
			rout_medicalrecordallfamily.setVisibility(View.GONE);
			viewNodatame.setVisibility(View.VISIBLE);
			iv_xian_leftmedic.setVisibility(View.GONE);
			lv_redicallecord.setVisibility(View.GONE);
		}else{
			if(NetUtil.checkNet(context)){
				showDialog("请稍等...");
				MyFamilysTo to = new MyFamilysTo();
				if(!Utils.isEmpty(getUserBean().getUsersDto().getUserId())){   
					to.setId(getUserBean().getUsersDto().getUserId());
				}
				to.setPageNo(1);
				// Family members are requested as a single page of 10.
				to.setPageSize(10);
				to.setToken(getUserBean().getToken());
				
				commandlist.request(to, 1).post();
			}else{
				// Without a network neither family nor visits load; list stays null, so the filter
				// tap does nothing.
				Util.showToast(context,getResources().getString(R.string.noNetWork));
			}	
		}
	}
	
	final  void noLoad(){
		lv_redicallecord.stopRefresh();
		lv_redicallecord.stopLoadMore();
	}

	private void showSpinner(final View view,  final ArrayList<String> listBeans) {
		if (listBeans == null || listBeans.size() == 0) {
			return;
		} else {
			LayoutInflater anInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = anInflater.inflate(R.layout.group_list, null);
			Rect mRect = new Rect();
			view.getGlobalVisibleRect(mRect);
			lv_group = (ListView) layout.findViewById(R.id.lvGroup);
			lv_group.setBackgroundResource(R.drawable.spiner);
			 MySpinnerAdapter  spinnerAdapter = new MySpinnerAdapter(context, listBeans);
			 lv_group.setAdapter(spinnerAdapter);
			// The drop-down matches the anchor's width and is six times its height; for example, a
			// 300×50 px anchor gives a 300×300 px popup.
			popupWindow = new PopupWindow(layout, mRect.right - mRect.left, (mRect.bottom - mRect.top) * 6);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			popupWindow.showAsDropDown(view);
		}
	}
	
	
	/** 
	* String转换为Date 
	* @param strDate 
	* @param patterns 
	* @return 解析失败时为null 
	*/ 
	static Date stringToDate(String strDate,String patterns){ 
		SimpleDateFormat sdf=new SimpleDateFormat(patterns); 
		Date date=null; 
		try { 
			date = sdf.parse(strDate); 
		} catch (Exception e) { 
			e.printStackTrace(); 
		} 
		
		return date; 
	}

	public void clearData() {
		// The adapter is notified after the lists are emptied; the page-1 success() that follows
		// notifies again with the new data.
		lv_redicallecord.setPullLoadEnable(true);
		if(datekeys!=null){
			datekeys.clear();
		}
		if(medicalRecordmap!=null){
			medicalRecordmap.clear();
		}
		this.medicalrecorddapter.notifyDataSetChanged();
		
	}

	
	@Override
	public void onRefresh() {
		// Refresh keeps the current filter; only the page restarts at 1.
		pageNo=1;
		isRefresh = true;
		getdata(pageNo, pageSize,isAll);
		// Cleared so load-more works again until page() reaches the last page.
		noLoad = false;
	}

	@Override
	public void onLoadMore() {
		if(noLoad==false){
			// The next page is requested without advancing pageNo; page() sets it to the server's
			// page number afterwards.
			getdata(pageNo + 1, pageSize,isAll);
		}else{
			// After the last page has loaded, a further pull-up only switches load-more off.
			lv_redicallecord.setPullLoadEnable(false);
		}
	}

	
}
