/*
 * Pauses HomeFragment's auto-scroll while a finger is down or moving on the pager, and resumes it
 * on release or any other action.
 */
package com.solrania.leamon.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸页面时停止自动滑动，松开后恢复
 * 
 */
class PagerTouchListener implements View.OnTouchListener {

    final HomeFragment homeFragment;

    PagerTouchListener(HomeFragment homeFragment) {

        this.homeFragment = homeFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                homeFragment.autoScroll = false;
                break;
            case MotionEvent.ACTION_UP:
                homeFragment.autoScroll = true;
                break;
            default:
                // Any other action, such as ACTION_CANCEL, also turns auto-scroll back on.
                homeFragment.autoScroll = true;
                break;
        }

        // Returning false leaves the event unconsumed, so the ViewPager still handles the swipe.
        return false;
    }
}
