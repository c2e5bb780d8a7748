/*
 * Opens ImageGridActivity for the tapped bucket, passing its image list under the extra key
 * imagelist, and finishes the current activity. The cast to Serializable fails at runtime if that
 * list is not serializable.
 */
package com.solrania.leamon.comment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class ImageBucketItemClickListener implements AdapterView.OnItemClickListener {
   final TestPicActivity activity;

   ImageBucketItemClickListener(TestPicActivity activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView parent, View view, int position, long id) {
      Intent intent = new Intent(this.activity, ImageGridActivity.class);
      intent.putExtra("imagelist", (Serializable)((ImageBucket)this.activity.imageList.get(position)).images);
      this.activity.startActivity(intent);
      this.activity.finish();
   }
}
