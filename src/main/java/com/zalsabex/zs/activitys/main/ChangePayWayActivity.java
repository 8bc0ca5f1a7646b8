/*
 * Shows the user's bound bank cards page by page and lets them choose the card to pay with, change
 * the default card, unbind a card, edit the single-payment and single-day limits, and turn auto
 * pay off. onResume calls getdata, which sends commandlist. When commandlist returns cards it
 * requests the limits through command, and the limits must have loaded before addmax opens its
 * dialog. The adapter and the click handlers share the list, the chosen card, the edit-mode flag
 * and the limit fields. On back, the chosen card is handed back to the caller as the activity
 * result.
 */
package com.zalsabex.zs.activitys.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.actions.UserApi;
import com.zalsabex.zs.activitys.main.reservation.AutomaticPaymentActivity;
import com.zalsabex.zs.activitys.usercenter.BindBankCardActivity;
import com.zalsabex.zs.activitys.usercenter.SetPayCodeActivity;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.base.CallBack;
import com.zalsabex.zs.base.GuideDialog;
import com.zalsabex.zs.base.PageBean;
import com.zalsabex.zs.bean.NullBean;
import com.zalsabex.zs.bean.main.order.EditPayLimitTo;
import com.zalsabex.zs.bean.user.login.EditUserTo;
import com.zalsabex.zs.bean.user.login.UserBean;
import com.zalsabex.zs.bean.usercenter.bink.FindBindCardNoBean;
import com.zalsabex.zs.bean.usercenter.bink.FindBindCardNoTo;
import com.zalsabex.zs.bean.usercenter.bink.GetPayLimitBean;
import com.zalsabex.zs.bean.usercenter.bink.UnboundCardNoTo;
import com.zalsabex.zs.utils.KeyBoardUtils;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.SharedPrefUtil;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.pulllistview.PullListView;
import com.zalsabex.zs.widget.pulllistview.PullListView.IXListViewListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.Util;
import util.ui.BindView;

@Layout(R.layout.view_payseting)
public class ChangePayWayActivity extends BaseActivity implements OnClickListener, BaseInterfaceActivity, IXListViewListener {
    @BindView(canClick=true,id=R.id.iv_freepaywayseting)
    private ImageView iv_freepaywayseting;
    @BindView(canClick=false,id=R.id.tv_left)
    private TextView tv_left;
    @BindView(canClick=true,id=R.id.tv_compile)
    TextView tv_compile;
    @BindView(canClick=false,id=R.id.lv_payway)
    PullListView lv_payway;
    /**
     * Cards drawn by the adapter. Page 1 replaces the contents and later pages are appended.
     */
    List<FindBindCardNoBean> findbinklist = new ArrayList<>();
    /**
     * Current page. onRefresh sets it to 1, and page() then sets it to the page number the server
     * reports, so onLoadMore asks for the page after that one.
     */
    int pageNo = 1;
    int pageSize = AppConfig.maxRetries;
    /**
     * Set once the last page has loaded. onLoadMore then sends no request and turns load-more off.
     * onRefresh and clearData reset it.
     */
    boolean noLoad;
    Dialog addmaxdialog;
    @BindView(canClick=true,id=R.id.lout_dbmax)
    RelativeLayout lout_dbmax;
    @BindView(canClick=true,id=R.id.lout_drmax)
    RelativeLayout lout_drmax;
    @BindView(canClick=true,id=R.id.tv_showdbmax)
    TextView tv_showdbmax;
    @BindView(canClick=true,id=R.id.tv_showdrmax)
    TextView tv_showdrmax;
    @BindView(canClick=true,id=R.id.view_moren)
    View view_moren;
    Dialog unboundDialog;
    /**
     * Edit mode, toggled by tv_compile. In edit mode each row shows its set-default button and
     * delete icon and hides its selection mark.
     */
    boolean iscompile;
    /**
     * Card chosen for payment, matched to rows by bank card number. It comes from the launching
     * extras, is replaced by a row tap, and is returned on back. An empty bean with no card number
     * means no card is chosen, and the next list load then picks the first returned card.
     */
    FindBindCardNoBean findbindcardnobean;
    /**
     * strkey and strimgkey hold the bank name and drawable name from the last getjson lookup.
     * bankCode and bankCardNo hold the card picked as the new default until edit mode is left.
     */
    String strkey,strimgkey,bankCode,bankCardNo;
    /**
     * Current single-payment and single-day limits. The limit request fills them, and addmax
     * overwrites them before it sends an update.
     */
    int singlePenLimit,ingleDayLimit;
    /**
     * Gate for addmax: until the limits have loaded once, tapping a limit row only requests them
     * and opens no dialog.
     */
    private boolean payLimitLoaded;
    FindBindCardNoBean chooseDeleteNoBean;
    /**
     * Read from the launching intent. When it is non-empty and auto pay is off, the auto-pay guide
     * is offered after the limits load.
     */
    String bink;
    /**
     * Auto-pay flag taken from the cached user. onResume and the switch tap treat 0 as off and any
     * other value as on.
     */
    int isAutoPay;
    boolean isRefresh;
    GuideDialog deletedialog;
    @BindView(canClick=false,id=R.id.lout_bill)
    RelativeLayout lout_bill;
    @BindView(canClick=false,id=R.id.rlout_freepaywayseting)
    RelativeLayout rlout_freepaywayseting;
    /**
     * Turns auto pay off on the server. The switch sends it only when auto pay is currently on.
     */
    private BaseCommand<NullBean> commandeditUser= new BaseCommand<NullBean>() {
        
        @Override
        public Class<NullBean> getClz() {
            return NullBean.class;
        }
        @Override
        public void error(Throwable e) {
            super.error(e);
            dismiss();
        }

        @Override
        public void failure(int errorNo, String strMsg) {
            super.failure(errorNo, strMsg);
            showToast(context, strMsg);
            dismiss();
        }

        @Override
        public String getAction() {
            return UserApi.editUserPath;
        }

        @Override
        public void success(NullBean result) {
            
        	// Updates the cached user, the field and the switch image together, so onResume and
        	// later taps see auto pay as off without reloading the user.
        	getUserBean().getUsersDto().setIsAutoPay(0);
            isAutoPay = 0;
            iv_freepaywayseting.setBackgroundResource(R.drawable.push_off);
            dismiss();
        }
    };

	Context context;
    /**
     * Sends the default-card choice made in edit mode. On success page 1 is reloaded so the rows
     * show the server's default mark.
     */
    private BaseCommand<NullBean> commandEditDefault = new BaseCommand<NullBean>() {

        @Override
        public Class<NullBean> getClz() {
            return NullBean.class;
        }

        @Override
        public void error(Throwable e) {
            super.error(e);
            dismiss();
        }

        @Override
        public void failure(int errorNo, String strMsg) {
            super.failure(errorNo, strMsg);
            showToast(context, strMsg);
            dismiss();
        }

        @Override
        public String getAction() {
            return PersonalApi.editDefaultCardNoPath;
        }

        @Override
        public void success(NullBean result) {
            getdata(1,pageSize);
            dismiss();
        }
    };

    /**
     * 添加/修改限额
     */
    private void addmax(final String hint , final TextView tv_showmax, final int maxWitch, final int limit) {
        // Opens the dialog for one limit. A maxWitch of 1 edits the single-payment limit and any
        // other value edits the single-day limit. The limit argument carries the other value,
        // which is sent unchanged because both limits go in one request. Example: with limits 500
        // and 2000, tapping the single-payment row and entering 800 sends 800 and 2000. The hint
        // shows the label's current text.
        if (!payLimitLoaded) {
            getPayLimitdata();
            return;
        }
        addmaxdialog = new Dialog(context, R.style.dialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_max, null);
        ImageView iv_max_close = (ImageView) view.findViewById(R.id.iv_max_close);
        TextView tv_maxtitle = (TextView) view.findViewById(R.id.tv_maxtitle);
        final  EditText et_maxmoney = (EditText) view.findViewById(R.id.et_maxmoney);
        Button btn_maxsure = (Button) view.findViewById(R.id.btn_maxsure);
        et_maxmoney.setHint(hint);
        if (maxWitch == 1){
            tv_maxtitle.setText("单笔限额");
        }
        else{
            tv_maxtitle.setText("单日限额");
        }
        btn_maxsure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (Utils.isEmpty(et_maxmoney.getText().toString())) {
                    Utils.toast("请输入限额");
                }else{
                    try {
                        Integer.parseInt(et_maxmoney.getText().toString());
                    } catch (NumberFormatException e) {
                        Utils.toast("请输入限额");
                        return;
                    }
                    // Without network no request is sent and the dialog stays open, so the value
                    // can be confirmed again.
                    if(NetUtil.checkNet(context)){
                    	showDialog("请稍等...");
                    	EditPayLimitTo to = new EditPayLimitTo();
                    	to.setUserId(getUserBean().getUsersDto().getUserId());
                        if (maxWitch == 1){
                            // The new pair is stored in the fields before the request is sent.
                            // commandedit.success displays these fields, so they must be set
                            // first. Text that Integer.parseInt cannot parse was refused above.
                            singlePenLimit = Integer.parseInt(et_maxmoney.getText().toString());
                            ingleDayLimit = limit;
                            to.setSinglePenLimit(Integer.parseInt(et_maxmoney.getText().toString()));
                            to.setSingleDayLimit(limit);
                        }
                        else{
                        	singlePenLimit = limit;
                            ingleDayLimit = Integer.parseInt(et_maxmoney.getText().toString());
                            to.setSinglePenLimit(limit);
                        	to.setSingleDayLimit(Integer.parseInt(et_maxmoney.getText().toString()));
                        }
                        to.setToken(getUserBean().getToken());
                    	commandedit.request(to,3).post();
                    	addmaxdialog.dismiss();
                    }else{
                    	Util.showToast(context,getResources().getString(R.string.noNetWork));
                       }
                }
            }
        });
        iv_max_close.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                addmaxdialog.dismiss();
            }
        });
        addmaxdialog.setContentView(view);
        addmaxdialog.show();
        // The width is set after show(): the screen width less 80 pixels.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = addmaxdialog.getWindow().getAttributes();
        lp.width = display.getWidth() - 80;
        addmaxdialog.getWindow().setAttributes(lp);
    }

    /**
     * getItem returns the position rather than the bean, so the row code reads findbinklist
     * directly.
     */
    BaseAdapter adapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return findbinklist.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

        int defaultposition;
		ViewHolder holder=null;
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
            holder = new ViewHolder();
            View view = LayoutInflater.from(context).inflate(R.layout.item_payway, arg2, false);

            holder.tv_setingdefault = (TextView) view.findViewById(R.id.tv_setingdefault);
            holder.btn_payway_default = (Button) view.findViewById(R.id.btn_payway_default);
            holder.iv_deletecard = (ImageView) view.findViewById(R.id.iv_deletecard);
            holder.tail_number = (TextView) view.findViewById(R.id.tail_number);
            holder.tv_banktype = (TextView) view.findViewById(R.id.tv_banktype);
            holder.iv_binkimg = (ImageView) view.findViewById(R.id.iv_binkimg);
            holder.btn_payway_selector  = (Button) view.findViewById(R.id.btn_payway_selector);
            // tv_compile's label is set here for each row drawn, so after every redraw its text
            // follows iscompile.
            if(iscompile ){
                tv_compile.setText("完成");
                holder.btn_payway_default.setVisibility(View.VISIBLE);
                holder.iv_deletecard.setVisibility(View.VISIBLE);
            }else{
                tv_compile.setText("编辑");
                holder.btn_payway_default.setVisibility(View.INVISIBLE);
                holder.iv_deletecard.setVisibility(View.INVISIBLE);
            }
            // Marks the chosen card's row. When no card is chosen, row 0 becomes the chosen card
            // as it is drawn.
            if (findbindcardnobean != null){
                if (findbindcardnobean.getBankCardNo().equals(findbinklist.get(position).getBankCardNo())){
                    if (iscompile)
                        holder.btn_payway_selector.setVisibility(View.GONE);
                    else
                        holder.btn_payway_selector.setVisibility(View.VISIBLE);
                }
            }
            else{
                if (position == 0){
                    findbindcardnobean = findbinklist.get(position);
                    if (iscompile)
                        holder.btn_payway_selector.setVisibility(View.GONE);
                    else
                        holder.btn_payway_selector.setVisibility(View.VISIBLE);
                }
            }

            // Tapping a row makes its card the chosen one and redraws the list so the mark moves.
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    findbinklist.get(position).getBankCardNo();
                    findbindcardnobean = findbinklist.get(position);
                    adapter.notifyDataSetChanged();
               }
            });

			// getjson fills strkey and strimgkey. When the code is not in the asset, or reading
			// fails, the fields keep the previous lookup's values.
			try {
			   getjson(findbinklist.get(position).getIssInsCode());
			   holder.tv_banktype.setText(strkey);
			} catch (Exception e) {
			    e.printStackTrace();
			}

			Resources res=  context.getResources();
			// getIdentifier returns 0 when no drawable has that name, and the logo is then left
			// unchanged.
			int resID = res.getIdentifier(context.getPackageName()+":drawable/"+strimgkey, null, null);
			if(resID > 0){
				Drawable draw = res.getDrawable(resID);
				holder.iv_binkimg.	setBackgroundDrawable(draw);
			}

			// Example: a card type of "01" gives "尾号：" followed by the card id, a space and
			// "借记账户".
			holder.tail_number.setText("尾号："+findbinklist.get(position).getBankCardId()+" "+getjiejika(findbinklist.get(position).getPayCardType()));
			// An isDefault of 0 marks the default card. Its position is kept for the set-default
			// button, and its own set-default button is hidden.
			if(findbinklist.get(position).getIsDefault() == 0){
                defaultposition = position;
                holder.tv_setingdefault.setBackgroundResource(R.drawable.ic_default);
                holder.btn_payway_default.setVisibility(View.GONE);
            }
			holder.iv_deletecard.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    chooseDeleteNoBean = findbinklist.get(position);
                    // The issuer code is passed both as the bank code and as the issInsCode
                    // argument.
                    unboundDialog(findbinklist.get(position).getIssInsCode(), findbinklist.get(position).getBankCardNo(), findbinklist.get(position).getIssInsCode(),findbinklist.get(position).getIsDefault());
                }
            });
			// Only swaps the default flags locally and stores the card. The server is told when
			// edit mode is left in onClick.
			holder.btn_payway_default.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    bankCode = findbinklist.get(position).getIssInsCode();
                    bankCardNo = findbinklist.get(position).getBankCardNo();
                    findbinklist.get(defaultposition).setIsDefault(1);
                    findbinklist.get(position).setIsDefault(0);
                    adapter.notifyDataSetChanged();

                }
            });
			return view;
		}
		
	};
	
	
	class ViewHolder {
		public TextView tv_setingdefault;// 是否是默认银行卡
		public Button   btn_payway_default;// 设置默认支付方式
		public ImageView iv_deletecard;
		public ImageView iv_binkimg;
		public Button  btn_payway_selector; 
		public TextView tail_number,tv_banktype;
	}
    /**
     * 获取银行卡限额
     */
    final void getPayLimitdata() {
        // Requests both limits with the token. command.success stores them and sets
        // payLimitLoaded.
        if(NetUtil.checkNet(context)){
            showDialog("请稍等...");
            command.request("token=" + getUserBean().getToken(),3).post();
        }else{
            Util.showToast(context,getResources().getString(R.string.noNetWork));
        }

    }

    /**
     * 查找银行卡
     */
    final void getdata(int i, int j) {
        // Requests page i of the bound cards with page size j. Without network it only stops the
        // list's refresh and load-more animations.
        if(NetUtil.checkNet(context)){
            showDialog("请稍等...");
            FindBindCardNoTo to = new FindBindCardNoTo();
            to.setBindState(1);//查询已绑定的银行卡
            to.setPageNo(i);
            to.setPageSize(j);
            to.setToken(getUserBean().getToken());
            commandlist.request(to,3).post();
        }else{
            Util.showToast(context,getResources().getString(R.string.noNetWork));
            noLoad();
        }
    }

    /**
     * getClz returns List and getType names the element class, matching the
     * ArrayList<FindBindCardNoBean> that success receives.
     */
    private BaseCommand<ArrayList<FindBindCardNoBean>> commandlist = new BaseCommand<ArrayList<FindBindCardNoBean>>() {

        @Override
        public Class<?> getClz() {
            return List.class;
        }

        @Override
        public Class<?> getType() {
            return FindBindCardNoBean.class;
        }

        @Override
        public void error(Throwable e) {
            super.error(e);
            dismiss();
        }

        @Override
        public void failure(int errorNo, String strMsg) {
            super.failure(errorNo, strMsg);
            dismiss();
            noLoad();
        }

        @Override
        public String getAction() {
            return PersonalApi.findBindCardNoPath;
        }

        @Override
        public void success(ArrayList<FindBindCardNoBean> result) {
                dismiss();
                // A non-empty result shows the auto-pay and limit rows and loads the limits. An
                // empty result hides them and the edit button, and leaves an empty chosen card.
                if (result.size() > 0){
                    rlout_freepaywayseting.setVisibility(View.VISIBLE);
                    lout_dbmax.setVisibility(View.VISIBLE);
                    lout_drmax.setVisibility(View.VISIBLE);
                    //请求银行卡限额
                    getPayLimitdata();
                }
                else{
                    rlout_freepaywayseting.setVisibility(View.GONE);
                    lout_dbmax.setVisibility(View.GONE);
                    lout_drmax.setVisibility(View.GONE);
                }
                if (result.size() == 0){
                	tv_compile.setVisibility(View.GONE);
                    view_moren.setVisibility(View.GONE);
                    findbindcardnobean = new FindBindCardNoBean();
                }else{
                	tv_compile.setVisibility(View.VISIBLE);
                    view_moren.setVisibility(View.VISIBLE);
                    // A chosen card with no card number is replaced by the first card of this
                    // result. This happens before sorting, so it is the first card in the server's
                    // order.
                    if (findbindcardnobean != null){
                    	if (Utils.isEmpty(findbindcardnobean.getBankCardNo()))
                            findbindcardnobean = result.get(0);
                    }
                }
                // The result is sorted with the bean's own ordering before it is added to the
                // list. Page 1 replaces the list contents.
                Collections.sort(result);
                if (pageNo == 1)
                    findbinklist.clear();
                findbinklist.addAll(result);
                adapter.notifyDataSetChanged();
                lout_bill.setVisibility(View.VISIBLE);
           }
        @Override
        public void page(PageBean pageBean) {
            super.page(pageBean);
            pageNo = pageBean.getPageNo();
            if(pageNo == 1){
                clearData();//如果页码为第1页，清空adapter，因为可能进行过第一页后的数据加载，再次刷新时就需要进行sadapter的数据清空
            }
            noLoad();
            //如果总页码为当前页码，则停止上滑加载
            if(pageNo == pageBean.getTotalPage()){
                noLoad = true;
                lv_payway.showNodata();
                lv_payway.setPullLoadEnable(false);
            }
            if(pageBean.getTotalPage()<1){
                lv_payway.showNodata();

            }
            // The refresh time is updated once per pull-to-refresh, because onRefresh sets
            // isRefresh and this clears it.
            if(isRefresh) {
                System.out.println("isRefresh==="+isRefresh);
                lv_payway.setRefreshTime(Utils.getCurrentDate());
                isRefresh = false;
            }
        }
    };

    private BaseCommand<GetPayLimitBean> command = new BaseCommand<GetPayLimitBean>() {

        @Override
        public Class<GetPayLimitBean> getClz() {
            return GetPayLimitBean.class;
        }

        @Override
        public void error(Throwable e) {
            super.error(e);
            dismiss();
        }

        @Override
        public void failure(int errorNo, String strMsg) {
            super.failure(errorNo, strMsg);
            showToast(context, strMsg);
            dismiss();
        }

        @Override
        public String getAction() {
            return PersonalApi.getPayLimitPath;
        }

        @Override
        public void success(GetPayLimitBean result) {
            dismiss();
            singlePenLimit = result.getSinglePenLimit();
            ingleDayLimit = result.getSingleDayLimit();
            payLimitLoaded = true;
            tv_showdbmax.setText(result.getSinglePenLimit()+"元");
            tv_showdrmax.setText(result.getSingleDayLimit()+"元");
            if(!Utils.isEmpty(bink) &&(isAutoPay==0))
                showAlleryDelete();
        }
    };
    /**
     * 首次进入时显示自动扣款引导框
     */
    final void showAlleryDelete(){
        // Shows the guide only while nothing is stored under the key isfirstaddbink. The same key
        // is passed to GuideDialog, and the dialog is pinned to the top of the window.
        if(Utils.isEmpty(SharedPrefUtil.getGuideData(context, "isfirstaddbink")) ){
            deletedialog = new GuideDialog(context,"启用这个功能，在就诊中，款项可以自动扣除，不需要再去排队了~", "isfirstaddbink", 1, new CallBack.ReturnCallback<Integer>() {
                @Override
                public void back(Integer result) {
                    deletedialog.dismiss();
                }

                @Override
                public void error(Throwable e) {
                }
            });
            deletedialog.getWindow().setGravity(Gravity.TOP);
            deletedialog.show();
        }
    }




    /**
     * 修改限额
     */
    BaseCommand<NullBean> commandedit = new BaseCommand<NullBean>() {

        @Override
        public Class<NullBean> getClz() {
            return NullBean.class;
        }

        @Override
        public void error(Throwable e) {
            super.error(e);
            dismiss();
        }

        @Override
        public void failure(int errorNo, String strMsg) {
            super.failure(errorNo, strMsg);
            showToast(context, strMsg);
            dismiss();
        }

        @Override
        public String getAction() {
            return PersonalApi.payLimitPath;
        }

        // Shows the values that addmax stored in the fields before sending, then closes the
        // progress and limit dialogs.
        @Override
        public void success(NullBean result) {
        	tv_showdrmax.setText(String.valueOf(ingleDayLimit)+"元");
        	tv_showdbmax.setText(String.valueOf(singlePenLimit)+"元");
            Utils.toast("设置成功");
            dismiss();
            addmaxdialog.dismiss();
        }

    };

    /**
     * 解绑弹框
     */
    final void unboundDialog(final String bankCode, final String bankCardNo, final String issInsCode, final int isDefault) {
        // Asks for a password before unbinding. The typed text is placed between the user's mobile
        // number and AppConfig.regionCode, and that string goes through Utils.createSign before
        // sending.
        unboundDialog = new Dialog(context, R.style.dialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_unbound, null);
        ImageView iv_unbound_close = (ImageView) view.findViewById(R.id.iv_unbound_close);
        final EditText et_unboundlpw = (EditText) view.findViewById(R.id.et_unboundlpw);
        Button btn_unboundsure = (Button) view.findViewById(R.id.btn_unboundsure);
        btn_unboundsure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                KeyBoardUtils.closeKeybord(et_unboundlpw, ChangePayWayActivity.this);
                UnboundCardNoTo to = new UnboundCardNoTo();
                to.setBankCardNo(bankCardNo);
                to.setPassword(Utils.createSign(getUserBean().getUsersDto().getMobile()+et_unboundlpw.getText().toString()+ AppConfig.regionCode));
                to.setToken(getUserBean().getToken());
                to.setBankCode(bankCode);
                to.setIsDefault(isDefault); // 是否默认支付 0代表默认 1代表非默认
                showDialog("请稍等...");
                commandunbound.request(to, 3).post();
                unboundDialog.dismiss();
            }
        });
        iv_unbound_close.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                KeyBoardUtils.closeKeybord(et_unboundlpw, ChangePayWayActivity.this);
                unboundDialog.dismiss();
            }
        });
        unboundDialog.setContentView(view);
        unboundDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = unboundDialog.getWindow().getAttributes();
        lp.width = display.getWidth() - 80;
        unboundDialog.getWindow().setAttributes(lp);

    }

    BaseCommand<NullBean> commandunbound = new BaseCommand<NullBean>() {

        @Override
        public Class<NullBean> getClz() {
            return NullBean.class;
        }

        @Override
        public void error(Throwable e) {
            super.error(e);
            dismiss();
        }

        @Override
        public void failure(int errorNo, String strMsg) {
            super.failure(errorNo, strMsg);
            showToast(context, strMsg);
            dismiss();
        }

        @Override
        public String getAction() {
            return PersonalApi.unboundCardNoPath;
        }

        // If the unbound card was the chosen one, the choice is emptied. The reload then picks the
        // first remaining card, or keeps the choice empty when no cards remain. Page 1 is reloaded
        // either way.
        @Override
        public void success(NullBean result) {
            Utils.toast("解绑成功");
            dismiss();
            if (chooseDeleteNoBean != null){
                if (findbindcardnobean != null){
                    if (chooseDeleteNoBean.getBankCardNo().equals(findbindcardnobean.getBankCardNo()))
                        findbindcardnobean = new FindBindCardNoBean();
                }

            }
            getdata(1,pageSize);
        }

    };

    /**
     * Looks up bank code str in the asset BankNameList.json. A match is an array whose item 0 is
     * the bank name and item 1 the drawable name. An unknown code leaves both fields untouched. An
     * unreadable asset or bad JSON throws to the caller, and getView catches it.
     */
    final void getjson(String str) throws IOException, JSONException {
    	// 获取Assets
    	String result  =  Utils.getFromAssets("BankNameList.json", context );

    	JSONObject obj1=new JSONObject(result);

    	if(obj1.has(str)){
    		JSONArray obj2=obj1.getJSONArray(str);   
    		strkey = obj2.getString(0);
    		strimgkey = obj2.getString(1); 
    	}
    }

    /**
     * 根据卡类型代码返回账户类型名称
     */
    final String getjiejika(String str) {
    	// Maps the codes "00" to "06" to account type names; any other code gives an empty string.
    	// str must not be null, because equals is called on it.
    	String strjiejika = "";
    	if(str.equals("00")){
    		strjiejika = "未知";
    	}else if(str.equals("01")){
    		strjiejika = "借记账户";
    	}else if(str.equals("02")){
    		strjiejika = "贷记账户";
    	}else if(str.equals("03")){
    		strjiejika = "准贷记账户";
    	}else if(str.equals("04")){
    		strjiejika = "借贷合一账户";
    	}else if(str.equals("05")){
    		strjiejika = "预付费账户";
    	}else if(str.equals("06")){
    		strjiejika = "半开放预付费账户";
    	}

    	return strjiejika;
    }

    /**
     * 清空列表
     */
    public void clearData(){
    	// Load-more is enabled again when the list is cleared. findView enables it at start, and
    	// page() disables it on the last page.
    	lv_payway.setPullLoadEnable(true);
    	noLoad = false;
        if (findbinklist != null)
        	findbinklist.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void fillData() {
    }

    @Override
    public void findView() {
        // Sets the title, connects the list to this listener and the adapter, and adds a footer
        // row for adding a card.
        this.initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回", "支付设置", null, null);
        tv_left.setOnClickListener(this);
        lv_payway.setXListViewListener(this);
        lv_payway.setPullLoadEnable(true);
        lv_payway.setAdapter(adapter);

        LayoutInflater mInflater = LayoutInflater.from(this);
        View convertView = mInflater.inflate(R.layout.list_footer_myfamily, null);
        RelativeLayout rout_addauser = (RelativeLayout) convertView.findViewById(R.id.rout_addauser);
        rout_addauser.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean =  getUserBean();
                // A null user gives an empty pay code, which leads to pay-code setup first. 105
                // and 106 are the request codes for the two screens.
                String  payCode = userBean != null ?  userBean.getUsersDto().getPayCode() : "";
                if( Utils.isEmpty(payCode) ){//如果没有设置过支付码
                    Intent intent = new Intent(ChangePayWayActivity.this, SetPayCodeActivity.class);
                    startActivityForResult(intent, 105);
                }else {//已经设置过支付码
                    Intent intent = new Intent(ChangePayWayActivity.this, BindBankCardActivity.class);
                    startActivityForResult(intent, 106);
                }
            }
        });
        lv_payway.addFooterView(convertView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back returns the chosen card under the key findbindcardnobean with RESULT_OK, as tv_left
        // does.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
        	Intent data=new Intent();
        	Bundle bundle = new Bundle();
        	bundle.putSerializable("findbindcardnobean", findbindcardnobean);
			data.putExtras(bundle);
            setResult(RESULT_OK, data);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_left: // 返回
			Intent data=new Intent();
        	Bundle bundle = new Bundle();
        	bundle.putSerializable("findbindcardnobean", findbindcardnobean);
			data.putExtras(bundle);
			setResult(RESULT_OK, data);
			finish();
			break;
    		case R.id.iv_freepaywayseting:
                       // Reads the flag again from the cached user. When auto pay is off, the
                       // auto-payment screen opens. When it is on, a request turns it off.
                       isAutoPay = getUserBean().getUsersDto().getIsAutoPay();
                        if(isAutoPay == 0){
                                       Intent intent = new Intent(context,AutomaticPaymentActivity.class);
                                        startActivity(intent);
                        }else{	if(NetUtil.checkNet(context)){
                             showDialog();
                             EditUserTo to = new EditUserTo();
                             to.setId(getUserBean().getUsersDto().getUserId());
                             to.setIsAutoPay(0);
                             to.setToken(getUserBean().getToken());
                             to.setImie(getMyUUID(context));
                             to.setClientType(1);
                             commandeditUser.request(to,1).post();
                        }else{	Util.showToast(context,getResources().getString(R.string.noNetWork));}
                        }		
                        break;
		case R.id.lout_dbmax:

		    // The single-payment row passes the current day limit as the unchanged value. The day
		    // row passes the single-payment limit.
		    addmax(tv_showdbmax.getText().toString() ,tv_showdbmax , 1,ingleDayLimit);
		    break;
		case R.id.lout_drmax:

		    addmax(tv_showdrmax.getText().toString() , tv_showdrmax , 2,singlePenLimit);
		    break;

		// The first tap enters edit mode. The second tap leaves it and, if a new default was
		// picked, sends that default through commandEditDefault. Either way the list is redrawn so
		// the rows and the label follow the mode.
		case R.id.tv_compile: // 编辑
            if (!iscompile){
                iscompile = true;
            }
            else
            {
                iscompile = false;
                if(!Utils.isEmpty(bankCardNo)) {
                    if(NetUtil.checkNet(context)){
                        showDialog("请稍等...");
                        commandEditDefault.request("bankCardNo=" +bankCardNo+ "&token=" + getUserBean().getToken() + "&bankCode=" + bankCode, 3).post();
                    }else{
                        Util.showToast(context,getResources().getString(R.string.noNetWork));
                    }
                }
            }
			adapter.notifyDataSetChanged();
			break;
            default:
                break;
		}
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is set before findView and before any command or dialog uses it. The first load
        // happens in onResume.
        context = this;
        Bundle extras = getIntent().getExtras();
        if(extras != null){
        	findbindcardnobean   = (FindBindCardNoBean) extras.getSerializable("findbindcardnobean");
            bink = extras.getString("bink");

        }
        findView();
    }

    /**
     * Stops both list animations. It is called after each page, on list failure and when there is
     * no network.
     */
    final void noLoad(){
        lv_payway.stopRefresh();//刷新动画关闭
        lv_payway.stopLoadMore();//上滑加载关闭
    }


    @Override
    public void onRefresh() {
        // Clears the list, resets to page 1, marks the refresh time for update and requests page
        // 1.
        clearData();
        pageNo = 1;
        isRefresh = true;
        getdata(pageNo,pageSize);
        noLoad = false;
    }

    @Override
    public void onLoadMore() {
        // Once noLoad is set, a pull to load more only turns load-more off.
        if (!noLoad){
            // The next page is requested without changing pageNo; page() then sets it to the page
            // the server reports.
            getdata(pageNo + 1,pageSize);
        }
        else
        {
            lv_payway.setPullLoadEnable(false);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 every time the screen shows, including on return from card binding or
        // auto-payment setup, and sets the switch image from the cached user.
        getdata(1,pageSize);
        isAutoPay = getUserBean().getUsersDto().getIsAutoPay();
        if(isAutoPay == 0){
            iv_freepaywayseting.setBackgroundResource(R.drawable.push_off);
        }else{
            iv_freepaywayseting.setBackgroundResource(R.drawable.push_on);
        }
    }
}
