/*
 * Closes the photo picker popup without starting the camera or the album picker.
 */
package com.solrania.leamon.comment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
   final PhotoPickerPopup popup;

   CancelClickListener(PhotoPickerPopup popup) {
      this.popup = popup;
   }

   public void onClick(View view) {
      this.popup.dismiss();
   }
}
