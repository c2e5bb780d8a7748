/*
 * Timer task that sends code 0 to the activity's refreshHandler, which runs the message on its own
 * thread rather than the timer's.
 */
package com.solrania.leamon.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * Posts a message to the refresh handler.
 */
class Level4TickTask extends TimerTask {
    final Level4Activity activity;

    Level4TickTask(Level4Activity level4Activity) {
        activity = level4Activity;
    }

    @Override
    public void run() {
        Message message = Message.obtain(activity.refreshHandler, 0);
        message.sendToTarget();
    }
}
