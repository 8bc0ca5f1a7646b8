/*
 * Holds the five column views of one ReportActivity row.
 */
package com.zalsabex.zs.activitys.medicalrecord;

import android.widget.TextView;

class ReportActivityViewHolder {

    final ReportActivity activity;
    public TextView type, invkind, testpvalue, refrence, unit;

    ReportActivityViewHolder(ReportActivity a) {
        activity = a;
    }

}
