/*
 * Opens OrderDepasActivity for the tapped doctor, passing that doctor's id and the type "doctor".
 */
package com.zalsabex.zs.activitys.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsabex.zs.bean.main.firstvisit.SeekDoctorBean;

class SeekDoctorItemClickListener implements AdapterView.OnItemClickListener {

    final SearchSeekDoctorActivity activity;

    SeekDoctorItemClickListener(final SearchSeekDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps are ignored while the shared list is null or empty.
        if (activity.seekdoctorlist != null && activity.seekdoctorlist.size() > 0) {
            if (id >= 0) {
                Intent i = new Intent(activity.context, OrderDepasActivity.class);
                // The row id serves as the list index because SeekDoctorAdapter.getItemId returns
                // the position.
                i.putExtra("id", ((SeekDoctorBean) activity.seekdoctorlist.get((int) id)).getDoctorId());
                i.putExtra("type", "doctor");
                activity.startActivity(i);
            }
        }
    }
}
