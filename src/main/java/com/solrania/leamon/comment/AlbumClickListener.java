/*
 * Handles a tap on the album choice of the photo picker popup: it records an analytics event,
 * starts the system image picker for a result, then closes the popup.
 */
package com.solrania.leamon.comment;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class AlbumClickListener implements View.OnClickListener {
   final PhotoPickerPopup popup;

   AlbumClickListener(PhotoPickerPopup popup) {
      this.popup = popup;
   }

   public void onClick(View view) {
      MobclickAgent.onEvent(this.popup.activity, "community_photo_photoAlbum");
      Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      this.popup.activity.startActivityForResult(intent, PublishedActivity.PIC_FROM_LOCALPHOTO);
      this.popup.dismiss();
   }
}
