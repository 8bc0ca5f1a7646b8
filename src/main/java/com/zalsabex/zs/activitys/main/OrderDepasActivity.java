/*
 * Shows a booking screen for either a department or a doctor, chosen by the "type" extra, and lets
 * the user pick a bookable date. onCreate reads the id and type, findView switches the header
 * panel and title, and fillData posts the department or doctor detail request. Each detail success
 * stores its bean in orderdepabeanlist, fills the header and the horizontal doctor list, and then
 * calls GetTimeResource, whose success appends the dates to bookresourcelist. The dates are paged
 * on the client: page and pagesize select the booklist slice that timeadapter draws, and the next,
 * previous and "more" handlers recompute that slice. Booking sends a user without a token to login
 * or registration, and otherwise to OrderConfirmActivity with the beans, the slot resources and
 * the formatted date.
 */
package com.zalsabex.zs.activitys.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.HospitalApi;
import com.zalsabex.zs.activitys.login.UserLoginActivity;
import com.zalsabex.zs.activitys.login.UserRegisterMobileActivity;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.base.PageBean;
import com.zalsabex.zs.bean.main.bookresource.FindBookResourceBean;
import com.zalsabex.zs.bean.main.bookresource.FindBookResourceTo;
import com.zalsabex.zs.bean.main.firstvisit.OrderDepaBean;
import com.zalsabex.zs.utils.DateUtil;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.HorizontalListView;
import widget.JListView;
import com.zalsabex.zs.widget.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import util.Util;
import util.ui.BindView;

/**
 * Implements findView and fillData from BaseInterfaceActivity, and onCreate calls them itself in
 * that order.
 */
@Layout(R.layout.view_depas)
public class OrderDepasActivity  extends BaseActivity implements BaseInterfaceActivity{
	/**
	 * Set to this activity in onCreate, and used by the request callbacks, the adapters and every
	 * Intent built here.
	 */
	Context context;
//	当前页的时间
	List<FindBookResourceBean> booklist;
//	当前页
	int page=1;
//	一页的条数（当循环的条数）
	int pagesize=7;
//	总时间
	List<FindBookResourceBean> bookresourcelist=new ArrayList<FindBookResourceBean>();
	/**
	 * 图片  医生编号，名字
	 */
	List<OrderDepaBean> orderdepabeanlist=new ArrayList<OrderDepaBean>();
	/**
	 * Holds the "type" extra: "depa" selects department mode and any other value selects doctor
	 * mode. Both findView and fillData call equals on it, so onCreate must read it first.
	 */
	private String type;
	/**
	 * Taken from the most recent detail success, together with name, and passed to DepaDescribe by
	 * the two introduction buttons.
	 */
	String describe;
	String name;
	/**
	 * Toggles between the single-date row and the paged list. When the date request returns
	 * nothing, it also shows "暂无数据".
	 */
	@BindView(id = R.id.tv_depamoreordertime, canClick = true)TextView tv_depamoreordertime;
	@BindView(id = R.id.include_depa, canClick = false)
	private View include_depa;
	@BindView(id = R.id.btn_depaintruduction, canClick = true)
	private Button btn_depaintruduction;
	@BindView(id = R.id.iv_depahead, canClick = true)
	RoundAngleImageView iv_depahead;
	@BindView(id = R.id.tv_depa, canClick = true)
	TextView tv_depa;
	@BindView(id = R.id.lv_depa, canClick = false)
	HorizontalListView lv_depa;
	@BindView(id = R.id.tv_depaordertime, canClick = true)
	TextView tv_depaordertime;
	@BindView(id = R.id.tv_depaweek, canClick = true)
	TextView tv_depaweek;
	@BindView(id = R.id.btn_depaluck, canClick = true)
	Button btn_depaluck;
	@BindView(id = R.id.tv_depaluck, canClick = true)
	TextView tv_depaluck;
	@BindView(id = R.id.rout_depaordertime, canClick = true)
	private RelativeLayout rout_depaordertime;
	/**
	 * The paged date list, drawn by timeadapter from booklist and redrawn with refresh after every
	 * page change.
	 */
	@BindView(id = R.id.lv_ordertime, canClick = false)
	JListView  lv_ordertime;
	@BindView(id = R.id.tv_nextpage, canClick = true)
	TextView tv_nextpage;
	/**
	 * Bound to tv_pages and used as the "previous page" control, while tv_nextpage moves forward.
	 */
	@BindView(id = R.id.tv_pages, canClick = true)
	TextView tv_onpages;
	@BindView(id = R.id.btn_doctorintruduction, canClick = true)
	private Button btn_doctorintruduction;
	@BindView(id = R.id.include_doctor, canClick = false)
	private View include_doctor;
	@BindView(id = R.id.tv_bachelor_doctor, canClick = false)
	TextView tv_bachelor_doctor;
	@BindView(id = R.id.iv_orderdoctorhead, canClick = true)
	RoundAngleImageView iv_orderdoctorhead;
	@BindView(id = R.id.tv_orderdoctorname, canClick = true)
	TextView tv_orderdoctorname;
	@BindView(id = R.id.tv_orderdoctortitle, canClick = true)
	TextView tv_orderdoctortitle;
	@BindView(id = R.id.tv_orderdoctordape, canClick = true)
	TextView tv_orderdoctordape;
	@BindView(id = R.id.rlout_ordertime, canClick = false)
	private RelativeLayout rlout_ordertime;
	
	/**
	 * The "id" extra, sent unchanged as the id parameter of the detail request.
	 */
	private String ids;
//	是否已展开更多可预约时间
	private boolean iscick;
	/**
	 * Written by timeadapter.getCount as the row count of a short final page; no other code here
	 * reads it.
	 */
	int lastpage;

	/**
	 * 获取挂号信息
	 */
	private BaseCommand<OrderDepaBean> commanddoctor=new BaseCommand<OrderDepaBean>(){

		/**
		 * 操作失败
		 */
		@Override
		public void failure(int code, String errorMessage) {
			// A server-side failure shows the server message as a toast before closing the wait
			// dialog, while error only closes it.
			super.failure(code, errorMessage);
			showToast(context, errorMessage);
			dismiss();
		}

		/**
		 * 操作成功
		 * @param t
		 */
		@Override
		public void success(OrderDepaBean t) {

			// Closes the dialog opened by fillData, stores the doctor bean, fills the doctor
			// header and then starts the date request.
			dismiss();
			// The bean is appended, but the adapter and the click handler always read get(0), so
			// they use the first bean loaded.
			orderdepabeanlist.add(t);
			doctoradapter.notifyDataSetChanged();
			lv_depa.setAdapter(doctoradapter);

			describe=t.getDescribe();
			name=t.getName();
			tv_bachelor_doctor.setText("推荐医生");
			iv_orderdoctorhead.setScaleType(ImageView.ScaleType.FIT_XY);
			BitmapUtils bitmapUtils=new BitmapUtils(context);
			bitmapUtils.configDefaultLoadingImage(R.drawable.doctor);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.doctor);
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			bitmapUtils.display(iv_orderdoctorhead, t.getLogoUrl());
			tv_orderdoctorname.setText(t.getName());
			tv_orderdoctortitle.setText(t.getTitle());//职称（主任医师/副主任医师）
			tv_orderdoctordape.setText(t.getDepaTypeName());
			lv_depa.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent=new Intent(context, OrderDepasActivity.class);
					// The id here equals the row position because doctoradapter.getItemId returns
					// the position, so it indexes the same doctor list that the adapter drew.
					intent.putExtra("id", orderdepabeanlist.get(0).getDoctorList().get((int) id).getId_());
					intent.putExtra("type","doctor");
					startActivity(intent);
					// Opens a fresh copy of this screen in doctor mode and closes the current one,
					// so the user does not stack screens.
					finish();
				}
			});
			
			// Chains straight into the date lookup, using the code, resource type and resource
			// level from the loaded bean.
			GetTimeResource(t.getCode(),t.getResourceType(),t.getResourceLevel());
		}

		/**
		 * 获取Action名称
		 * @return
		 */
		@Override
		public String getAction() {
			return HospitalApi.getDoctorDetailsPath;
		}

		/**
		 * 获取Class类型
		 * @return
		 */
		@Override
		public Class<OrderDepaBean> getClz() {
			return OrderDepaBean.class;
		}

		/**
		 * 请求错误信息
		 */
		@Override
		public void error(Throwable arg0) {
			super.error(arg0);
			dismiss();
		}
	};
	/**
	 * Department counterpart of commanddoctor: it posts to the department-details path and fills
	 * the department header instead of the doctor card.
	 */
	private BaseCommand<OrderDepaBean> commanddepa=new BaseCommand<OrderDepaBean>(){
		
		/**
		 * 操作失败
		 */
		@Override
		public void failure(int code, String errorMessage) {
			super.failure(code, errorMessage);
			showToast(context, errorMessage);
			dismiss();
		}

		/**
		 * 操作成功
		 * @param t
		 */
		@Override
		public void success(OrderDepaBean t) {
			
			dismiss();
			orderdepabeanlist.add(t);
			int index=orderdepabeanlist.size();
			doctoradapter.notifyDataSetChanged();
			lv_depa.setAdapter(doctoradapter);

			describe=t.getDescribe();
			name=t.getName();
			// Sets the default department image as the background, and BitmapUtils then loads the
			// logo over it with the same image as its loading and failure placeholder.
			iv_depahead.setBackgroundResource(R.drawable.ic_defaultdepartment);
			BitmapUtils bitmapUtils=new BitmapUtils(context);
			bitmapUtils.configDefaultLoadingImage(R.drawable.ic_defaultdepartment);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_defaultdepartment);
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			bitmapUtils.display(iv_depahead, t.getLogoUrl());
			tv_depa.setText(t.getName());
			lv_depa.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					Intent intent=new Intent(context, OrderDepasActivity.class);
					intent.putExtra("id", orderdepabeanlist.get(0).getDoctorList().get((int) id).getId_());
					intent.putExtra("type","doctor");
					startActivity(intent);
					finish();
				}
			});

			GetTimeResource(t.getCode(),t.getResourceType(),t.getResourceLevel());
		}

		/**
		 * 获取Action名称
		 * @return
		 */
		@Override
		public String getAction() {
			return HospitalApi.getDepaDetailsPath;
		}

		/**
		 * 获取Class类型
		 * @return
		 */
		@Override
		public Class<OrderDepaBean> getClz() {
			return OrderDepaBean.class;
		}

		/**
		 * 请求错误信息
		 */
		@Override
		public void error(Throwable arg0) {
			super.error(arg0);
			dismiss();
		}
	};
	/**
	 * Draws the horizontal doctor strip from the doctor list of the first loaded bean, with one
	 * item_doctor row per doctor.
	 */
	BaseAdapter doctoradapter=new BaseAdapter() {
		DoctorViewHolder holder=null;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			holder=new DoctorViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_doctor, parent,false);
			holder.iv_doctorhead=(RoundAngleImageView) convertView.findViewById(R.id.iv_doctorhead);
			holder.tv_doctorname=(TextView) convertView.findViewById(R.id.tv_doctorname);
			// Each head image loads with RGB_565 and uses the doctor drawable while loading and on
			// failure.
			String logoUrl=orderdepabeanlist.get(0).getDoctorList().get(position).getHead();
			holder.iv_doctorhead.setScaleType(ImageView.ScaleType.FIT_XY);
			BitmapUtils bitmapUtils=new BitmapUtils(context);
			bitmapUtils.configDefaultLoadingImage(R.drawable.doctor);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.doctor);
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			bitmapUtils.display(holder.iv_doctorhead, logoUrl);
			holder.tv_doctorname.setText(orderdepabeanlist.get(0).getDoctorList().get(position).getDoctorName());
			return convertView;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public Object getItem(int position) {
			// Returns the position rather than a bean; the click handlers rely only on the id.
			return position;
		}
		
		@Override
		public int getCount() {
			// Returns zero until a detail success has added a bean, so the strip stays empty
			// before that.
			if(orderdepabeanlist.size()>0){
				if(orderdepabeanlist.get(0).getDoctorList().size()>0){
					return orderdepabeanlist.get(0).getDoctorList().size();
								}else{
									return 0;
								}
			}else{
				return  0;
			}
		}
	}; 
	class DoctorViewHolder{
		public TextView tv_doctorname;
		public RoundAngleImageView iv_doctorhead;
	}

	/**
	 * Asks for the first 100 bookable dates in one request. Paging of seven per page happens here
	 * on the client and never calls the server again.
	 */
	final void GetTimeResource(String deptCode,String appointmentType,String resourceLevel){
		if (NetUtil.checkNet(context)) {
			showDialog("请稍等...");
			FindBookResourceTo to = new FindBookResourceTo();
			to.setDeptCode(deptCode);
			to.setAppointmentType(appointmentType);
			to.setResourceLevel(resourceLevel);
			to.setPageNo(1);
			to.setPageSize(100);
			// The token is attached only when the user has one, so anonymous users can still see
			// the dates.
			if(Utils.isEmpty(getUserBean().getToken())){
			}else{
				to.setToken(getUserBean().getToken());
			}
			commandresource.request(to,3).post();
		} else {
			Util.showToast(
					context,
					getResources().getString(R.string.noNetWork));
		}
	}
	/**
	 * Receives the bookable dates, fills the single "next date" row and prepares page 1 of the
	 * expanded list.
	 */
	private BaseCommand<ArrayList<FindBookResourceBean>> commandresource=new BaseCommand<ArrayList<FindBookResourceBean>>(){
		
		@Override
		public void error(Throwable e) {
			super.error(e);
			dismiss();
		}
		@Override
		public void failure(int code, String errorMessage) {
			super.failure(code, errorMessage);
			dismiss();
		}
		@Override
		public void success(ArrayList<FindBookResourceBean> t) {
			dismiss();
			// Appends rather than replaces, so a second success adds to the list already held.
			bookresourcelist.addAll(t);
			// Example: with page 1 and 10 dates, endindex is 7 and booklist covers items 0 to 6;
			// with 4 dates it is clamped to 4.
			int endindex=page*pagesize;
			if(page*pagesize>bookresourcelist.size()){
				endindex=bookresourcelist.size();
			}
			// subList gives a view backed by bookresourcelist, so booklist must be rebuilt
			// whenever page changes.
			booklist=bookresourcelist.subList((page-1)*pagesize, endindex);//截取从哪到哪的数
			lv_ordertime.setAdapter(timeadapter);
			lv_ordertime.refresh();
			// The first date of the slice fills the single row: its date is shown as month and
			// day, with its weekday, and it gets either a booking button or the "full" label.
			if(t.size()>0){
				
				Date date=stringToDate(booklist.get(0).getBookDate(), "yyyy-MM-dd");
				SimpleDateFormat formater = new SimpleDateFormat("MM月dd日");//这种格式可以自由设定 ，比如："yyyy年M月d日"
				String dateString = formater.format(date);
				tv_depaordertime.setText(dateString);
				String week=DateUtil.getWeek(booklist.get(0).getBookDate());
				tv_depaweek.setText(week);
				if(booklist.get(0).getRemainCount()>0){  //有号
					btn_depaluck.setText("预约");
					btn_depaluck.setVisibility(View.VISIBLE);
					
				}else{
					tv_depaluck.setText("本日号满");
					tv_depaluck.setVisibility(View.VISIBLE);
				}
				
			}else{
				tv_depamoreordertime.setVisibility(View.VISIBLE);
				tv_depamoreordertime.setText("暂无数据");
			}
			// With more than one date, the pager stays hidden until the user expands the list with
			// the "more" toggle.
			if(t.size()>1){
				tv_nextpage.setVisibility(View.GONE);
				tv_onpages.setVisibility(View.GONE);
				tv_depamoreordertime.setVisibility(View.VISIBLE);
			}
		}
		// Together with getClz, this declares the response as a List whose elements are
		// FindBookResourceBean.
		@Override
		public Class<?> getType() {
			return FindBookResourceBean.class;
		}
		@Override
		public Class<?> getClz() {
			return List.class;
		}
		@Override
		public String getAction() {
			return HospitalApi.findBookResourcePath;
		}
		@Override
		public void page(PageBean page) {
		}
	};

	/**
	 * Parses with the given pattern and returns null when parsing fails, after printing the stack
	 * trace.
	 */
	static Date stringToDate(String strtime,String format) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		Date java_date = null ;
		try {
			java_date = dateFormat.parse(strtime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return java_date;
	}
	/**
	 * 加载页面数据
	 */
	@Override
	public void fillData() {
		// Posts the department or doctor detail request as an "id=...&token=..." query string. Any
		// exception is printed and not rethrown.
		try {
			if (NetUtil.checkNet(context)) {
				showDialog("请稍等...");
				String token=null;
				if(Utils.isEmpty(getUserBean().getToken())){
				}else{
					token=getUserBean().getToken();
				}
				if(type.equals("depa")){
					commanddepa.request("id="+ids+"&token="+token, 2).post();
				}else{
					commanddoctor.request("id="+ids+"&token="+token, 2).post();
				}
			} else {
				Util.showToast(
											context,
											getResources().getString(R.string.noNetWork));
			}
		} catch (Exception e) {
			System.out.println(e);
		}
	}
	/**
	 * 初始化页面信息
	 */
	@Override
	public void findView() {
		// Shows only the header panel for the current mode and sets the title to match, with the
		// back icon on the left.
		Drawable left = getResources().getDrawable(R.drawable.ic_brack);
		if(type.equals("depa")){
			include_depa.setVisibility(View.VISIBLE);
			include_doctor.setVisibility(View.GONE);
			initTitle(left, "返回", "预约科室", null, null);
			
		}else {
			include_depa.setVisibility(View.GONE);
			include_doctor.setVisibility(View.VISIBLE);
			initTitle(left, "返回", "预约医生", null, null);
		}
	}

	/**
	 * 按钮监听
	 */
	@Override
	protected void onClick(View v) {
		// Handles booking from the single row, the two introduction screens, paging and the expand
		// toggle.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_depaluck:
			// Without a token, a saved login name in the "userloginbase" preferences sends the
			// user to login; otherwise the user goes to mobile registration.
			if(Utils.isEmpty(getUserBean().getToken())){
				if(!Utils.isEmpty(getSharedPreferences("userloginbase", Context.MODE_PRIVATE).getString("loginname", null))){
					Intent intent2=new Intent(context, UserLoginActivity.class);
					intent2.putExtra("orderdepas", "orderdepas");
					startActivity(intent2);
				}else{
					Intent intent2=new Intent(context, UserRegisterMobileActivity.class);
					startActivity(intent2);
				}
			}else{
				Intent intent=new Intent(context, OrderConfirmActivity.class);
				intent.putExtra("mylist", (Serializable)orderdepabeanlist);
				// Books the first slot of the whole list, which is the one shown in the
				// single-slot row.
				intent.putExtra("appresourcelist", (Serializable)bookresourcelist.get(0).getAppResourceList());
				// Converts the server date from "yyyy-MM-dd" into the "yyyy年MM月dd日" text that the
				// confirm screen receives.
				String strtime = new SimpleDateFormat("yyyy年MM月dd日").format(stringToDate(bookresourcelist.get(0).getBookDate(), "yyyy-MM-dd"));
				intent.putExtra("strtime", strtime);
				startActivity(intent);
			}
			break;
		case R.id.btn_depaintruduction:
			Intent intent1=new Intent(context,DepaDescribe.class);
			intent1.putExtra("intruduction", "depa");
			intent1.putExtra("describe", describe);
			intent1.putExtra("name", name);
			startActivity(intent1);
			break;
		case R.id.btn_doctorintruduction:
			Intent intent2=new Intent(context,DepaDescribe.class);
			intent2.putExtra("intruduction", "doctor");
			intent2.putExtra("describe", describe);
			intent2.putExtra("name", name);
			startActivity(intent2);
			break;
		case R.id.tv_nextpage:
			// The page is increased before any check, so the slice below always moves one page
			// forward.
			page++;
			// Ceiling division: 15 dates give 15/7+1 = 3 pages; 14 dates give 3, minus 1 for the
			// exact fit, so 2 pages.
			int count=bookresourcelist.size()/pagesize+1;
			if(bookresourcelist.size()%pagesize == 0){
				count = count-1;
			}
			System.out.println("bookresourcelist.size()   "+bookresourcelist.size());
			System.out.println("pageCount   "+count);
			// Example with 15 dates: moving to page 2 shows both controls, and moving to page 3
			// (equal to the count) hides "next" and keeps "previous".
			if(page<count){
				if(page>1){
					tv_nextpage.setVisibility(View.VISIBLE);
					tv_onpages.setVisibility(View.VISIBLE);
				}
			}else if(page==count){
				tv_nextpage.setVisibility(View.GONE);
				tv_onpages.setVisibility(View.VISIBLE);
			}
			// Same slice rule as the first load: the end is min(page*7, size), so with 15 dates
			// page 3 covers items 14 to 14.
			int endindex=page*pagesize;
			
			if(page*pagesize>bookresourcelist.size()){
				endindex=bookresourcelist.size();
			}
			booklist=bookresourcelist.subList((page-1)*pagesize, endindex);  //截取从哪到哪的数
			lv_ordertime.refresh();
			break;
		case R.id.tv_pages:
			// Returning to page 1 hides "previous", and any later page keeps both controls
			// visible.
			page--;
			if(page==1){
				tv_nextpage.setVisibility(View.VISIBLE);
				tv_onpages.setVisibility(View.GONE);
			}else if(page>1){
				tv_nextpage.setVisibility(View.VISIBLE);
				tv_onpages.setVisibility(View.VISIBLE);
			}
			
			int endindex1=page*pagesize;
			if(page*pagesize>bookresourcelist.size()){
				endindex1=bookresourcelist.size();
			}
			booklist=bookresourcelist.subList((page-1)*pagesize, endindex1);
			lv_ordertime.refresh();
		break;
		case R.id.tv_depamoreordertime:
			// The first tap expands: it swaps the single row for the paged list and labels the
			// toggle "收起". The next tap collapses and hides the pager.
			if(!iscick){
				iscick=true;
				tv_depamoreordertime.setText("收起");
				rlout_ordertime.setVisibility(View.VISIBLE);
				rout_depaordertime.setVisibility(View.GONE);
				// Same page count as the next-page handler. A single page hides both controls, and
				// the last of several pages shows only "previous".
				int pagecount=bookresourcelist.size()/pagesize+1;
				if(bookresourcelist.size()%pagesize == 0){
					pagecount = pagecount-1;
				}
				if(page<pagecount){
					tv_nextpage.setVisibility(View.VISIBLE);
					tv_onpages.setVisibility(View.GONE);
				}else if(page==pagecount){
					if(page>1){
						tv_nextpage.setVisibility(View.GONE);
						tv_onpages.setVisibility(View.VISIBLE);
					}else{
						tv_nextpage.setVisibility(View.GONE);
						tv_onpages.setVisibility(View.GONE);
					}
				}
				int endindex2=page*pagesize;
				if(endindex2>bookresourcelist.size()){
					endindex2=bookresourcelist.size();
				}
				booklist=bookresourcelist.subList((page-1)*pagesize, endindex2);
				lv_ordertime.refresh();
			}else{
				iscick=false;
				tv_depamoreordertime.setText("更多可预约时间");
				tv_nextpage.setVisibility(View.GONE);
				tv_onpages.setVisibility(View.GONE);
				rout_depaordertime.setVisibility(View.VISIBLE);
				rlout_ordertime.setVisibility(View.GONE);
			}
			break;
		}
		
	}
	
	/**
	 * Draws one row per date in booklist, with the date, the weekday and either a booking button
	 * or a "full" label.
	 */
	BaseAdapter timeadapter=new BaseAdapter() {
		TimeListHolder holdertime=null;
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			holdertime=new TimeListHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_timelist, parent,false);
			holdertime.btn_listdepaluck=(Button) convertView.findViewById(R.id.btn_listdepaluck);
			
			holdertime.tv_listdepaordertime=(TextView) convertView.findViewById(R.id.tv_listdepaordertime);
			holdertime.tv_listdepaweek=(TextView) convertView.findViewById(R.id.tv_listdepaweek);
			holdertime.tv_listdepaluck=(TextView) convertView.findViewById(R.id.tv_listdepaluck);
			// The position indexes booklist, the current slice, not the full list, so getCount
			// must match the slice size.
			String strtime=booklist.get(position).getBookDate();
			System.out.println("Adapter:"+strtime);
			final Date date = stringToDate(strtime, "yyyy-MM-dd");
			SimpleDateFormat formater = new SimpleDateFormat("MM月dd日");//这种格式可以自由设定 ，比如："yyyy年M月d日"
 			String dateString = formater.format(date);
			holdertime.tv_listdepaordertime.setText(dateString);
			String week=DateUtil.getWeek(strtime);
			holdertime.tv_listdepaweek.setText(week);
			if(booklist.get(position).getRemainCount()>0){
				holdertime.btn_listdepaluck.setText("预约");
				holdertime.btn_listdepaluck.setVisibility(View.VISIBLE);
			}else{
				holdertime.tv_listdepaluck.setVisibility(View.VISIBLE);
				holdertime.tv_listdepaluck.setText("本日号满");
			}
			
			// Only dates with places left get a click handler, and the handler books that row's
			// own resources and date.
			if(booklist.get(position).getRemainCount()>0){
				holdertime.btn_listdepaluck.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(Utils.isEmpty(getUserBean().getToken())){
							if(!Utils.isEmpty(getSharedPreferences("userloginbase", Context.MODE_PRIVATE).getString("loginname", null))){
								Intent intent2=new Intent(context, UserLoginActivity.class);
								intent2.putExtra("orderdepas", "orderdepas");
								startActivity(intent2);
							}else{
								Intent intent2=new Intent(context, UserRegisterMobileActivity.class);
								startActivity(intent2);
							}
						}else{
							Intent intent=new Intent(context, OrderConfirmActivity.class);
							intent.putExtra("appresourcelist", (Serializable)booklist.get(position).getAppResourceList());
							String strtime = new SimpleDateFormat("yyyy年MM月dd日").format(date);
							intent.putExtra("strtime", strtime);
							intent.putExtra("mylist", (Serializable)orderdepabeanlist);
							startActivity(intent);
						}
					}
				}); 
			}
			return convertView;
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
			// Mirrors the slice size: 5 dates give 5; with 15 dates, pages 1 and 2 give 7, and
			// page 3 gives 7-(21-15) = 1.
			int count=0;
			
			if(pagesize>bookresourcelist.size()){
				count=bookresourcelist.size();
			}else if(page*pagesize<bookresourcelist.size()){
				count=pagesize;
			}else if(page*pagesize-bookresourcelist.size()<pagesize){
				int last=page*pagesize-bookresourcelist.size();
				lastpage=pagesize-last;
				count=lastpage;
			}else{
				count=pagesize;
			}
			return count;
		}
	}; 
	class TimeListHolder{
		public Button btn_listdepaluck;
		public TextView tv_listdepaordertime;
		public TextView tv_listdepaweek;
		public TextView tv_listdepaluck;
	}
	
	/**
	 * Reads the id and type extras before findView and fillData, because both of them depend on
	 * type.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        Bundle bunde = getIntent().getExtras();
        if(null!=bunde){
        	ids=bunde.getString("id");
        	type=bunde.getString("type");
        }
        findView();
        fillData();
    }
}
