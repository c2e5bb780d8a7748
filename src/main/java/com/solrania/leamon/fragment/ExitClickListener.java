package com.solrania.leamon.fragment;

import android.app.Dialog;
import android.view.View;

class ExitClickListener implements View.OnClickListener {

    final DeviceListFragment fragment;
    private final Dialog dialog;

    ExitClickListener(DeviceListFragment fragment, Dialog dialog) {

        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish() is called on the activity.
        dialog.dismiss();
        fragment.getActivity().finish();
    }
}
