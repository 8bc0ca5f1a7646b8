/*
 * Builds and shows a two-column wheel-style picker dialog: the left RecyclerView lists bank names
 * and the right lists the account types of the chosen bank. createCodeDialog fills the string
 * lists from the BanksBean list, then wires the views. In each column, the touch listener records
 * when the finger lifts and onScrolled accumulates the scrolled pixels. The idle scroll callback
 * then turns that sum into a row index, snaps the list and updates bankName or bankType. A bank
 * snap also rebuilds the shared bankTypes list that the right column's adapter displays, and Done
 * hands the current bankName and bankType to the listener.
 */
package com.zalsabex.zs.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.bean.pay.BanksBean;
import com.zalsabex.zs.utils.DensityUtils;
import com.zalsabex.zs.utils.LogUtil;

import java.util.ArrayList;

public class BankPickerDialog {
	/**
	 * Adapter of the right column; it displays the bankTypes list itself, so clearing and
	 * refilling bankTypes followed by notifyDataSetChanged changes what the column shows.
	 */
	MemberAdapter	bankTypesAdapter;
	/**
	 * Rows of the left column: a blank row, one name per bank, a fixed trailing label and another
	 * blank, so the first and last real rows can reach the selection slot.
	 */
	ArrayList<String> banks		= new ArrayList<String>();
	/**
	 * Rows of the right column for the selected bank: one blank, that bank's types, then two
	 * blanks.
	 */
	ArrayList<String> bankTypes	= new ArrayList<String>();
	
	Dialog 			commonDialog;
	MyItemClickListener 	mListener;
	
    Activity          context;
    /**
     * Row height in pixels used to turn scroll distance into a row index; it stays 60 until
     * findView replaces it with 40dp converted to pixels by DensityUtils.
     */
    int     itemPx  = 60;

    private TextView tvDone, tvCancel;
    /**
     * Number of rows visible at once; the snap logic treats the second visible row as the selected
     * one and list size minus this as the last possible top row.
     */
    private static final int	showItem		= 4;
    private int				bankMaxScroll	= 0;
    private int				bankTypeMaxScroll= 0;
    private MemberAdapter	bankAdapter;
    private LinearLayoutManager bankManager;
    RecyclerView lvBank;
    RecyclerView lvBankType;
    
    /**
     * 可上下拖动的时候，滚动距离
     */
    int    bankScrollCurr   = 0;
    /**
     * Pixels the type column has scrolled in total, the sum of every dy passed to onScrolled; like
     * bankScrollCurr it is never reset.
     */
    int    bankTypeScrollCurr= 0;
    /**
     * True once the finger has left the bank column, so only a scroll that ends after a release
     * triggers a snap.
     */
    boolean isBankUp        = false;
    /**
     * Set to 1 after a snap so the idle state reached by the snap's own smooth scroll is ignored;
     * each touch down or up resets it to 0.
     */
    int execuBankTime       = 0;
    /**
     * Set to -9 while the snap block runs and back to 0 at its end.
     */
    int    lastBankScrollState = 0;
    /**
     * Beans passed to createCodeDialog; index i here matches row i+1 of banks because of the
     * leading blank.
     */
    ArrayList<BanksBean> bankList;
    
    /**
     * Same roles as the bank fields above, for the type column.
     */
    boolean isBankTypeUp        = false;
    int  execuBankTypeTime		= 0;
    int    lastBankTypeScrollState = 0;
    
    /**
     * 最终滚动结束位置
     */
    int     realBankPos     = 0;
    int     realBankTypePos = 0;

    /**
     * 得到手指动的距离
     */
    int     moveBankOffset  = 0, moveBankTypeOffset  = 0;

    /**
     * Current selection reported by Done; initData seeds both from the first bean and each snap
     * updates them.
     */
    String  bankName        = "";
    String  bankType        = "";
    int      page            = 0;

    private void findView(View contentView) {
        // itemPx must be set here, before any scroll callback divides by it.
        itemPx  = DensityUtils.dp2px(context, 40);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvDone = (TextView) contentView.findViewById(R.id.tv_done);
        lvBank = (RecyclerView) contentView.findViewById(R.id.lv_bank);
        bankManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        lvBank.setLayoutManager(bankManager);
        lvBank.setItemAnimator(new DefaultItemAnimator());
        lvBank.setHasFixedSize(true);
        bankAdapter = new MemberAdapter(banks);
        lvBank.setAdapter(bankAdapter);

        lvBank.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(
                    RecyclerView recyclerView,
                    int newState) {

                super.onScrollStateChanged(recyclerView, newState);

                // 0==SCROLL_STATE_IDLE
                // 1==SCROLL_STATE_DRAGGING  拖动
                // 2==SCROLL_STATE_SETTLING, 释放手指， 惯性滚动
                if (execuBankTime == 0) {
                    if (isBankUp) {//手指拿开
                        if (newState == 0) {// 0==SCROLL_STATE_IDLE  正常运行
                            if (lastBankScrollState!=-9) {
                                lastBankScrollState = -9;
                                // currposition is the index of the top visible row, the
                                // accumulated scroll divided by row height; endcurrposition is the
                                // highest top row that still fills all four slots.
                                int currposition = bankScrollCurr / itemPx;
                                int num=banks.size();//计算出实际长度
                                int endcurrposition=num-showItem;
                                realBankPos=0;
								BanksBean selectedItem=null;
                                // The last movement was downward through the list. The top row
                                // plus one is clamped to 0..endcurrposition and shifted by three
                                // to the bottom visible row, and the selection is the row two
                                // above it, the second visible. Example with itemPx 120 and five
                                // banks (num 8, endcurrposition 4): bankScrollCurr 250 gives row
                                // 2, then 3, then 6; bankName is banks[4] and the bean is
                                // bankList[3].
                                if (moveBankOffset > 0) {// '>'==网上移动
                                    realBankPos=++currposition;
                                    if (realBankPos < 0) realBankPos = 0;
                                    if (realBankPos > endcurrposition) realBankPos = endcurrposition;
									realBankPos=realBankPos+4-1;
									if(realBankPos > num){
										realBankPos=num-1;
									}
									// A result of 3 means the top row clamped to 0, so the list
									// snaps to the top and the first bank, banks[1], is chosen.
									if(realBankPos==3)
										realBankPos=0;
									if(realBankPos==0){
										bankName = banks.get(1);
										selectedItem=bankList.get(0);
									}else{
										bankName = banks.get(realBankPos - 2);
										selectedItem=bankList.get(realBankPos - 2-1);
									}
                                } else if(moveBankOffset<0) {
									// The last movement was upward: the top row stays as it is and
									// bankList[currposition], shown in the row just below it, is
									// chosen; at or past the last row the last bean is chosen
									// instead. A top row beyond the bean count but before num-1
									// leaves selectedItem null and bankName unchanged.
									int listsize=bankList.size();
                                	
									realBankPos = currposition;
									if(currposition<num-1){
										if(currposition<listsize){
											selectedItem=bankList.get(currposition);
											bankName=selectedItem.getBank();
										}
									}else{
										realBankPos=num-1;
										if(listsize>0){
											selectedItem=bankList.get(listsize-1);
											bankName=selectedItem.getBank();
										}
									}
                                    // Clamp the target to the valid top rows before scrolling.
                                    if (realBankPos<0) realBankPos=0;
									if (realBankPos > endcurrposition) realBankPos = endcurrposition;
                                }
                                // A smooth scroll toward an earlier position brings it to the top
                                // and toward a later one brings it to the bottom, which is why the
                                // two branches pass different rows.
                                lvBank.smoothScrollToPosition(realBankPos);
							
							// 更新银行类别list
                                bankTypes.clear();
                                if(selectedItem != null){
                                	ArrayList<String> types=selectedItem.getTypes();
	                                bankTypes.add("");
	                                bankTypes.addAll(types);
	                                bankTypes.add("");
	                                bankTypes.add("");
									if(types.size()>0)
										bankType = types.get(0);
									lvBankType.smoothScrollToPosition(0);
                                }
                                bankTypesAdapter.notifyDataSetChanged();

                                lastBankScrollState = 0;

                                // Blocks further snaps until the next touch resets the flag.
                                execuBankTime = 1;
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                    // dy is positive when the content moves up, so the sum grows as the list
                    // advances; moveBankOffset keeps only the last step, whose sign picks the snap
                    // branch.
                    bankScrollCurr = bankScrollCurr + dy;
                    moveBankOffset = dy;
            }
        });

        // Returning false lets the RecyclerView still receive and handle every touch, so these
        // listeners only track finger state.
        lvBank.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //返回false，不消费该Touch事件
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isBankUp    = false;
                    execuBankTime = 0;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isBankUp    = true;
                    execuBankTime = 0;
                }
                return false;
            }
        });

        //bankTypes list
        
        lvBankType = (RecyclerView) contentView.findViewById(R.id.lv_banktype);
        lvBankType.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        lvBankType.setItemAnimator(new DefaultItemAnimator());
        lvBankType.setHasFixedSize(true);
        bankTypesAdapter = new MemberAdapter(bankTypes);
        lvBankType.setAdapter(bankTypesAdapter);
        
        lvBankType.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(
                    RecyclerView recyclerView,
                    int newState) {
            	
            	super.onScrollStateChanged(recyclerView, newState);
            	
            	// 0==SCROLL_STATE_IDLE
                // 1==SCROLL_STATE_DRAGGING  拖动
                // 2==SCROLL_STATE_SETTLING, 释放手指， 惯性滚动
                if (execuBankTypeTime == 0) {
                	if(isBankTypeUp){//手指拿开
                		if(newState == 0){// 0==SCROLL_STATE_IDLE  正常运行
                			if (lastBankTypeScrollState!=-9) {
                				lastBankTypeScrollState = -9;
                				// Same arithmetic as the bank column, applied to bankTypes and
                				// with no bean lookup.
                				int currposition = bankTypeScrollCurr / itemPx;
                				int num=bankTypes.size();//计算出实际长度
                				int endcurrposition=num-showItem;
                				realBankTypePos=0;
                				
                				if (moveBankTypeOffset > 0) {// '>'==网上移动
                					realBankTypePos=++currposition;
                					if (realBankTypePos < 0) realBankTypePos = 0;
                					if (realBankTypePos > endcurrposition) realBankTypePos = endcurrposition;
                					realBankTypePos=realBankTypePos+4-1;
                					if(realBankTypePos > num){
                						realBankTypePos=num-1;
                					}
                					if(realBankTypePos==3)
                						realBankTypePos=0;
                					// Row 0 here means the column snapped to its top, so the first
                					// type after the leading blank is chosen.
                					if(realBankTypePos==0)
                						bankType = bankTypes.get(1);                					
                					else
                						bankType = bankTypes.get(realBankTypePos - 2);
                					
                				} else if(moveBankTypeOffset<0) {
                					realBankTypePos = currposition;
                					// Scrolled down toward the end: within range, the row below
                					// the top row is selected, as in the bank column. Otherwise bankType becomes the last real type,
                					// num-3, which skips the two trailing blanks.
                					if(realBankTypePos<num-1)
                						bankType = bankTypes.get(realBankTypePos + 1);
                					else {
                						realBankTypePos = num-1;
                						bankType = bankTypes.get(num-3);
                					}
                					if (realBankTypePos<0) realBankTypePos=0;
                					if (realBankTypePos > endcurrposition) realBankTypePos = endcurrposition;
                					
                					LogUtil.i("bankTypeScrollCurr:"+bankTypeScrollCurr+"|itemPx:"+itemPx+"|realBankTypePos:"+realBankTypePos);
                				}
                				lvBankType.smoothScrollToPosition(realBankTypePos);
                				
                				lastBankTypeScrollState = 0;
                				
                				execuBankTypeTime = 1;
                			}
                		}
                	}
                }
            }
            
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            	super.onScrolled(recyclerView, dx, dy);
                moveBankTypeOffset=dy;
                bankTypeScrollCurr = bankTypeScrollCurr + dy;
            }
        });

        lvBankType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //返回false，不消费该Touch事件
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isBankTypeUp    = false;
                    execuBankTypeTime = 0;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                	isBankTypeUp    = true;
                	execuBankTypeTime = 0;
                }
                return false;
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
        	public void onClick(View v) {
        		// Cancel closes the dialog without calling the listener.
        		commonDialog.dismiss();
        	}
        });
        
        tvDone.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
        	public void onClick(View view) {
        		// Done reports the last snapped bank and type, or the defaults set by initData if
        		// neither column was moved.
        		if (mListener != null) {
        			mListener.onItemClick(view, bankName, bankType);
        		}
        		commonDialog.dismiss();
        	}
        });
    }
    
  //1.设置数据
    private void initData(ArrayList<BanksBean> bankList2) {
    	// A null list yields only the trailing label and blank; names are added for every bean but
    	// types only for the first, whose values also seed bankName and bankType.
    	if(bankList2!=null){
    		int size=bankList2.size();
    		banks.add("");
    		for(int i=0;i<size;i++){
		    	BanksBean bank=bankList2.get(i);
		    	banks.add(bank.getBank());
		    	if(i==0) {
			    	bankTypes.add("");
			    	ArrayList<String>types=bank.getTypes();
			        bankTypes.addAll(types);
			        bankTypes.add("");
				    bankTypes.add("");
				    bankName=bank.getBank();
				    if(types.size()>0)
					    bankType=types.get(0);
		    	}
    		}
    	}
        banks.add("更多银行即将加入");
        banks.add("");
    }

    //2.设置滚动最大值
    private void scrollMaxSize() {
        // Scroll limits in pixels for the part of each list beyond the four visible rows.
        bankMaxScroll = (banks.size() - showItem) * itemPx;
        bankTypeMaxScroll = (bankTypes.size() - showItem) * itemPx;
    }
	
    /**
     * 显示字符串列表的适配器
     */
    class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MyViewHolder> {
        /**
         * The list passed in, held by reference, so later changes to it appear after a notify.
         */
        private ArrayList<String> memberList;
        MyItemClickListener     mItemClickListener;

        public MemberAdapter(ArrayList memberList) {
            this.memberList = memberList;
        }

        @Override
        public int getItemCount() {
            return memberList.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {//拿到holder和数据还去绑定
            String info = memberList.get(position);
           
            holder.tvContent.setText(info);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the root layout attributes of the item XML are not
            // applied.
            View rootView = LayoutInflater.from(context).inflate(R.layout.bank_picker_item, null);

            return new MyViewHolder(rootView, mItemClickListener);
        }

        public void setOnItemClickListener(MyItemClickListener mItemClickListener) {
            this.mItemClickListener = mItemClickListener;
        }

        //绑定自己的ViewHolder
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private View view;
            TextView  tvContent;

            public MyViewHolder(View view, MyItemClickListener listener) {
                super(view);
                this.view = view;
                tvContent = (TextView) view.findViewById(R.id.tv_content);
                
            }

            @Override
            public void onClick(View v) {
            }

            public View getView() {
                return view;
            }
        }
    }
    
    
    /**
     * Entry point: it sets the context, listener and bean list that findView and the callbacks
     * read, fills the data before the adapters are built, and shows the dialog before returning
     * it.
     */
    public Dialog createCodeDialog(Activity context, ArrayList<BanksBean> bankList, MyItemClickListener mListener) {
        this.context=context;
        this.mListener=mListener;
        this.bankList=bankList;
        commonDialog = new Dialog(context, R.style.dialog_no_float);
        LayoutInflater inflater = context.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.bank_picker_dialog, null);
        
        initData(bankList);
        scrollMaxSize();
        findView(contentView);
        commonDialog.setContentView(contentView);
        commonDialog.show();
        
        return commonDialog;
    }
	
	/**
	 * Replaces the listener that Done calls; Done reads the field at click time, so a change after
	 * createCodeDialog takes effect.
	 */
	public void setOnItemSelectListener(MyItemClickListener mListener) {
		this.mListener = mListener;
	}
	
    /** 外部接口定义 */
    public interface MyItemClickListener {
        public void onItemClick(View view, String name, String type);
    }
}
