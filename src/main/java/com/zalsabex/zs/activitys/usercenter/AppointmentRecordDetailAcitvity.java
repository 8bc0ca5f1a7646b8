/*
 * Shows the details of one appointment record and lets the user cancel a still-booked appointment
 * for a refund. onCreate reads a record, an open type and a record id from the intent extras, then
 * calls findView. findView fills the views straight from the passed record, or, when the open type
 * is 104, first fetches the record by id through commandGetBookDetail, whose success stores it and
 * calls loadData. Tapping the status text while the book status is 1 opens a dialog that asks for
 * a reason and posts commandcancelOrder; that command's success marks the status as refunded and
 * shows a refund-tips dialog. findBillsBean is the shared state that view filling, the click
 * handler and both requests read.
 */
package com.zalsabex.zs.activitys.usercenter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.HospitalApi;
import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.bean.usercenter.bill.AppointmentRecordBean;
import com.zalsabex.zs.bean.usercenter.bill.CancelReservationBean;
import com.zalsabex.zs.utils.DateUtil;
import com.zalsabex.zs.utils.DialogUtil;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;

import util.Util;
import util.ui.BindView;

/**
 * 预约记录 - 查看预约详情
 * @see AppointmentRecordAcitvity
 */
@Layout(R.layout.appointment_record_detail)
public class AppointmentRecordDetailAcitvity extends BaseActivity implements OnClickListener,BaseInterfaceActivity{
    /**
     * Only tv_app_state is marked clickable; the other bound views just show record fields and are
     * written in loadData.
     */
    @BindView(id = R.id.iv_medicalrecordhead,canClick = false) private RoundAngleImageView iv_medicalrecordhead;//头像
    @BindView(id = R.id.tv_cost,canClick = false) private TextView tv_cost;//费用
    @BindView(id = R.id.tv_totalCost,canClick = false) private TextView tv_totalCost;//共计
    @BindView(id = R.id.tv_app_time,canClick = false) private TextView tv_app_time;//预约时间
    @BindView(id = R.id.tv_record_time,canClick = false) private TextView tv_record_time;//建议就诊时间
    @BindView(id = R.id.tv_app_name,canClick = false) private TextView tv_app_name;//预约人姓名
    @BindView(id = R.id.tv_depa_name,canClick = false) private TextView tv_depa_name;//预约科室
    @BindView(id = R.id.tv_medicalrecordkinship,canClick = false) private TextView tv_medicalrecordkinship;//预约人信息
    /**
     * Serves as both the status label and the cancel button; onClick handles its id but acts only
     * when the stored book status is 1.
     */
    @BindView(id = R.id.tv_app_state,canClick = true) TextView tv_app_state;//预约状态  可点击
    /**
     * Set from the "FindBillsBean" extra or by commandGetBookDetail's success; loadData and
     * onClick dereference it, so it must be set before they run.
     */
    AppointmentRecordBean findBillsBean;//预约记录
    /**
     * A new dialog is built on each orderConfirmSure call, and its submit and close handlers
     * dismiss whichever instance the field holds at that moment.
     */
    Dialog orderconfirmsure;//取消order 确定退款
    /**
     * Stays 99 when the extra is absent; 104 means the record is fetched by orderID, and back
     * navigation opens AppointmentRecordAcitvity instead of returning a result.
     */
    private int openType = 99;//打开类型
    /**
     * Replaced in onCreate by the "INTENT_DATA" extra, which Bundle.getString returns as null when
     * the key is missing; it is read only when openType is 104.
     */
    private String orderID = "";//预约记录id
    /**
     *  取消预约
     */
    BaseCommand<CancelReservationBean> commandcancelOrder = new BaseCommand<CancelReservationBean>() {
        // Posted by the refund dialog's submit button; error, failure and success each call
        // dismiss to close the loading dialog that showDialog opened before the post.
        @Override
        public Class<CancelReservationBean> getClz() {
            return CancelReservationBean.class;
        }
        @Override
        public String getAction() {
            return HospitalApi.cancelOrderPath;
        }


        @Override
        public void error(Throwable t) {
            super.error(t);
            dismiss();
        }

        @Override
        public void failure(int errorNo, String strMsg) {
            // An errorNo of -1 is left to the base handling; any other code shows the server
            // message in a common dialog.
            if (errorNo == -1) {
                super.failure(errorNo, strMsg);
            } else {
                DialogUtil.createCommonDialog(AppointmentRecordDetailAcitvity.this, strMsg);// 提示框，点击确定弹出框消失


            }
            dismiss();

        }

        @Override
        public void success(CancelReservationBean t) {

            // Updates the status text in place instead of refetching, and makes it unclickable so
            // the cancel dialog cannot be reopened from it.
            tv_app_state.setTextColor(getResources().getColor(R.color.code_green));
            tv_app_state.setText("已全额退款");
            tv_app_state.setClickable(false);
            // The refund amount, target account and arrival date all come from the cancel
            // response.
            refundTips(t.getPayPrice(), t.getToAccountCard(), t.getToAccountDate());
            dismiss();

        }
    };
    /**
     * 获取预约记录详情
     */
    private BaseCommand<AppointmentRecordBean> commandGetBookDetail = new BaseCommand<AppointmentRecordBean>() {
        // Used only on the openType 104 path, where no record came with the intent.
        @Override
        public Class<AppointmentRecordBean> getClz() {
            return AppointmentRecordBean.class;
        }

        @Override
        public String getAction() {
            return PersonalApi.getBookDetailsPath;
        }

        @Override
        public void error(Throwable t) {
            super.error(t);
            dismiss();
        }

        @Override
        public void failure(int errorNo, String strMsg) {
            if (errorNo == -1) {
                super.failure(errorNo, strMsg);
            } else {
                DialogUtil.createCommonDialog(AppointmentRecordDetailAcitvity.this, strMsg);// 提示框，点击确定弹出框消失
            }
            dismiss();
        }

        @Override
        public void success(AppointmentRecordBean t) {
            // The loading dialog closes first; a null body leaves findBillsBean and the views
            // unchanged.
            dismiss();
            if (t != null) {
                findBillsBean = t;
                loadData();
            }
        }
    };

    /**
     * 取消order 确定退款dialog
     */
    private void orderConfirmSure(String healthPrice,String cost) {
        // healthPrice and cost are shown as passed, with only a 元 suffix added, so their format
        // depends on the record's strings.
        orderconfirmsure = new Dialog(context, R.style.dialog);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_cancelorder, null);
        final ImageView closeImage = (ImageView) dialogView.findViewById(R.id.iv_cancelorder_close);

        TextView cancelordermoney = (TextView) dialogView.findViewById(R.id.tv_cancelordermoney);//退款金额
        TextView showhealthMoneytwo = (TextView) dialogView.findViewById(R.id.tv_showhealthMoneytwo);//健康基金
        final EditText et_cancelorder = (EditText) dialogView.findViewById(R.id.et_cancelorder);

        showhealthMoneytwo.setText(healthPrice + "元");
        cancelordermoney.setText(cost + "元");
        Button btn_cancelorder = (Button)dialogView.findViewById(R.id.btn_cancelorder);
        btn_cancelorder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideInputMethod(AppointmentRecordDetailAcitvity.this,dialogView);
                String cancelDemo = et_cancelorder.getText().toString();
                // An empty reason stops submission with a toast and leaves the dialog open.
                if (Utils.isEmpty(cancelDemo)) {
                    Utils.toast("请输入退款理由");
                    return;
                }
                // When offline, only a toast appears and the dialog stays open, so the typed
                // reason is kept.
                if (NetUtil.checkNet(context)) {
                    showDialog();
                    // The body joins the order number, certificate number, device id, reason and
                    // token; the dialog closes right after the post is sent, and the loading
                    // dialog covers the wait.
                    commandcancelOrder.request("id=" + findBillsBean.getOrderNo() + "&cardNo=" + findBillsBean.getCertificateNo()
                            + "&imie=" + getMyUUID(context) + "&cancelDemo=" + cancelDemo + "&token=" + getUserBean().getToken(), 3).post();
                    orderconfirmsure.dismiss();

                } else {
                    Util.showToast(context, getResources().getString(R.string.noNetWork));
                }
            }
        });

        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                orderconfirmsure.dismiss();
            }
        });
        orderconfirmsure.setContentView(dialogView);

        // After show(), the window width is set to the display width minus 80 pixels, e.g. 1000 on
        // a 1080-pixel-wide display.
        orderconfirmsure.show();
        Display display = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = orderconfirmsure.getWindow().getAttributes();
        lp.width = display.getWidth() - 80;
        orderconfirmsure.getWindow().setAttributes(lp);
    }

    /**
     * 退款提示
     */
    final void refundTips(double refundPrice, String toAccountCard, String toAccountDate) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_refundtips, null);
        final ImageView closeImage = (ImageView) dialogView.findViewById(R.id.iv_refundTips_close);

        Button btn_refundTipssure = (Button) dialogView.findViewById(R.id.btn_refundTipssure);
        TextView showrefundprice = (TextView) dialogView.findViewById(R.id.tv_showrefundprice);
        TextView showrefundtransferred = (TextView) dialogView.findViewById(R.id.tv_showrefundtransferred);
        TextView tv_showarrivaltime = (TextView) dialogView.findViewById(R.id.tv_showarrivaltime);
        // Two decimals are forced, e.g. 35.5 is shown as "35.50元".
        showrefundprice.setText(String.format("%.2f", refundPrice) + "元");
        showrefundtransferred.setText(toAccountCard);
        tv_showarrivaltime.setText(toAccountDate);
        btn_refundTipssure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth() - 80;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Left empty; all view filling happens in loadData.
     */
    @Override
    public void fillData() {
    }

    @Override
    public void findView() {
        initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回", "预约详情", null, null);
        tv_left.setOnClickListener(this);
        // On the 104 path the views stay unfilled until the detail request succeeds; otherwise
        // findBillsBean must have come from the extras.
        if(openType == 104) {
            loadDetail(orderID);
        }else{
            loadData();
        }
    }

    /**
     * Copies findBillsBean into the views; the department, suggested time and booker views keep
     * their previous text when those values are empty.
     */
    public void loadData(){
        // A new BitmapUtils is made on each call; the same placeholder shows while loading and on
        // failure, and RGB_565 stores two bytes per pixel.
        BitmapUtils bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configDefaultLoadingImage(R.drawable.father);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.father);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        bitmapUtils.display(iv_medicalrecordhead, findBillsBean.getHead());

        String realName = findBillsBean.getRealName();//预约人真实姓名
        String kinshipName = findBillsBean.getKinshipName();//关系名
        String medicalRecordKinship = "" ;
        // With realName "A" and kinshipName "B" the text is "A(B)"; with only "A" present it is
        // "A"; with both empty it is "".
        if(Utils.isEmpty(realName) || Utils.isEmpty(kinshipName)){//至少一个为空
            realName = Utils.isEmpty(realName)?"":realName;
            kinshipName = Utils.isEmpty(kinshipName)?"":kinshipName;
            medicalRecordKinship = realName+kinshipName;
        }else{
            medicalRecordKinship = realName+"("+kinshipName+")";
        }
        tv_medicalrecordkinship.setText(medicalRecordKinship);//相关家庭成员关系   如:张三(本人)


        String depaName = findBillsBean.getDepaName();//预约科室
        if (!Utils.isEmpty(depaName)){
            tv_depa_name.setText(depaName);//预约科室信息
        }

        int bookStatus = findBillsBean.getBookStatus();//预约状态  1 已预约（可取消） 2已全额退款  3已挂号就诊
        int isCancelBook = findBillsBean.getIsCancelBook();
        String textServeName="";
        tv_app_state.setVisibility(View.VISIBLE);
        // Green is the default colour; only status 1 switches it to blue.
        tv_app_state.setTextColor(getResources().getColor(R.color.code_green));
        if (bookStatus == 1) {
            textServeName = "取消预约";
            // For status 1 the cancel text is hidden unless isCancelBook is 1; any status other
            // than 1, 2 or 3 leaves the text visible but empty.
            if (isCancelBook != 1) {
                tv_app_state.setVisibility(View.GONE);
            }
            tv_app_state.setTextColor(getResources().getColor(R.color.code_blue));
        } else if (bookStatus == 2) {
            textServeName = "已全额退款";
        } else if (bookStatus == 3) {
            textServeName = "已挂号就诊";
        }
        tv_app_state.setText(textServeName);
        String suggVisitTime = findBillsBean.getSuggVisitTime();
        if(!Utils.isEmpty(suggVisitTime)){
            tv_record_time.setText(suggVisitTime);// 建议就诊时间
        }
        String bookPersonnel = findBillsBean.getBookPersonnel();//预约人
        if(!Utils.isEmpty(bookPersonnel)){
            tv_app_name.setText(bookPersonnel);
        }
        // The record's creation time is what the booking-time view shows.
        String dayFormatDate = DateUtil.getStringDateShort( findBillsBean.getCreateTime());//创建时间
        tv_app_time.setText(dayFormatDate);//预约时间
        String cost = findBillsBean.getCost();//费用
        // The same cost string fills both views unformatted, e.g. "20" gives "¥20" and "共计: ¥20".
        tv_cost.setText("¥"+cost);
        tv_totalCost.setText("共计: ¥"+cost);
    }
    /**
     * 获取预约详情
     */
    public void loadDetail(String bookno){
        // When offline, only a toast appears and no request is sent; the loading dialog shown here
        // is closed by commandGetBookDetail's handlers.
        if (NetUtil.checkNet(context)) {
            showDialog();
            commandGetBookDetail
                    .request("id=" + bookno + "&token=" + getUserBean().getToken(),3)
                    .post();
        } else {

            Util.showToast(context, getResources().getString(R.string.noNetWork));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left://返回按钮
                // A record opened by id returns to the list activity with INTENT_TYPE 104; any
                // other open returns RESULT_OK to the caller, and both paths finish.
                if(openType ==  104){
                    Intent intent = new Intent(context, AppointmentRecordAcitvity.class);
                    intent.putExtra("INTENT_TYPE", 104);
                    startActivity(intent);
                }else{
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.tv_app_state://取消预约按钮
                // Checks the stored status, which stays 1 after a successful cancel; from then on
                // the unclickable view is what keeps the dialog from reopening.
                if (findBillsBean.getBookStatus() == 1) {
                    orderConfirmSure(findBillsBean.getHealthPrice(),findBillsBean.getCost());// 弹出取消预约框
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must be set before findView, because loadDetail and the dialogs use it.
        context = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extras are read before findView, which branches on openType.
            findBillsBean = (AppointmentRecordBean) bundle.getSerializable("FindBillsBean");
            openType = bundle.getInt("INTENT_TYPE", 99);
            orderID = bundle.getString("INTENT_DATA");
        }
        findView();
    }
}
