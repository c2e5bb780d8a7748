package com.solrania.leamon.activity;

import android.view.View;

/**
 * Click handler that returns to the main screen.
 */
class Level3DetailClickListener implements View.OnClickListener {

    final Level3Activity activity;

    Level3DetailClickListener(Level3Activity level3Activity) {
        activity = level3Activity;
    }

    /**
     * Leaves the screen through goToMain, whichever view was clicked.
     */
    @Override
    public void onClick(final View v) {
        activity.goToMain();
    }
}
