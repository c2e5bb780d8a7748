/*
 * Handler that, for any message, calls onFinish on the RotaryView's listener if one is set.
 */
package com.solrania.leamon.view;

import android.os.Handler;
import android.os.Message;

class RotaryHandler extends Handler {

 final RotaryView rotary;
 
 RotaryHandler(RotaryView rotary) {
        this.rotary = rotary;
 }
 
 @Override
 public void handleMessage(Message paramMessage)
 {
   if (this.rotary.listener != null)
     this.rotary.listener.onFinish();
   super.handleMessage(paramMessage);
 }
}
