/*
 * Negative-button handler for the dialog built by MoreFragment.showConfirmDialog; a click only
 * dismisses that dialog and changes nothing else.
 */
package com.solrania.leamon.fragment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    
    CancelClickListener(MoreFragment aMoreFragment) {
        fragment = aMoreFragment;
    }
    
    final MoreFragment fragment;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    
}
