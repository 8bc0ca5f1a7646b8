/*
 * Builds a full-screen translucent dialog in code: a dimmed backdrop centers a column holding a
 * title, a 2dp accent line, the DatePicker and a row of cancel and confirm buttons. The column is
 * fixed to the picker's measured width, so the title and buttons line up with it. The caller's
 * OnChangeListener is handed straight to the picker, and both buttons only dismiss until the
 * setters replace their listeners.
 */
package com.zalsabex.zs.widget.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsabex.shzs.R;

public class DatePickerDialog extends Dialog {
    private TextView title;
    private Button cancel, confirm;
    private DatePicker datePicker;
    private int textSize = 18;

    public DatePickerDialog(Context context, DatePicker.OnChangeListener onChangeListener) {
        // The translucent, untitled theme lets the backdrop layout below cover the screen while
        // what is behind shows through its semi-transparent color.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        datePicker = new DatePicker(context);
        datePicker.setBackgroundColor(Color.WHITE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(getContext());
        title.setText("设置日期");
        title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        title.setTextColor(Color.parseColor("#1761ae"));
        title.setBackgroundResource(R.drawable.date_top_shape);
        title.setGravity(Gravity.CENTER);
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#1761ae"));
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        2, context.getResources().getDisplayMetrics())));
        layout.setBackgroundColor(Color.parseColor("#a3000000"));// 背景色
        layout.setGravity(Gravity.CENTER);
        LinearLayout linear = new LinearLayout(getContext());
        cancel = new Button(getContext());
        confirm = new Button(getContext());
        // Weight 1 on both buttons splits the row's width evenly between them.
        cancel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        confirm.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        cancel.setText("取消");
        confirm.setText("确认");
        cancel.setBackgroundResource(R.drawable.cancel_nor);
        confirm.setBackgroundResource(R.drawable.confirm_nor);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        cancel.setTextColor(Color.parseColor("#1761ae"));
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        confirm.setTextColor(Color.parseColor("#1761ae"));
        linear.setOrientation(LinearLayout.HORIZONTAL);// 水平
        LinearLayout temp = new LinearLayout(getContext());
        temp.addView(datePicker);
        // 单位为px
        int m = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8, getContext().getResources().getDisplayMetrics());
        // Padding is set before the measure() call below, so the width given to main includes 8dp
        // on the left and right.
        datePicker.setPadding(m, m, m, 0);
        LinearLayout main = new LinearLayout(getContext());
        main.setOrientation(LinearLayout.VERTICAL);
        main.addView(title);
        main.addView(line);// 顶部加线
        main.addView(temp);

        linear.addView(cancel);
        linear.addView(confirm);
        main.addView(linear);
        layout.addView(main);
        // Until it is measured, the picker's measured width is 0; measuring with no limits yields
        // its natural width before the dialog is attached.
        datePicker.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));// 调用此方法计算出实际大小
        int width = datePicker.getMeasuredWidth();
        // main takes the picker's width, so the MATCH_PARENT title and the default-width button
        // row shrink to it, and layout's CENTER gravity puts the column mid-screen.
        main.setLayoutParams(new LinearLayout.LayoutParams(width,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // 按钮事件
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The default action only closes the dialog; the chosen date reaches the caller
                // through the OnChangeListener, not through confirm.
                dismiss();

            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();

            }
        });
        datePicker.setOnChangeListener(onChangeListener);
        // Content is set in the constructor, so all views exist and the setters below work right
        // after construction, before show().
        setContentView(layout);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 设置取消按钮的更新事件
     */
    public void setCancelClickListener(View.OnClickListener onClickListener) {
        // Replaces the dismiss-only default, so the new listener must call dismiss() itself if the
        // dialog should close.
        cancel.setOnClickListener(onClickListener);

    }

    /**
     * 设置确认按钮的更新事件
     */
    public void setConfirmClickListener(View.OnClickListener onClickListener) {
        // Same rule as the cancel setter: the default dismiss is lost.
        confirm.setOnClickListener(onClickListener);

    }

    /**
     * 设置顶部标题
     */
    public void setDateTitle(CharSequence str) {
        title.setText(str);

    }

    @Override
    public void show() {
        super.show();
    }

}
