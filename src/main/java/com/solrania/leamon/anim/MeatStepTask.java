/*
 * One-shot Timer task that turns a finished pop-in into the next handler message. Step 2 or 3
 * becomes what = step with arg1 10 or 11, and step 1 becomes arg1 12 with what left at 0. It posts
 * from the timer thread to the fragment's handler, then cancels its own Timer.
 */
package com.solrania.leamon.anim;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

class MeatStepTask extends TimerTask {

    final MeatHandler handler;
    private final int step;
    private final Timer timer;

    MeatStepTask(MeatHandler handler, int step, Timer timer) {
        super();
        this.handler = handler;
        this.step = step;
        this.timer = timer;
    }

    @Override
    public void run() {

        Message msg = new Message();

        switch (step) {
            case 2:
                // 第一对出现结束，可以隐藏第一对了
                msg.what = step;
                msg.arg1 = 10;
                break;
            case 3:
                // 第二对出现结束，可以隐藏第二对了
                msg.what = step;
                msg.arg1 = 11;
                break;
            case 1:
                msg.arg1 = 12;
                break;
        }

        handler.fragment.handler.sendMessage(msg);
        timer.cancel();
    }
}
