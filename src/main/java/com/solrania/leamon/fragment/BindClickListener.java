/*
 * Handles the device-list footer button. A click starts BindDeviceActivity from the fragment's
 * activity, with FLAG_ACTIVITY_NEW_TASK set on the intent before it is passed to startActivity.
 */
package com.solrania.leamon.fragment;

import android.content.Intent;
import android.view.View;

import com.solrania.leamon.activity.BindDeviceActivity;

class BindClickListener implements View.OnClickListener {

    final DeviceListFragment fragment;

    BindClickListener(DeviceListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(),
                BindDeviceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment
                .startActivity(intent);
    }

}
