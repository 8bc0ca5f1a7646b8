/*
 * Lets the signed-in user manage bound bank cards and payment settings. It lists the cards, picks
 * a default, unbinds a card with a password, turns auto pay off or opens the screen that turns it
 * on, and edits the single-payment and single-day limits. Each server call goes through its own
 * BaseCommand field, and the callbacks write their results into shared fields and views. onResume
 * fetches the card list, and a non-empty list triggers the pay-limit fetch; a limit row opens its
 * edit dialog only once that fetch has succeeded. A default card chosen in edit mode stays in
 * memory until edit mode is left, and then it is posted.
 */
package com.zalsabex.zs.activitys.usercenter;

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
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.base.CallBack.ReturnCallback;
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

/**
 * The activity is its own click listener for the views bound with canClick = true, and it is the
 * pull-list listener for refresh and load-more.
 */
@Layout(R.layout.view_payseting)
public class PaySetingAcitivity extends BaseActivity implements OnClickListener,
        BaseInterfaceActivity, IXListViewListener {
    @BindView(id = R.id.view_moren, canClick = true)
    View view_moren;
    /**
     * Kept as a field so that both the dialog's own buttons and commandedit.success can dismiss
     * it.
     */
    Dialog addmaxdialog;
    @BindView(id = R.id.tv_showdrmax, canClick = true)
    TextView tv_showdrmax;
    @BindView(id = R.id.tv_showdbmax, canClick = true)
    TextView tv_showdbmax;
    @BindView(id = R.id.lout_dbmax, canClick = true)
    RelativeLayout lout_dbmax;
    @BindView(id = R.id.lout_drmax, canClick = true)
    RelativeLayout lout_drmax;
    @BindView(id = R.id.iv_freepaywayseting, canClick = true)
    ImageView iv_freepaywayseting;
    @BindView(id = R.id.tv_compile, canClick = true)
    TextView tv_compile;
    @BindView(id = R.id.rlout_freepaywayseting, canClick = false)
    RelativeLayout rlout_freepaywayseting;
    @BindView(id = R.id.tv_credit_limit, canClick = true)
    TextView tv_credit_limit;
    @BindView(id = R.id.lout_bill, canClick = false)
    RelativeLayout lout_bill;
    GuideDialog deletedialog;
    @BindView(id = R.id.lv_payway, canClick = false)
    PullListView lv_payway;
    /**
     * Backing list for paywayadapter. commandlist.success replaces its whole contents with the
     * sorted server result, and edit mode flips isDefault flags on its elements in place.
     */
    List<FindBindCardNoBean> findbinklist = new ArrayList<FindBindCardNoBean>();
    /**
     * strkey and strimgkey are written by getjson and read by getView right after the call, so
     * they act as per-row return values shared across rows.
     */
    String strkey;
    String strimgkey;
    /**
     * Set once the server reports the last page; onLoadMore then only disables pull-load, and
     * onRefresh sets it back to false.
     */
    boolean noLoad;
    /**
     * Overwritten by the page number the server returns in commandlist.page, not only by the local
     * increments.
     */
    int pageNo = 1;
    int pageSize = AppConfig.maxRetries;
    /**
     * Edit mode flag: true shows the default-card and delete buttons in every row, and leaving it
     * posts any pending default change.
     */
    boolean iscompile;
    /**
     * Cached copy of the user's auto-pay flag; in this code 0 means off (push_off image) and any
     * other value means on.
     */
    int isAutoPay;
    boolean isRefresh;
    /**
     * Intent extra read in onCreate; when it is non-empty and auto pay is off, the guide dialog
     * opens after the limits load.
     */
    String bink;
    /**
     * singlePenLimit and ingleDayLimit hold the last loaded or submitted limits; addmax passes one
     * of them unchanged when the other is edited.
     */
    int singlePenLimit;
    int ingleDayLimit;
    /**
     * Gates addmax, so that a limit is not edited before the current values have been fetched at
     * least once.
     */
    private boolean payLimitLoaded;
    /**
     * Card chosen as the new default in edit mode; these fields stay empty until a row's default
     * button is pressed, and leaving edit mode posts them.
     */
    String bankCode;
    String bankCardNo;
    Context context;
    Dialog unboundDialog;
    /**
     * Posts isAutoPay = 0; on success the cached user is updated, so onResume and later toggle
     * taps read the new state.
     */
    private BaseCommand<NullBean> commandeditUser = new BaseCommand<NullBean>() {

        @Override
        public void error(Throwable throwable) {
            super.error(throwable);
            dismiss();
        }

        @Override
        public void failure(int code, String message) {
            super.failure(code, message);
            showToast(context, message);
            dismiss();
        }

        @Override
        public String getAction() {
            return UserApi.editUserPath;
        }

        @Override
        public Class<NullBean> getClz() {
            return NullBean.class;
        }

        @Override
        public void success(NullBean result) {
            dismiss();
            getUserBean().getUsersDto().setIsAutoPay(0);
            iv_freepaywayseting
                    .setBackgroundResource(R.drawable.push_off);
        }
    };
    /**
     * Saves the default card chosen in edit mode; on success the list is fetched again so the rows
     * show the server's ordering and flags.
     */
    private BaseCommand<NullBean> commandEditDefault = new BaseCommand<NullBean>() {

        @Override
        public void error(Throwable throwable) {
            super.error(throwable);
            dismiss();
        }

        @Override
        public void failure(int code, String message) {
            super.failure(code, message);
            showToast(context, message);
            dismiss();
        }

        @Override
        public String getAction() {
            return PersonalApi.editDefaultCardNoPath;
        }

        @Override
        public Class<NullBean> getClz() {
            return NullBean.class;
        }

        @Override
        public void success(NullBean result) {
            dismiss();
            getdata(pageNo, pageSize);
        }
    };
    /**
     * Fetches both limits. On success it stores them, marks payLimitLoaded and writes them into
     * the two labels with the yuan suffix.
     */
    private BaseCommand<GetPayLimitBean> command = new BaseCommand<GetPayLimitBean>() {

        @Override
        public void error(Throwable throwable) {
            super.error(throwable);
            dismiss();
        }

        @Override
        public void failure(int code, String message) {
            super.failure(code, message);
            showToast(context, message);
            dismiss();
        }

        @Override
        public String getAction() {
            return PersonalApi.getPayLimitPath;
        }

        @Override
        public Class<GetPayLimitBean> getClz() {
            return GetPayLimitBean.class;
        }

        @Override
        public void success(GetPayLimitBean result) {
            dismiss();
            singlePenLimit = result.getSinglePenLimit();
            ingleDayLimit = result.getSingleDayLimit();
            payLimitLoaded = true;
            tv_showdbmax.setText(String.valueOf(result.getSinglePenLimit())
                    + "元");
            tv_showdrmax.setText(String.valueOf(result.getSingleDayLimit())
                    + "元");
            // The auto-pay guide only appears for an entry that passed a bink extra while auto pay
            // is still off; showAlleryDelete then checks its own shown-once preference.
            if (!Utils.isEmpty(bink)) {

                if (isAutoPay == 0) {
                    showAlleryDelete();
                }
            }
        }
    };
    /**
     * Card-list request: getClz returns List and getType gives the element class, so the response
     * is read as a list of FindBindCardNoBean.
     */
    private BaseCommand<ArrayList<FindBindCardNoBean>> commandlist = new BaseCommand<ArrayList<FindBindCardNoBean>>() {

        @Override
        public void error(Throwable throwable) {
            super.error(throwable);
            dismiss();
            noLoad();
        }

        @Override
        public void failure(int code, String message) {
            super.failure(code, message);
            dismiss();
            noLoad();
        }

        @Override
        public String getAction() {
            return PersonalApi.findBindCardNoPath;
        }

        @Override
        public Class<?> getClz() {
            return List.class;
        }

        @Override
        public Class<?> getType() {
            return FindBindCardNoBean.class;
        }

        // Paging bookkeeping runs from the server's PageBean. Page 1 clears old rows, and reaching
        // the last page locks loading. For example, with totalPage 1 and pageNo 1, the list is
        // cleared, noLoad becomes true and pull-load is disabled.
        @Override
        public void page(PageBean currentPage) {
            super.page(currentPage);
            pageNo = currentPage.getPageNo();
            if (pageNo == 1) {
                clearData();
            }
            noLoad();
            if (pageNo == currentPage.getTotalPage()) {
                noLoad = true;
                lv_payway.showNodata();
                lv_payway.setPullLoadEnable(false);
            }
            // A totalPage of 0 means no cards at all, so the empty state shows even though pageNo
            // cannot equal it.
            if (currentPage.getTotalPage() < 1) {
                lv_payway.showNodata();
            }
            // isRefresh is set only by onRefresh, so the refresh timestamp changes for pulls and
            // not for the onResume fetch.
            if (isRefresh) {
                System.out.println("isRefresh===" + isRefresh);
                lv_payway.setRefreshTime(Utils.getCurrentDate());
                isRefresh = false;
            }
        }

        @Override
        public void success(ArrayList<FindBindCardNoBean> result) {
            dismiss();
            lout_bill.setVisibility(View.VISIBLE);
            // A non-empty list shows the auto-pay row, both limit rows and the credit label, and
            // starts the pay-limit fetch; an empty list hides all of them.
            if (result.size() > 0) {
                rlout_freepaywayseting.setVisibility(View.VISIBLE);
                lout_dbmax.setVisibility(View.VISIBLE);
                lout_drmax.setVisibility(View.VISIBLE);
                tv_credit_limit.setVisibility(View.VISIBLE);
                getPayLimitdata();
            } else {
                rlout_freepaywayseting.setVisibility(View.GONE);
                lout_dbmax.setVisibility(View.GONE);
                lout_drmax.setVisibility(View.GONE);
                tv_credit_limit.setVisibility(View.GONE);
            }
            // With no cards there is nothing to edit, so the edit button and view_moren are hidden
            // too.
            if (result.size() == 0) {
                tv_compile.setVisibility(View.GONE);
                view_moren.setVisibility(View.GONE);
            } else {
                tv_compile.setVisibility(View.VISIBLE);
                view_moren.setVisibility(View.VISIBLE);
            }
            // Collections.sort needs FindBindCardNoBean to be Comparable; the sorted order is the
            // row order the adapter and row positions use.
            Collections.sort(result);
            findbinklist.clear();
            findbinklist.addAll(result);
            paywayadapter.notifyDataSetChanged();
            lv_payway.setAdapter(paywayadapter);
        }
    };
    /**
     * Adapter over findbinklist. Rows capture their position in click listeners and index
     * findbinklist with it, so the list must not change between rendering and a click.
     */
    BaseAdapter paywayadapter = new BaseAdapter() {
        // Shared holder field that is reassigned on every getView call; it is not stored as a view
        // tag.
        ViewHolder holder = null;

        @Override
        public int getCount() {
            return findbinklist.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the bean; callers must read findbinklist directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Position of the last rendered row whose isDefault is 0; the default button uses it to
        // clear the old default before marking the new one.
        int defaultposition;

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored, so each row's
            // state comes only from the current list and flags.
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_payway, parent, false);
            holder.tv_setingdefault = (TextView) convertView
                    .findViewById(R.id.tv_setingdefault);
            holder.btn_payway_default = (Button) convertView
                    .findViewById(R.id.btn_payway_default);
            holder.iv_deletecard = (ImageView) convertView
                    .findViewById(R.id.iv_deletecard);
            holder.tail_number = (TextView) convertView
                    .findViewById(R.id.tail_number);
            holder.tv_banktype = (TextView) convertView
                    .findViewById(R.id.tv_banktype);
            holder.iv_binkimg = (ImageView) convertView
                    .findViewById(R.id.iv_binkimg);
            // Rendering any row also sets the edit button's caption (完成 in edit mode, 编辑
            // otherwise), so the caption follows iscompile after each notifyDataSetChanged.
            if (iscompile) {
                tv_compile.setText("完成");
                holder.btn_payway_default.setVisibility(View.VISIBLE);
                holder.iv_deletecard.setVisibility(View.VISIBLE);
            } else {
                tv_compile.setText("编辑");
                holder.btn_payway_default.setVisibility(View.INVISIBLE);
                holder.iv_deletecard.setVisibility(View.INVISIBLE);
            }
            FindBindCardNoBean bean = findbinklist.get(position);
            holder.tail_number.setText("尾号："
                    + findbinklist.get(position).getBankCardId() + " "
                    + getjiejika(findbinklist.get(position).getPayCardType()));
            // A row whose isDefault is 0 is shown as the default: it gets the ic_default badge and
            // its default button is removed even in edit mode.
            if (findbinklist.get(position).getIsDefault() == 0) {
                defaultposition = position;
                holder.tv_setingdefault
                        .setBackgroundResource(R.drawable.ic_default);
                holder.btn_payway_default.setVisibility(View.GONE);
            }
            holder.iv_deletecard.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the unbind dialog with this row's issuer code as the bank code, its
                    // card number and its isDefault flag.
                    unboundDialog(findbinklist.get(position).getIssInsCode(),
                            findbinklist.get(position).getBankCardNo(),
                            findbinklist.get(position).getIssInsCode(),
                            findbinklist.get(position).getIsDefault());
                }
            });
            holder.btn_payway_default.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The default swap is local only: it records the card for commandEditDefault,
                    // flips the flags and redraws. For example, with the default at row 0 and a
                    // tap on row 2, row 0 becomes 1, row 2 becomes 0, and the badge moves on
                    // redraw.
                    bankCode = findbinklist.get(position).getIssInsCode();
                    bankCardNo = findbinklist.get(position).getBankCardNo();
                    findbinklist.get(defaultposition).setIsDefault(1);
                    findbinklist.get(position).setIsDefault(0);
                    paywayadapter.notifyDataSetChanged();
                }
            });
            // getjson reads the bundled bank list; an I/O or JSON error is printed and the row
            // keeps the bank name label empty.
            try {
                getjson(bean.getIssInsCode());
                holder.tv_banktype.setText(strkey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Resources resources = context.getResources();
            // Resolves a drawable by the icon key from the bank list; getIdentifier returns 0 when
            // no drawable with that name exists.
            int resId = resources
                    .getIdentifier(
                            context.getPackageName() + ":drawable/"
                                    + strimgkey, null, null);

            // Only a found resource (id above 0) sets the bank icon; otherwise the row shows the
            // layout's default image.
            if (resId > 0) {
                Drawable draw = resources.getDrawable(resId);
                holder.iv_binkimg.setBackgroundDrawable(draw);

            }

            return convertView;
        }

    };

    @Override
    public void fillData() {

    }

    /**
     * Sets up the title bar and list listeners, and adds the footer row that leads to adding a
     * card.
     */
    @Override
    public void findView() {
        initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回",
                "支付设置", null, null);
        tv_left.setOnClickListener(this);
        lv_payway.setXListViewListener(this);
        lv_payway.setPullLoadEnable(true);
        View footerView = LayoutInflater.from(this).inflate(
                R.layout.list_footer_myfamily, null);
        RelativeLayout addAuser = (RelativeLayout) footerView
                .findViewById(R.id.rout_addauser);
        addAuser.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                UserBean userBean = getUserBean();
                // A missing user counts as having no pay code, so the footer first sends the user
                // to set a pay code before the card-binding screen can be reached.
                String payCode = userBean != null ? userBean.getUsersDto().getPayCode() : "";
                if ((Utils.isEmpty(payCode))) {
                    Intent intent = new Intent(PaySetingAcitivity.this,
                            SetPayCodeActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(PaySetingAcitivity.this,
                            BindBankCardActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The footer is added once here, so it stays below the card rows across refreshes.
        lv_payway.addFooterView(footerView);
        TextView tv_left = (TextView) this.findViewById(R.id.tv_left);
        // This listener replaces the one set to the activity a few lines above; both paths return
        // RESULT_OK and finish.
        tv_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_left:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.iv_freepaywayseting:
                // Reads the flag again from the cached user at tap time, so a change made on the
                // automatic-payment screen is seen here.
                isAutoPay = getUserBean().getUsersDto().getIsAutoPay();
                // When auto pay is off, this toggle does not post anything; it opens
                // AutomaticPaymentActivity, and only turning it off is done here through
                // commandeditUser.
                if (isAutoPay == 0) {
                    startActivity(new Intent(context,
                            AutomaticPaymentActivity.class));
                } else {
                    if (NetUtil.checkNet(context)) {
                        showDialog();
                        EditUserTo to = new EditUserTo();
                        to.setId(getUserBean().getUsersDto().getUserId());
                        to.setIsAutoPay(0);
                        to.setToken(getUserBean().getToken());
                        to.setImie(getMyUUID(context));
                        to.setClientType(1);
                        commandeditUser.request(to, 1).post();
                    } else {
                        Util.showToast(context, getResources().getString(
                                R.string.noNetWork));
                    }
                }

                break;
            // Editing the single-payment limit passes the current daily limit along, and the daily
            // row passes the single-payment limit, so the server always receives both values.
            case R.id.lout_dbmax:// 单笔金额
                addmax(tv_showdbmax.getText().toString(), tv_showdbmax, 1,
                        ingleDayLimit);
                break;
            case R.id.lout_drmax:// 单日金额
                addmax(tv_showdrmax.getText().toString(), tv_showdrmax, 2,
                        singlePenLimit);
                break;
            case R.id.tv_compile:
                // Entering edit mode only redraws. Leaving it posts the pending default card, but
                // only if a default button was pressed.
                if (!iscompile) {
                    iscompile = true;
                } else {
                    iscompile = false;
                    if (!Utils.isEmpty(bankCardNo)) {
                        if (NetUtil.checkNet(context)) {
                            showDialog("请稍等...");
                            // This request is sent as a form-style query string of bankCardNo,
                            // token and bankCode rather than as a transfer object.
                            String str = "bankCardNo="
                                    + bankCardNo
                                    + "&token="
                                    + getUserBean().getToken()
                                    + "&bankCode="
                                    + bankCode;
                            commandEditDefault.request(str, 3).post();
                        } else {
                            Util.showToast(context, getResources().getString(
                                    R.string.noNetWork));
                        }
                    }
                }
                // Redraws the rows so the buttons and the edit caption follow the new iscompile
                // value.
                paywayadapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * context must be set before findView and any request, because the adapter, the commands and
     * the dialogs all read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        findView();
        // The bink extra is optional; without extras it stays null and the guide dialog path is
        // skipped.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bink = bundle.getString("bink");
        }
    }

    /**
     * The hardware back key ends the screen with RESULT_OK, the same as the title's back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(RESULT_OK);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Called from commandlist.success and from addmax when no limits are loaded yet; the result
     * arrives in command.success.
     */
    final void getPayLimitdata() {
        if (NetUtil.checkNet(context)) {
            showDialog("请稍等...");
            String str = "token=" + getUserBean().getToken();
            command.request(str, 3).post();
        } else {
            Util.showToast(context,
                    getResources().getString(R.string.noNetWork));
        }
    }

    /**
     * Pull-up asks for the next page until noLoad is set; after that it only keeps pull-load
     * disabled.
     */
    @Override
    public void onLoadMore() {
        if (!noLoad) {
            pageNo++;
            getdata(pageNo, pageSize);
        } else {
            lv_payway.setPullLoadEnable(false);
        }
    }

    /**
     * Clears the rows and resets paging before the fetch; isRefresh lets commandlist.page stamp
     * the refresh time.
     */
    @Override
    public void onRefresh() {
        clearData();
        pageNo = 1;
        isRefresh = true;
        getdata(pageNo, pageSize);
        noLoad = false;
    }

    /**
     * Disables pull-load while the list is empty; commandlist.page decides whether it stays off.
     */
    public void clearData() {
        lv_payway.setPullLoadEnable(false);
        if (findbinklist != null) {
            findbinklist.clear();
            paywayadapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps the two-character card type code to a Chinese account-type label. Codes outside 00 to
     * 06 give an empty string, and type must not be null because equals is called on it.
     */
    final String getjiejika(String type) {
        String str = "";
        if (type.equals("00")) {
            str = "未知";
        } else if (type.equals("01")) {
            str = "借记账户";
        } else if (type.equals("02")) {
            str = "贷记账户";
        } else if (type.equals("03")) {
            str = "准贷记账户";
        } else if (type.equals("04")) {
            str = "借贷合一账户";
        } else if (type.equals("05")) {
            str = "预付费账户";
        } else if (type.equals("06")) {
            str = "半开放预付费账户";
        }
        return str;
    }

    /**
     * Runs on first show and on every return from another screen, so the card list and the
     * auto-pay toggle image are reloaded each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getdata(pageNo, pageSize);
        isAutoPay = getUserBean().getUsersDto().getIsAutoPay();
        if (isAutoPay == 0) {
            iv_freepaywayseting
                    .setBackgroundResource(R.drawable.push_off);
        } else {
            iv_freepaywayseting.setBackgroundResource(R.drawable.push_on);
        }

    }

    /**
     * Per-row view references, filled in each getView call.
     */
    class ViewHolder {
        public TextView tv_setingdefault;
        public Button btn_payway_default;
        public ImageView iv_deletecard;
        public TextView tail_number;
        public TextView tv_banktype;
        public ImageView iv_binkimg;
    }

    /**
     * Fetches the card list with the user's token; results arrive in commandlist.page and
     * commandlist.success.
     */
    final void getdata(int pageNo, int pageSize) {
        if (NetUtil.checkNet(context)) {
            showDialog("请稍等...");
            FindBindCardNoTo to = new FindBindCardNoTo();
            to.setToken(getUserBean().getToken());
            commandlist.request(to, 3).post();
        } else {
            Util.showToast(context,
                    getResources().getString(R.string.noNetWork));
        }
    }

    // Looks up the bank name and icon key for an issuer code in the bundled asset
    final void getjson(String key) throws IOException, JSONException {
        // The asset is read and parsed on every call, which means once per rendered row.
        String strjson = Utils.getFromAssets("BankNameList.json", context);
        JSONObject jsonObject = new JSONObject(strjson);
        // Each entry is an array whose first element is the bank name and whose second is the icon
        // key. When the key is absent, both fields keep whatever the previous call left.
        if (jsonObject.has(key)) {
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            strkey = jsonArray.getString(0);
            strimgkey = jsonArray.getString(1);
        }
    }

    /**
     * Ends both the refresh and load-more animations; it is called on every list response,
     * including errors.
     */
    final void noLoad() {
        lv_payway.stopRefresh();
        lv_payway.stopLoadMore();
    }

    // 开启无密码支付提示框
    final void showAlleryDelete() {
        // The guide shows only while no value is stored under isfirstaddbink; the same key is
        // passed to GuideDialog.
        if (Utils.isEmpty(SharedPrefUtil.getGuideData(context,
                "isfirstaddbink"))) {
            String guideMessage = "启用免密码支付功能，在整个就诊过程中，示例诊所被授权在用户设定的限额内直接扣除就诊费用，省却了用户排队付费的烦恼。";
            deletedialog = new GuideDialog(context, guideMessage,
                    "isfirstaddbink", 1, new ReturnCallback<Integer>() {

                @Override
                public void back(Integer t) {
                    deletedialog.dismiss();
                }

                @Override
                public void error(Throwable e) {

                }
            });
            // Places the guide at the top of the screen instead of the default centered position.
            deletedialog.getWindow().setGravity(Gravity.TOP);
            // The limits response can arrive after the user has left, and showing a dialog on a
            // finishing activity is skipped.
            if (!isFinishing()) {
                deletedialog.show();
            }
        }
    }

    /**
     * Builds the password dialog for unbinding a card. The confirm button posts commandunbound
     * with the card number, the bank code, the signed password and the card's isDefault flag.
     */
    final void unboundDialog(final String bankCode, final String cardNo,
                             String issInsCode, final int isDefault) {
        unboundDialog = new Dialog(context, R.style.dialog);
        View view = getLayoutInflater()
                .inflate(R.layout.dialog_unbound, null);
        ImageView iv_close = (ImageView) view
                .findViewById(R.id.iv_unbound_close);
        final EditText passwordEt = (EditText) view
                .findViewById(R.id.et_unboundlpw);
        Button diasureBn = (Button) view.findViewById(R.id.btn_unboundsure);
        diasureBn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(passwordEt, PaySetingAcitivity.this);
                UnboundCardNoTo unboundCardNoTo = new UnboundCardNoTo();
                unboundCardNoTo.setBankCardNo(cardNo);
                // Password is sent as a signature of mobile + entered password + fixed suffix
                String pwd = Utils.createSign(getUserBean().getUsersDto()
                        .getMobile()
                        + passwordEt.getText().toString()
                        + AppConfig.regionCode);
                unboundCardNoTo.setPassword(pwd);
                unboundCardNoTo.setToken(getUserBean().getToken());
                unboundCardNoTo.setBankCode(bankCode);
                unboundCardNoTo.setIsDefault(isDefault);
                showDialog("请稍等...");
                commandunbound.request(unboundCardNoTo, 3).post();
                // The password dialog closes as soon as the request is posted; the result is
                // reported by commandunbound's toast or failure message.
                unboundDialog.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(passwordEt, PaySetingAcitivity.this);
                unboundDialog.dismiss();
            }
        });
        unboundDialog.setContentView(view);
        unboundDialog.show();
        // 获取屏幕信息
        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = unboundDialog.getWindow()
                .getAttributes();
        // The width is set after show() so it applies to the shown window. For example, on a
        // 1080-pixel-wide display the dialog is 1000 pixels wide.
        lp.width = d.getWidth() - 80;
        unboundDialog.getWindow().setAttributes(lp);
    }

    /**
     * Unbind request. On success it shows a toast, then fetches the list again so the removed card
     * disappears and a new default is shown.
     */
    BaseCommand<NullBean> commandunbound = new BaseCommand<NullBean>() {

        @Override
        public void error(Throwable throwable) {
            super.error(throwable);
            dismiss();
        }

        @Override
        public void failure(int code, String message) {
            super.failure(code, message);
            showToast(context, message);
            dismiss();
        }

        @Override
        public String getAction() {
            return PersonalApi.unboundCardNoPath;
        }

        @Override
        public Class<NullBean> getClz() {
            return NullBean.class;
        }

        @Override
        public void success(NullBean result) {
            Utils.toast("解绑成功");
            getdata(pageNo, pageSize);
            unboundDialog.dismiss();
        }
    };

    /**
     * Opens the limit editor. type 1 edits the single-payment limit and type 2 edits the daily
     * limit, while rang carries the other limit unchanged. Until the limits have loaded, it only
     * starts that fetch and returns.
     */
    private void addmax(String string, final TextView tv, final int type,
                        final int rang) {
        if (!payLimitLoaded) {
            getPayLimitdata();
            return;
        }
        addmaxdialog = new Dialog(context, R.style.dialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_max, null);
        ImageView iv_maxclose = (ImageView) view
                .findViewById(R.id.iv_max_close);
        TextView tv_maxtitle = (TextView) view.findViewById(R.id.tv_maxtitle);

        final EditText et_maxmoney = (EditText) view
                .findViewById(R.id.et_maxmoney);
        Button btn_maxsure = (Button) view.findViewById(R.id.btn_maxsure);
        // The current label text, such as 500元, is shown as the hint, not as editable text.
        et_maxmoney.setHint(string);
        if (type == 1) {
            tv_maxtitle.setText("单笔限额");
        } else {
            tv_maxtitle.setText("单日限额");
        }
        btn_maxsure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty input, non-numeric text and values above 2147483647 only show a toast.
                if (!Utils.isEmpty(et_maxmoney.getText().toString())) {
                    try {
                        Integer.parseInt(et_maxmoney.getText().toString());
                    } catch (NumberFormatException e) {
                        Utils.toast("请输入限额");
                        return;
                    }
                    if (NetUtil.checkNet(context)) {
                        showDialog("请稍等...");
                        EditPayLimitTo to = new EditPayLimitTo();
                        to.setUserId(getUserBean().getUsersDto().getUserId());
                        // The fields are assigned before the request. For example, with a daily
                        // limit of 5000 and an input of 300 for the single limit, the request
                        // sends 300 and 5000. commandedit.success later copies these fields into
                        // the labels.
                        if (type == 1) {
                            singlePenLimit = Integer.parseInt(et_maxmoney
                                    .getText().toString());
                            ingleDayLimit = rang;
                            String maxmoney = et_maxmoney.getText().toString();
                            to.setSinglePenLimit(Integer.parseInt(et_maxmoney
                                    .getText().toString()));
                            to.setSingleDayLimit(rang);
                        } else {
                            singlePenLimit = rang;
                            ingleDayLimit = Integer.parseInt(et_maxmoney
                                    .getText().toString());
                            String maxday = et_maxmoney.getText().toString();
                            to.setSinglePenLimit(rang);
                            to.setSingleDayLimit(Integer.parseInt(et_maxmoney
                                    .getText().toString()));
                        }
                        to.setToken(getUserBean().getToken());
                        // The dialog is closed right after posting; commandedit.success dismisses
                        // it again, which has no further effect on an already closed dialog.
                        commandedit.request(to, 3).post();
                        addmaxdialog.dismiss();
                    } else {
                        Util.showToast(context, getResources().getString(
                                R.string.noNetWork));
                    }
                } else {
                    Utils.toast("请输入限额");
                }
            }
        });
        iv_maxclose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addmaxdialog.dismiss();
            }
        });
        addmaxdialog.setContentView(view);
        addmaxdialog.show();
        // 获取屏幕信息
        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = addmaxdialog.getWindow()
                .getAttributes();
        lp.width = d.getWidth() - 80;
        addmaxdialog.getWindow().setAttributes(lp);
    }

    /**
     * Saves both limits in one request; the labels change only on success, using the values addmax
     * stored in the fields.
     */
    BaseCommand<NullBean> commandedit = new BaseCommand<NullBean>() {

        @Override
        public void error(Throwable throwable) {
            super.error(throwable);
            dismiss();
        }

        @Override
        public void failure(int code, String message) {
            super.failure(code, message);
            showToast(context, message);
            dismiss();
        }

        @Override
        public String getAction() {
            return PersonalApi.payLimitPath;
        }

        @Override
        public Class<NullBean> getClz() {
            return NullBean.class;
        }

        @Override
        public void success(NullBean result) {
            // The labels are written from the fields, not from the response, because the response
            // body is a NullBean.
            tv_showdrmax.setText(String.valueOf(ingleDayLimit) + "元");
            tv_showdbmax.setText(String.valueOf(singlePenLimit) + "元");
            Utils.toast("设置成功");
            dismiss();
            addmaxdialog.dismiss();
        }
    };

}
