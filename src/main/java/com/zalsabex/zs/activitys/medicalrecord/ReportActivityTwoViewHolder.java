/*
 * Holds the views of one ReportActivityTwo list item, including the container that receives the
 * per-entry rows.
 */
package com.zalsabex.zs.activitys.medicalrecord;

import android.widget.LinearLayout;
import android.widget.TextView;

class ReportActivityTwoViewHolder {

    final ReportActivityTwo activity;
    public TextView type, invkind, testpvalue, refrence, unit, reporttitle,
            sampleda, reportname;
    LinearLayout lout_addreport;

    ReportActivityTwoViewHolder(ReportActivityTwo a) {
        activity = a;
    }

}
