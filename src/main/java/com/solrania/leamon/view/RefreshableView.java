/*
 * Horizontal pull-to-refresh container. An indicator inflated from refresh_list_header is added as
 * child 0 with width 60 and left margin -60, so it sits off the left edge. When a
 * HorizontalScrollView at child index 1 is scrolled to its start and the user drags right,
 * onInterceptTouchEvent takes the gesture and onTouchEvent moves the indicator's left margin.
 * Release past 0 starts a refresh through RefreshListener; otherwise the indicator slides back. A
 * Scroller animates the margin, applied in computeScroll, and finishRefresh must be called to hide
 * the indicator and allow the next refresh.
 */
package com.solrania.leamon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.solrania.leamon.R;

public class RefreshableView extends LinearLayout {

    private View contentView;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView statusText;
    private TextView timeText;
    private Scroller scroller;
    private int hiddenMargin = -60;
    private int touchX;
    private Long refreshTime = null;
    private boolean refreshing = false;
    boolean refreshEnabled = true;
    boolean refreshInProgress = false;
    private RefreshListener refreshListener;

    public RefreshableView( Context context, AttributeSet attributes ) {
        super( context, attributes );
        init( context );
    }

    public RefreshableView( Context context ) {
        super( context );
        init( context );
    }

    private void moveContent( int dx ) {
        LayoutParams layoutParams = (LayoutParams)contentView.getLayoutParams();
        // Only rightward moves change the margin, by 30%, e.g. dx 20 adds 6 while dx 3 adds 0
        // after truncation.
        if( dx > 0 ) {
            layoutParams.leftMargin = ( int )( layoutParams.leftMargin + dx * 0.3f );
            contentView.setLayoutParams( layoutParams );
            contentView.invalidate();
            invalidate();
        }
        // During a refresh only the margin changes, so the progress look set by startRefreshing
        // stays.
        if( refreshInProgress ) {
            return;
        }
        //显示更新时间
        timeText.setVisibility( View.VISIBLE );
        if ( refreshTime != null ) {
            setRefreshTime( refreshTime );
        }
        statusText.setVisibility( View.VISIBLE );
        arrowImage.setVisibility( View.VISIBLE );
        progressBar.setVisibility( View.GONE );
        // 改变显示文字和箭头方向
        if( layoutParams.leftMargin > 0 ) {
            statusText.setText( R.string.refresh_list_release );
            arrowImage.setImageResource( R.drawable.refresh_indicator_arrow_up );
        } else {
            statusText.setText( R.string.refresh_list_pulldown );
            arrowImage.setImageResource( R.drawable.refresh_indicator_arrow_down );
        }
    }
    private void setRefreshTime( Long timeRefresh ) {
    }

    private void init( Context context ) {
        scroller = new Scroller( context );
        contentView = LayoutInflater.from( context ).inflate( R.layout.refresh_list_header, null );
        arrowImage = ( ImageView )contentView.findViewById( R.id.refresh_arrow_image );
        progressBar = ( ProgressBar )contentView.findViewById( R.id.refresh_progress_bar );
        statusText = ( TextView )contentView.findViewById( R.id.refresh_status_text );
        timeText = ( TextView )contentView.findViewById( R.id.refresh_time_text );
        // Width 60 equals -hiddenMargin, so the -60 left margin hides the indicator completely.
        LayoutParams layoutParams = new LayoutParams( -hiddenMargin, LayoutParams.MATCH_PARENT );
        layoutParams.leftMargin = hiddenMargin;
        layoutParams.gravity = Gravity.CENTER;

        addView( contentView, layoutParams );
    }

    private void onTouchRelease() {
        LayoutParams layoutParams = (LayoutParams)contentView.getLayoutParams();
        // Any margin past 0 triggers a refresh on release; otherwise the indicator is hidden
        // again.
        if ( layoutParams.leftMargin > 0 ) {
            startRefreshing();
        } else {
            collapse();
        }
    }

    private void collapse() {
        LayoutParams layoutParams = (LayoutParams)contentView.getLayoutParams();
        int startX = layoutParams.leftMargin;
        // Only reached with a margin of 0 or less, e.g. -20 scrolls by -60 toward -80 and
        // computeScroll clamps it at -60; Scroller's default duration applies.
        scroller.startScroll( startX, 0, hiddenMargin, 0 );
        invalidate();
    }

    private void startRefreshing() {
        LayoutParams layoutParams = (LayoutParams)contentView.getLayoutParams();
        int startX = layoutParams.leftMargin;
        arrowImage.setVisibility( View.GONE );
        progressBar.setVisibility( View.VISIBLE );
        timeText.setVisibility( View.GONE );
        statusText.setVisibility( View.GONE );
        // Scrolls the margin to 0, where the 60-wide indicator is fully visible.
        scroller.startScroll( startX, 0, 0 - startX, 0 );
        invalidate();
        // The flag makes the listener fire once per refresh until finishRefresh clears it; with no
        // listener set, the flag stays false.
        if( refreshListener != null && !refreshInProgress ) {
            refreshListener.onRefreshRequested( this );
            refreshInProgress = true;
        }
    }

    public void finishRefresh() {
        LayoutParams layoutParams = (LayoutParams)contentView.getLayoutParams();
        int startX = layoutParams.leftMargin;
        arrowImage.setVisibility( View.VISIBLE );
        timeText.setVisibility( View.VISIBLE );
        // From a margin of 0 this ends at -60, fully hidden.
        scroller.startScroll( startX, 0, hiddenMargin, 0 );
        invalidate();
        // Allows the next refresh and lets moveContent update the indicator again.
        refreshInProgress = false;
    }

    @Override
    public void computeScroll() {
        if ( scroller.computeScrollOffset() ) {
            int x = scroller.getCurrX();
            LayoutParams layoutParams = (LayoutParams)contentView.getLayoutParams();
            // Clamped so no animation moves the indicator further left than fully hidden.
            layoutParams.leftMargin = Math.max( hiddenMargin, x );
            contentView.setLayoutParams( layoutParams );
            contentView.invalidate();
            // The redraw leads to another computeScroll call until the scroller finishes.
            invalidate();
        }
    }
    /**
     * 是否处于最左
     */
    private boolean isAtLeftEdge() {
        View childView;
        // Index 0 is the indicator added in init, so the scrollable content is expected at index
        // 1.
        if( getChildCount() > 1 ) {
            childView = getChildAt( 1 );
        } else {
            return false;
        }
        if( childView instanceof HorizontalScrollView ) {
            // True when the inner content's left edge is within 3 px of the padding and the view
            // is not scrolled horizontally.
            return Math.abs( ( (HorizontalScrollView)childView ).getChildAt( 0 ).getLeft()
                    - ( (HorizontalScrollView)childView ).getPaddingLeft() ) < 3
                    && ( (HorizontalScrollView)childView ).getScrollX() == 0;
        } else if( childView instanceof HorizontalScrollView ) {
            return ( (HorizontalScrollView)childView ).getScrollX() == 0;
        } else {
            // Any other kind of child never counts as being at the left edge.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent( MotionEvent ev ) {
        int action = ev.getAction();
        int x = ( int )ev.getRawX();

        switch( action ) {
        case MotionEvent.ACTION_DOWN:
            touchX = x;
            break;
        case MotionEvent.ACTION_MOVE:
            // touchX is updated on every move, so dx is the distance since the previous event.
            int dx = x - touchX;
            touchX = x;
            // Takes over only on a rightward jump of more than 6 px in one event while the content
            // is at its left edge.
            if( refreshEnabled && dx > 6 && isAtLeftEdge() ) {
                return true;
            }
            break;
        }
        // Otherwise children keep receiving the gesture.
        return false;
    }

    @Override
    public boolean onTouchEvent( MotionEvent event ) {
        int action = event.getAction();
        int x = ( int )event.getRawX();
        switch( action ) {
        case MotionEvent.ACTION_DOWN:
            touchX = x;
            break;
        case MotionEvent.ACTION_MOVE:
            int dx = x - touchX;
            // While refreshing, only moves of 0 to 5 px pass; otherwise every move is applied.
            if( ( dx < 6 && dx > -1 ) || !refreshInProgress ) {
                moveContent( dx );
            }
            touchX = x;
            break;
        // A cancelled gesture is treated the same as a release.
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            onTouchRelease();
            break;
        }
        // Consumes the rest of any gesture that reaches this view.
        return true;
    }

    public void setRefreshEnabled( boolean refreshEnabled ) {
        this.refreshEnabled = refreshEnabled;
    }

    public void setRefreshListener( RefreshListener refreshListener ) {
        this.refreshListener = refreshListener;
    }
}
