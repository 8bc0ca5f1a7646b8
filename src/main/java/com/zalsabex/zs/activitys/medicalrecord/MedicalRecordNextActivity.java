/*
 * Shows one visit's header (patient, illness, date, department, doctor, avatar) from a
 * MedicalRecordBean passed in the launching intent, then fills a pull-to-refresh list with that
 * visit's detail items, fetched page by page. onCreate reads the bean, findView fills the header,
 * and getdata posts a paged request whose callbacks append rows and track pageNo and noLoad.
 * Pull-down calls onRefresh to clear the list and restart at page 1, while pull-up calls
 * onLoadMore to ask for the next page until the last page has arrived. Tapping a row's report link
 * posts a second request and opens ReportActivity with the returned reports.
 */
package com.zalsabex.zs.activitys.medicalrecord;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalsabex.zs.bean.visitsRecord.GetCheckReportBean;
import com.zalsabex.zs.bean.visitsRecord.MedicalRecordBean;
import com.zalsabex.zs.bean.visitsRecord.MedicalRecordTo;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.RoundAngleImageView;
import com.zalsabex.zs.widget.pulllistview.PullListView;
import com.zalsabex.zs.widget.pulllistview.PullListView.IXListViewListener;
import com.lidroid.xutils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import util.Util;
import util.ui.BindView;

/**
 * 就诊详情列表页面
 */
@Layout(R.layout.view_medicalrecordnext)
public class MedicalRecordNextActivity extends BaseActivity implements BaseInterfaceActivity, IXListViewListener {

    /** The tv_nextmedicalrecordswho. */
    @BindView(id = R.id.tv_nextmedicalrecordswho, canClick = false)
    private TextView tv_nextmedicalrecordswho;

    /** The tv_nextmedicalrecordsill. */
    @BindView(id = R.id.tv_nextmedicalrecordsill, canClick = false)
    private TextView tv_nextmedicalrecordsill;

    /** The tv_nextmedicalrecordstime. */
    @BindView(id = R.id.tv_nextmedicalrecordstime, canClick = false)
    private TextView tv_nextmedicalrecordstime;

    /** The tv_nextmedicalrecordstype. */
    @BindView(id = R.id.tv_nextmedicalrecordstype, canClick = false)
    private TextView tv_nextmedicalrecordstype;

    /** The tv_nextmedicalrecordsdepa. */
    @BindView(id = R.id.tv_nextmedicalrecordsdepa, canClick = false)
    private TextView tv_nextmedicalrecordsdepa;

    /** The tv_nextmedicalrecordsdoctor. */
    @BindView(id = R.id.tv_nextmedicalrecordsdoctor, canClick = false)
    private TextView tv_nextmedicalrecordsdoctor;

    /** The iv_medicalrecordshead. */
    @BindView(id = R.id.iv_medicalrecordshead, canClick = false)
    private RoundAngleImageView iv_medicalrecordshead;

    /** The lv_medicalrecordnext. */
    @BindView(id = R.id.lv_medicalrecordnext, canClick = false)
    PullListView lv_medicalrecordnext;

    /** The context. */
    Context context;

    /** The medical record bean. */
    private MedicalRecordBean medicalBean;

    /** The is refresh. */
    boolean isRefresh;
    /** The medical record list s. */
    List<MedicalRecordBean> medicalRecordlist = new ArrayList<MedicalRecordBean>();

    /** The no load. */
    boolean noLoad;

    /** The page no. */
    int pageNo = 1;

    /** The max pagesize. */
    private int pageSize = AppConfig.maxRetries;


    /** 就诊详情. */
    private BaseCommand<ArrayList<MedicalRecordBean>> command = new BaseCommand<ArrayList<MedicalRecordBean>>() {

        // Handles one page of visit detail items; the adapter is set only on the first success, so
        // later pages keep the list's scroll position.
        @Override
        public void success(ArrayList<MedicalRecordBean> result) {
            // Closes the loading dialog that getdata opened before it posted the request.
            dismiss();
            if (lv_medicalrecordnext.getAdapter() == null) {
                lv_medicalrecordnext.setAdapter(adapter);
            }
            // Rows are appended, not replaced; the list is emptied only by clearData, which runs
            // on refresh and when page() reports page 1.
            medicalRecordlist.addAll(result);
            adapter.notifyDataSetChanged();

        }

        @Override
        public void page(PageBean pb) {
            super.page(pb);
            // The server's page number replaces the local counter, so later load-more requests
            // continue from the page the server actually returned.
            pageNo = pb.getPageNo();
            if (pageNo == 1) {
                clearData();
            }
            // Ends any running pull-down or pull-up animation, whatever page this is.
            noLoad();
            // Example: with totalPage 3, the reply for page 3 sets noLoad, shows the no-data
            // footer and turns off pull-up, so onLoadMore sends no further requests.
            if (pageNo == pb.getTotalPage()) {
                noLoad = true;
                lv_medicalrecordnext.showNodata();
                lv_medicalrecordnext.setPullLoadEnable(false);
            }
            // A total of zero means the visit has no items; pageNo 1 does not match that total, so
            // this separate check shows the no-data footer.
            if (pb.getTotalPage() < 1) {
                lv_medicalrecordnext.showNodata();
            }
            // isRefresh is set only by onRefresh, so the refresh time label changes only for
            // pull-down reloads, not for the first load or for load-more.
            if (isRefresh) {
                System.out.println("isRefresh===" + isRefresh);
                lv_medicalrecordnext.setRefreshTime(Utils.getCurrentDate());
                isRefresh = false;
            }
        }

        @Override
        public void failure(int error, String msg) {
            super.failure(error, msg);
            dismiss();
            noLoad();
            // Rolls back the increment made by onLoadMore so the next pull-up retries the same
            // page; a failing page 3 leaves pageNo at 2, and pageNo never goes below 1.
            if (pageNo > 1) {
                pageNo -= 1;
            }
        }

        @Override
        public void error(Throwable arg0) {
            super.error(arg0);
            dismiss();
            noLoad();
            // Thrown errors get the same dialog close, indicator stop and page rollback as server
            // failures.
            if (pageNo > 1) {
                pageNo -= 1;
            }
        }

        @Override
        public Class<?> getType() {

            // Element type for this command's result, paired with the List container class from
            // getClz.
            return MedicalRecordBean.class;
        }

        @Override
        public Class<?> getClz() {

            return List.class;
        }

        @Override
        public String getAction() {

            return HospitalApi.visitDetailsPath;
        }
    };

    /** The adapter. */
    BaseAdapter adapter = new BaseAdapter() {
        // The holder is a shared field that is rebuilt on each getView call and is not stored on
        // the row view.
        ViewHolder holder = null;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Each call inflates a new row and ignores convertView, so every row gets fresh views.
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_medicalrecordnext, parent, false);
            holder.iv_mrimage = (ImageView) convertView.findViewById(R.id.iv_mrimage);
            holder.tv_lisname = (TextView) convertView.findViewById(R.id.tv_lisname);
            holder.tv_checkreport = (TextView) convertView.findViewById(R.id.tv_checkreport);
            final MedicalRecordBean bean = medicalRecordlist.get(position);
            holder.tv_lisname.setText(bean.getTitle());
            // Only type "jc" hides the report link and only "jy" shows it; any other type keeps
            // the layout's default visibility.
            if (bean.getType().equals("jc")) {
                holder.tv_checkreport.setVisibility(View.GONE);
            } else if (bean.getType().equals("jy")) {
                holder.tv_checkreport.setVisibility(View.VISIBLE);
            }
            // The listener captures this row's bean, so a tap requests the report for that row's
            // reportId.
            holder.tv_checkreport.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (NetUtil.checkNet(context)) {
                        showDialog("请稍等...");
                        // Sent as a form-style string of reportCode and the user's token; the
                        // reply is handled by commandcheckreport.
                        commandcheckreport.request("reportCode=" + bean.getReportId() + "&token=" + getUserBean().getToken(), 2).post();
                    } else {
                        Util.showToast(context, getResources().getString(R.string.noNetWork));
                    }
                }
            });
            return convertView;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public Object getItem(int position) {

            // Returns the position itself, not the bean; row data must be read from
            // medicalRecordlist.
            return position;
        }

        @Override
        public int getCount() {

            // The row count follows medicalRecordlist, so each notifyDataSetChanged after an add
            // or clear redraws the list.
            return medicalRecordlist.size();
        }
    };

    /**
     * Called after every reply, failure, error and offline attempt so neither list indicator stays
     * spinning.
     */
    final void noLoad() {
        lv_medicalrecordnext.stopRefresh();
        lv_medicalrecordnext.stopLoadMore();
    }

    /**
     * Clear data.
     */
    public void clearData() {
        // Pull-up is re-enabled here because page() turns it off once the last page arrives.
        lv_medicalrecordnext.setPullLoadEnable(true);
        if(null != medicalRecordlist){
            medicalRecordlist.clear();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The Class ViewHolder.
     */
    class ViewHolder {

        /** The iv_mrimage. */
        public ImageView iv_mrimage;

        /** The tv_lisname. */
        public TextView tv_lisname;

        /** The tv_checkreport. */
        public TextView tv_checkreport;
    }

    /**
     * Handles the report lookup started from a row's link: a non-empty result is passed whole to
     * ReportActivity under the "result" key, and an empty one shows a not-found toast.
     */
    BaseCommand<ArrayList<GetCheckReportBean>> commandcheckreport = new BaseCommand<ArrayList<GetCheckReportBean>>() {

        @Override
        public void success(ArrayList<GetCheckReportBean> result) {
            dismiss();
            if (result.size() > 0) {
                Intent intent = new Intent(context, ReportActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("result", result);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Utils.toast("未查找到报告单");
            }

        }

        // The report lookup is not paged, so page info is ignored.
        @Override
        public void page(PageBean pb) {

        }

        @Override
        public void failure(int error, String msg) {
            super.failure(error, msg);

            // Closes the "please wait" dialog shown before the post, so a failed lookup does not
            // leave it open.
            dismiss();
        }

        @Override
        public void error(Throwable arg0) {
            super.error(arg0);

            dismiss();
        }

        @Override
        public Class<?> getType() {

            return GetCheckReportBean.class;
        }

        @Override
        public Class<?> getClz() {

            return List.class;
        }

        @Override
        public String getAction() {

            return HospitalApi.getCheckReportPath;
        }

    };

    @Override
    public void fillData() {

    }

    @Override
    public void findView() {
        initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回", "就诊详情", null, null);
        // A kinship of "-1" shows "我"; any other value shows the relative's real name followed by
        // the kinship name in brackets.
        if (medicalBean.getKinshipEntity().getKinship().equals("-1")) {
            tv_nextmedicalrecordswho.setText("我");
        } else {
            tv_nextmedicalrecordswho.setText(medicalBean.getKinshipEntity().getRealName() + "(" + medicalBean.getKinshipEntity().getKinshipName() + ")");
        }
        tv_nextmedicalrecordsill.setText(medicalBean.getIllName());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        // getDate is parsed as a long millisecond value and formatted as yyyy年MM月dd日; a
        // non-numeric value throws NumberFormatException.
        tv_nextmedicalrecordstime.setText(sdf.format(Long.valueOf(medicalBean.getDate())));
        tv_nextmedicalrecordsdepa.setText(medicalBean.getDeptName());
        tv_nextmedicalrecordsdoctor.setText(medicalBean.getDocName());

        // Routes the list's pull-down to onRefresh and its pull-up to onLoadMore.
        lv_medicalrecordnext.setXListViewListener(this);
        lv_medicalrecordnext.setPullLoadEnable(true);
        iv_medicalrecordshead.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loads the avatar asynchronously with xUtils BitmapUtils, showing the doctor drawable
        // both while loading and on failure, decoded as RGB_565 to use two bytes per pixel.
        BitmapUtils xu_head = new BitmapUtils(context);
        xu_head.configDefaultLoadingImage(R.drawable.doctor);
        xu_head.configDefaultLoadFailedImage(R.drawable.doctor);
        xu_head.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        xu_head.display(iv_medicalrecordshead, medicalBean.getKinshipEntity().getHead());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // medicalBean must be read before findView and getdata, because both dereference it.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            medicalBean = (MedicalRecordBean) bundle.getSerializable("MedicalRecordBean");
        }
        findView();
        // The first request uses pageNo 1 and a page size taken from AppConfig.maxRetries.
        getdata(pageNo, pageSize);
    }

    /**
     * 获取数据.
     *
     * @param pageNo the page no
     * @param pageSize the page size
     */
    private void getdata(int pageNo, int pageSize) {
        if (NetUtil.checkNet(context)) {
            showDialog();
            MedicalRecordTo to = new MedicalRecordTo();
            // The request carries the visit's cureNo as a string, the page window and the user's
            // token.
            to.setCureNo(String.valueOf(medicalBean.getCureNo()));
            to.setPageNo(pageNo);
            to.setPageSize(pageSize);
            to.setToken(getUserBean().getToken());
            command.request(to, 2).post();
        } else {
            // When offline, this shows a toast, stops the indicators and undoes the load-more
            // increment, as the failure callback does.
            Util.showToast(context, getResources().getString(R.string.noNetWork));
            noLoad();
            if (this.pageNo > 1) {
                this.pageNo -= 1;
            }
        }
    }

    @Override
    public void onLoadMore() {
        // noLoad stays false until the last page arrives; until then each pull-up advances pageNo
        // before the request, and a failure rolls it back.
        if (!noLoad) {
            pageNo += 1;
            getdata(pageNo, pageSize);
        } else {
            lv_medicalrecordnext.setPullLoadEnable(false);
        }
    }


    @Override
    public void onRefresh() {
        // Empties the rows at once; pageNo then resets to 1 and isRefresh makes page() stamp the
        // refresh time.
        clearData();
        pageNo = 1;
        isRefresh = true;
        getdata(pageNo, pageSize);
        // noLoad is cleared after the post so that pull-up can load more again once page 1
        // returns.
        noLoad = false;
    }

}
