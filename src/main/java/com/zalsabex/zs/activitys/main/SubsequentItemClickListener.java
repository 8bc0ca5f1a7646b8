/*
 * Opens SubsequentSure with the whole loaded return-visit list plus the tapped index, so that
 * screen receives every row, not just the one tapped.
 */
package com.zalsabex.zs.activitys.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class SubsequentItemClickListener implements AdapterView.OnItemClickListener {

    final SubsequentVisitActivity activity;


    SubsequentItemClickListener(final SubsequentVisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity.context, SubsequentSure.class);
        // The cast succeeds because subsequentlist is created as an ArrayList, which is
        // Serializable.
        intent.putExtra("subsequentlist", (Serializable) activity.subsequentlist);
        // The id equals the position, since SubsequentAdapter.getItemId returns the position.
        intent.putExtra("position", (int) id);
        activity.startActivity(intent);
    }
}
