/*
 * Handles the publish tap on the post form. It refuses to publish with no images and hides the
 * soft keyboard. It puts a default text in place of an empty body, copies the upload paths into
 * imageUrls, and starts PublishPostTask with the text, the image paths, the category type as a
 * string and the hashtags found in the text.
 */
package com.solrania.leamon.comment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.solrania.leamon.task.PublishPostTask;
import com.solrania.leamon.util.ViewUtil;

/**
 * 发表新贴子点击事件
 */
    class PublishClickListener implements View.OnClickListener {
      /**
       * The form whose fields are read and changed on each click.
       */
      final PublishedActivity activity;

      PublishClickListener(PublishedActivity activity){
    	this.activity = activity;
      }

      @Override
      public void onClick(View paramView)
      {
        // At least one cropped image thumbnail must exist before anything is sent.
        if (activity.thumbnails.size() < 1)
        {
        	Toast.makeText(activity.getApplicationContext(), "至少需要一张图片", Toast.LENGTH_SHORT).show();
          return;
        }
        InputMethodManager localInputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only hides the keyboard when some view has focus, since the window token is taken from
        // it.
        if (activity.getCurrentFocus() != null)
          localInputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The body is compared after trimming, so text made only of spaces counts as empty.
        String content = new StringBuilder(String.valueOf(activity.contentEditText.getText().toString().trim())).toString();
        if (content.equals(""))
        {
          content = "这家伙很懒，什么都没留下";
          // Writes the default into the field too, because the task reads its body from the field
          // and not from content.
          activity.contentEditText.setText("这家伙很懒，什么都没留下");
        }
        
        // Moves every scaled upload path into the list the task sends.
        for (int i = 0; i < activity.uploadPaths.size(); i++)
          activity.imageUrls.add((String)activity.uploadPaths.get(i));
        // The category type is sent as its decimal string, for example 0 when no category was
        // picked. Hashtags are pulled from the trimmed content.
        new PublishPostTask(activity, activity.contentEditText.getText().toString().trim(),
            activity.imageUrls, new StringBuilder(String.valueOf(activity.categoryType)).toString(),
            ViewUtil.extractHashtags(content)).execute(new Void[0]);
    }
  }
