/*
 * Switches a button between an enabled and a disabled look. Both states use white text and 10dp
 * vertical padding, converted to pixels through DensityUtils, and differ only in the background
 * drawable and the enabled flag.
 */
package com.zalsabex.zs.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

import com.zalsabex.shzs.R;

public class StyleOp {
    public static void changeButtonState(Context context,Button mButton,boolean isChange){
        if(isChange){
            mButton.setTextColor(Color.WHITE);
            mButton.setBackgroundResource(R.drawable.btn_login_selector);
            // Padding is set after setBackgroundResource because assigning a background drawable
            // can replace the view's padding with the drawable's own.
            mButton.setPadding(0, DensityUtils.dp2px(context,10), 0, DensityUtils.dp2px(context,10));
            mButton.setEnabled(true);
        }else{
            mButton.setTextColor(Color.WHITE);
            mButton.setBackgroundResource(R.drawable.btn_signin_disable);
            mButton.setPadding(0, DensityUtils.dp2px(context,10), 0, DensityUtils.dp2px(context,10));
            mButton.setEnabled(false);
        }
    }    
}
