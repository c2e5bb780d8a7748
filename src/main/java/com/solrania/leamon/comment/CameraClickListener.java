/*
 * Handles the camera choice of the photo picker popup: it records an analytics event, asks the
 * publishing activity to open the camera, then closes the popup.
 */
package com.solrania.leamon.comment;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class CameraClickListener implements View.OnClickListener {
   final PhotoPickerPopup popup;

   CameraClickListener(PhotoPickerPopup popup) {
      this.popup = popup;
   }

   public void onClick(View view) {
      MobclickAgent.onEvent(this.popup.activity, "community_photo_camera");
      this.popup.activity.openCamera();
      this.popup.dismiss();
   }
}
