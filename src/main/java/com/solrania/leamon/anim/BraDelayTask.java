/*
 * Timer task that posts message 3 to the fragment's handler, moving the third-image step from the
 * timer thread onto the handler's thread.
 */
package com.solrania.leamon.anim;

import android.os.Message;

import java.util.TimerTask;

//两张胸罩图片停留结束，显示第三张图片的移动动画
class BraDelayTask extends TimerTask {

    final BraFragmentHandler handler;

    BraDelayTask(BraFragmentHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg1 = Message.obtain(handler.fragment.handler, 3);
        msg1.sendToTarget();
    }
}
