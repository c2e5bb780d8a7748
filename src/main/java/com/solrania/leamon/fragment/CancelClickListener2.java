/*
 * Handles the negative button of the delete confirmation. It dismisses the dialog stored in
 * DeviceListFragment.confirmDialog rather than the DialogInterface passed to onClick.
 */
package com.solrania.leamon.fragment;

import android.content.DialogInterface;

class CancelClickListener2 implements
        DialogInterface.OnClickListener {

    final DeviceListFragment fragment;

    CancelClickListener2(DeviceListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.confirmDialog.dismiss();
    }
}
