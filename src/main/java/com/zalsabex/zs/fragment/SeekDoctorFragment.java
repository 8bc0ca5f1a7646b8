/*
 * Shows a paged, pull-to-refresh list of doctors fetched from the hospital doctors endpoint, and
 * opens OrderDepasActivity for a tapped doctor. onActivityCreated wires the list and requests page
 * 1. getdata builds a SeekDepaTo and posts it through commandseekdoctor: success() appends rows to
 * seekdoctorlist, which backs doctoradapter, and page() copies the server's page number into
 * pageNo. page() also empties the list when that number is 1 and stops load-more once the last
 * page is reached. onRefresh clears everything and asks for page 1 again, while onLoadMore asks
 * for pageNo + 1 unless the noLoad flag is set.
 */
package com.zalsabex.zs.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.actions.HospitalApi;
import com.zalsabex.zs.activitys.main.OrderDepasActivity;
import com.zalsabex.zs.base.BaseFragment;
import com.zalsabex.zs.base.PageBean;
import com.zalsabex.zs.bean.main.firstvisit.SeekDepaTo;
import com.zalsabex.zs.bean.main.firstvisit.SeekDoctorBean;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.RoundAngleImageView;
import com.zalsabex.zs.widget.pulllistview.PullListView;
import com.zalsabex.zs.widget.pulllistview.PullListView.IXListViewListener;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import util.Util;
import util.ui.BindView;

@Layout(R.layout.view_seekdoctor)
public class SeekDoctorFragment<include> extends BaseFragment implements IXListViewListener {

	Context context;
	@BindView(id = R.id.lv_seekdoctor, canClick = false)
	PullListView lv_seekdoctor;

	@BindView(id = R.id.viewNodatamedoctor, canClick = false)
	include viewNodatamedoctor;
	/**
	 * Rows shown by doctoradapter. success() appends to it and clearData empties it, so its
	 * contents grow across pages until a refresh.
	 */
	List<SeekDoctorBean> seekdoctorlist = new ArrayList<SeekDoctorBean>();
	@Override
	protected void onClick(View v) {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();

		finview();
		// The first load uses an empty name filter and page 1, since pageNo starts at 1.
		getdata("",pageNo, pageSize);
	}

	private void finview(){
		lv_seekdoctor .setXListViewListener(this);
		lv_seekdoctor.setPullLoadEnable(true);
		lv_seekdoctor.setAdapter(doctoradapter);
		lv_seekdoctor.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				if (null != seekdoctorlist) {
					int size = seekdoctorlist.size();
					// getItemId returns the position, so id indexes this list. Ids outside
					// 0..size-1 are ignored so that get() cannot throw.
					if (id >= 0 && size > 0 && id < size) {
						Intent intent = new Intent(context, OrderDepasActivity.class);
						intent.putExtra("id", seekdoctorlist.get((int)id).getDoctorId());
						intent.putExtra("type", "doctor");
						startActivity(intent);
						
					}
				}
			}

			
		});
	}
	/**
	 * Holds the last page number the server reported, because page() overwrites it on each reply.
	 */
	int pageNo = 1;
	private int pageSize = AppConfig.maxRetries;
	/**
	 * Posts a request only when the network is up, showing a wait dialog first; otherwise it
	 * toasts and stops both list spinners. Any exception is printed and swallowed.
	 */
	private void getdata( String nameDoctor,int start, int pageSize) {

		try{
			if(NetUtil.checkNet(context)){
				showDialog("请稍等...");
				SeekDepaTo seekDoctorTo = new SeekDepaTo();
				seekDoctorTo.setDepaOrDoctorName(nameDoctor);
				seekDoctorTo.setHosCode("01");
				seekDoctorTo.setPageNo(start);
				seekDoctorTo.setPageSize(pageSize);
				// The token is attached only when the signed-in user has a non-empty one.
				if(!Utils.isEmpty(getUserBean().getToken())){
					seekDoctorTo.setToken(getUserBean().getToken());
				}	
				commandseekdoctor.request(seekDoctorTo,2).post();
				
			}else{
				Util.showToast(context, getResources().getString(R.string.noNetWork));
				// Without this, a pull that fails for lack of network would leave the refresh or
				// load-more indicator spinning.
				noLoad();
			}
		}catch (Exception e) {
			System.out.println("SeekDoctor" + e);
		}
	
		}
	
	/**
	 * Set by onRefresh and consumed by page(), which stamps the refresh time on the list and then
	 * resets the flag.
	 */
	boolean isRefresh;

	/**
	 * getClz and getType hand BaseCommand List and SeekDoctorBean as the reply's shape, and
	 * getAction selects the doctors path.
	 */
	private BaseCommand<ArrayList<SeekDoctorBean>> commandseekdoctor = new BaseCommand<ArrayList<SeekDoctorBean>>() {

		@Override
		public Class<?> getClz() {
			return List.class;
		}

		@Override
		public Class<?> getType() {
			return SeekDoctorBean.class;
		}

		@Override
		public String getAction() {
			return HospitalApi.getDoctorsPath;
		}

		@Override
		public void success(ArrayList<SeekDoctorBean> t) {
			SeekDoctorFragment.this.dismiss();
			seekdoctorlist.addAll(t);
			doctoradapter.notifyDataSetChanged();

			// Visibility follows the size of this reply alone, not the size of the whole
			// accumulated list.
			if(t.size()>0){
				((View) viewNodatamedoctor).setVisibility(View.GONE);
			}else{
				((View) viewNodatamedoctor).setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void error(Throwable err) {
			super.error(err);
			SeekDoctorFragment.this.dismiss();
		}

		@Override
		public void failure(int msgId, String msgTxt) {
			super.failure(msgId, msgTxt);
			SeekDoctorFragment.this.dismiss();
			// A failure also stops the spinners so the user can pull again.
			noLoad();
		}

		@Override
		public void page(PageBean p) {
			super.page(p);
			pageNo =p.getPageNo();
			if(pageNo == 1){
				clearData();
				
			}
			noLoad();
			// Once the reply is the last page, noLoad blocks later load-more pulls. For example,
			// with totalPage 3 a reply for page 3 sets noLoad to true and disables pull-load.
			if(pageNo == p.getTotalPage()){
				noLoad = true;
				lv_seekdoctor.showNodata();
				lv_seekdoctor.setPullLoadEnable(false);
					 
			}
				// A total below 1 means the search has no pages at all.
				if (p.getTotalPage() < 1) {
				  lv_seekdoctor.showNodata();
			}
			if (isRefresh) {
				System.out.println("isRefresh==="+isRefresh);
				
				lv_seekdoctor.setRefreshTime(Utils.getCurrentDate());
				isRefresh = false;	
			}
		}
	};

	private boolean isfirst;
	
	/**
	 * Set when the last page arrives; onRefresh clears it again.
	 */
	boolean noLoad;
	@Override
	public void onRefresh() {
		// Clearing and resetting pageNo before the request makes the refreshed list start from
		// page 1 with no stale rows.
		clearData();
		pageNo = 1;
		isRefresh = true;
		getdata("",pageNo, pageSize);
		noLoad = false;
	}

	/**
	 * Re-enables pull-load, which page() or onLoadMore may have switched off, then empties the
	 * rows and redraws.
	 */
	public void clearData(){
		lv_seekdoctor.setPullLoadEnable(true);
		if(seekdoctorlist !=null){
			seekdoctorlist.clear();
		}
		doctoradapter.notifyDataSetChanged();
		
	}
	/**
	 * Shares its name with the noLoad flag but only stops both list indicators.
	 */
	final void noLoad(){
		lv_seekdoctor.stopRefresh();
		
		lv_seekdoctor.stopLoadMore();
	}
	
	@Override
	public void onLoadMore() {
			
		if(!noLoad){
			// The next page is requested without advancing pageNo; page() sets pageNo from the
			// server's reply, so a failed request is retried on the next pull.
			getdata("",pageNo + 1,pageSize);
			
		}else{
			lv_seekdoctor.setPullLoadEnable(false);
		}
	}

	/**
	 * Reads seekdoctorlist directly. getItem returns the position rather than a bean.
	 */
	BaseAdapter doctoradapter = new BaseAdapter() {
		private ViewHolder holder = null;

		@Override
		public int getCount() {
			return seekdoctorlist.size();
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
			// Each call inflates a new row and a new holder, so convertView is never reused.
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_seekdoctor_ll, parent, false);
			holder.iv_seekdoctorhead = (RoundAngleImageView)convertView.findViewById(R.id.iv_seekdoctorhead); 
			holder.view_seekdoctor = (View)convertView.findViewById(R.id.view_seekdoctor); 
			holder.tv_seedoctorname = (TextView) convertView.findViewById(R.id.tv_seedoctorname);
			holder.tv_seekdoctortitle = (TextView) convertView.findViewById(R.id.tv_seekdoctortitle);
			holder.tv_seedoctordepa = (TextView) convertView.findViewById(R.id.tv_seedoctordepa); 
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status); 
			
			convertView.setTag(holder);
			SeekDoctorBean doctorbean = seekdoctorlist.get(position);
			holder.tv_seedoctorname.setText(doctorbean.getDoctorName());
			holder.tv_seekdoctortitle.setText(doctorbean.getTitle());
			holder.tv_seedoctordepa.setText(doctorbean.getDepaName());
			
			holder.iv_seekdoctorhead.setScaleType(ScaleType.FIT_XY);
			// Each row gets its own BitmapUtils with the doctor drawable as both loading and
			// failure placeholder, decoding to RGB_565.
			BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
			bitmapUtils.configDefaultLoadingImage(R.drawable.doctor);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.doctor);
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			
			bitmapUtils.display(holder.iv_seekdoctorhead,doctorbean.getHead());
			
			// Each getView replaces the list's scroll listener with one tied to this row's loader,
			// which pauses loading during flings but not during normal scrolls.
			lv_seekdoctor.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false, true));

			// The status text is set when the status has a value; codes 0, 1 and 2 map to
			// bookable, suspended and fully booked, and any other code leaves the text from the
			// layout.
			if (!Utils.isEmpty(String.valueOf(doctorbean.getStatus()))) {
				if (doctorbean.getStatus()==0) {
					holder.tv_status.setText("可预约");
				}else if (doctorbean.getStatus()==1) {
					holder.tv_status.setText("停诊");
				}else if (doctorbean.getStatus()==2) {
					holder.tv_status.setText("约满");
				}
			}
			
			
			
			
			return convertView;
		}

	};

	class ViewHolder {
		public RoundAngleImageView iv_seekdoctorhead;
		public View view_seekdoctor;
		public TextView tv_seedoctorname;
		public TextView tv_seekdoctortitle;
		public TextView tv_seedoctordepa;
		public TextView tv_status;

	}

	

	

}
