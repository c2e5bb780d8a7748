/*
 * Builds a full-screen popup and shows it at once at the bottom of the parent view. Its camera,
 * album and cancel buttons each get a listener that keeps this popup, so the listener can reach
 * the publishing activity and dismiss the popup.
 */
package com.solrania.leamon.comment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class PhotoPickerPopup extends PopupWindow {
   final PublishedActivity activity;

   public PhotoPickerPopup(PublishedActivity activity, Context context, View parent) {
      this.activity = activity;
      View content = View.inflate(context, 2130903141, null);
      content.startAnimation(AnimationUtils.loadAnimation(context, 2130968590));
      LinearLayout layout = (LinearLayout)content.findViewById(2131165734);
      // -1 is MATCH_PARENT, so the popup covers the whole width and height of its window.
      this.setWidth(-1);
      this.setHeight(-1);
      // A background together with focusable and outside-touchable settings lets touches outside
      // the content and the back key dismiss the popup.
      this.setBackgroundDrawable(new BitmapDrawable());
      this.setFocusable(true);
      this.setOutsideTouchable(true);
      this.setContentView(content);
      this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
      this.update();
      Button cameraButton = (Button)content.findViewById(2131165744);
      Button albumButton = (Button)content.findViewById(2131165745);
      Button cancelButton = (Button)content.findViewById(2131165746);
      cameraButton.setOnClickListener(new CameraClickListener(this));
      albumButton.setOnClickListener(new AlbumClickListener(this));
      cancelButton.setOnClickListener(new CancelClickListener(this));
   }
}
