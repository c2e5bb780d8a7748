/*
 * Extends ListView with a pull-down refresh header (RefreshHeader) and a pull-up load-more footer
 * (RotaryStatusLayout). onTouchEvent resizes the header or footer as the finger moves. On release
 * it decides whether to start refreshing or loading, then resetHeader or resetFooter animate back
 * using one shared Scroller, which computeScroll applies to whichever part scrollTarget names.
 * Scroll callbacks pass through a PauseOnScrollListener into this object and then on to the
 * caller's listener. HeaderLayoutListener fills in headerHeight after the header's first layout,
 * and callers end each cycle with stopRefresh or stopLoadMore.
 */
package com.solrania.leamon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.solrania.leamon.R;

public class RefashCircleXListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Values of scrollTarget: TOTOP makes computeScroll drive the header height, TOBUTTON the
     * footer's bottom margin.
     */
    private static final int TOTOP = 0;
    private static final int TOBUTTON = 1;

    /**
     * Caller's listener; setOnScrollListener stores it here instead of replacing the
     * PauseOnScrollListener installed in init.
     */
    private AbsListView.OnScrollListener externalScrollListener;
    private RefreshHeader header;

    /**
     * Package-private so HeaderLayoutListener can read its height.
     */
    RelativeLayout headerContainer;
    private RotaryStatusLayout footer;

    private boolean pullRefreshEnabled;
    private boolean pullLoadEnabled;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Guards setAdapter so the footer view is added only once.
     */
    private boolean footerAdded; 

    /**
     * Visible height past which a release starts a refresh, and the height kept while refreshing;
     * 0 until HeaderLayoutListener runs.
     */
    int headerHeight;
    /**
     * -1 means there is no baseline Y yet; it is set on touch down and cleared on release.
     */
    private float lastRawY;

    private ImageView indicatorImage;// 进度指示图

    private XListViewListener xListener; // refresh and loadmore

    private Scroller scroller;
    private int scrollTarget;
    /**
     * Item count from the last onScroll, used to tell when the last row is visible.
     */
    private int totalItemCount;
    private LayoutInflater inflater;

    public RefashCircleXListView(Context context) {
        super(context);
        lastRawY = -1;
        pullRefreshEnabled = true;
        refreshing = false;
        footerAdded = false;
        init(context);
    }

    public RefashCircleXListView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        lastRawY = -1;
        pullRefreshEnabled = true;
        refreshing = false;
        footerAdded = false;
        init(context);
    }

    public RefashCircleXListView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        lastRawY = -1;
        pullRefreshEnabled = true;
        refreshing = false;
        footerAdded = false;
        init(context);
    }

    /**
     * Adds deltay to the visible height. The state changes only when refresh is enabled and not
     * running: ready above headerHeight, otherwise normal. setSelection(0) keeps the list pinned to
     * the top so the growing header stays in view.
     */
    private void moveHeader(float deltay) {
        // The cast truncates, so very small steps are dropped, e.g. a 3 px drag divided by 3.5
        // gives 0.857 and adds 0.
        header.setVisiableHeight((int) deltay + header.getVisiableHeight());
        if (pullRefreshEnabled && !refreshing)
            if (header.getVisiableHeight() > headerHeight)
                header.setState(RefreshHeader.STATE_READY);
            else
                header.setState(RefreshHeader.STATE_NORMAL);
        setSelection(0);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(getContext());
        scroller = new Scroller(context, new DecelerateInterpolator());

        // The wrapper pauses image loading during scroll and fling and forwards each callback to
        // this object. super is used because the override below only stores the listener.
        super.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, this));

        header = new RefreshHeader(context);
        headerContainer = (RelativeLayout) header.findViewById(R.id.circle_header_content);
        addHeaderView(header, null, false);

        // Created here but added as a footer view only in setAdapter.
        footer = new RotaryStatusLayout(context);

        ViewTreeObserver viewtreeobserver = header.getViewTreeObserver();
        // Until this listener fires, headerHeight is 0, so any visible header height counts as
        // past the threshold.
        viewtreeobserver.addOnGlobalLayoutListener(new HeaderLayoutListener(this));
    }

    private void moveFooter(float deltay) {
        int bottomMargin = footer.getBottomMargin() + (int) deltay;

        // A margin over 50 means releasing will load more, e.g. 40 plus a step of 15 gives 55 and
        // state 1. While loading, the state is left alone.
        if ((pullLoadEnabled) && (!loadingMore))
            if (bottomMargin > 50)
                footer.setState(1);
            else
                footer.setState(0);
        footer.setBottomMargin(bottomMargin);
    }

    /**
     * Animates the header back after a release: to height 0 normally, or down to headerHeight
     * while refreshing, e.g. refreshing with 300 visible and headerHeight 120 scrolls by -180 over
     * 400 ms. It does nothing when the header is hidden or, while refreshing, already at or below
     * headerHeight.
     */
    private void resetHeader() {
        int visiableHeight = header.getVisiableHeight();
        if (visiableHeight == 0)
            return;
        if ((refreshing) && (visiableHeight <= headerHeight))
            return;
        int finalHeight = 0;
        if ((refreshing) && (visiableHeight > headerHeight))// header height to set
            finalHeight = headerHeight;
        scrollTarget = TOTOP;
        scroller.startScroll(0, visiableHeight, 0, finalHeight - visiableHeight,
                400);
        // invalidate leads to computeScroll, which applies the scroller's values frame by frame.
        invalidate();
    }

    /**
     * Animates the footer's bottom margin back to 0 over 400 ms, e.g. from 60 by -60; a zero or
     * negative margin is left as is.
     */
    private void resetFooter() {
        int bottomMargin = footer.getBottomMargin();
        if (bottomMargin > 0) {
            scrollTarget = TOBUTTON;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            invalidate();
        }
    }

    private void startLoadMore() {
        // Set before the callback so later moves keep the footer's loading state and a second
        // release does not call onLoadMore again.
        loadingMore = true;
        footer.setState(2);
        if (xListener != null) {
            xListener.onLoadMore();
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            // Cleared before resetHeader, which would otherwise stop the collapse at headerHeight
            // instead of 0.
            refreshing = false;
            header.setState(RefreshHeader.STATE_NORMAL);
            resetHeader();
        }
    }

    /**
     * Starts a refresh from code: grows the header by i pixels, marks refreshing, switches the
     * header to its refreshing state, calls onRefresh, then lets resetHeader settle the header.
     */
    public void startRefresh(int i) {
      // Runs before refreshing is set, so moveHeader still applies the normal or ready state,
      // which the next lines then override.
      this.moveHeader((float)i);
        this.notifyXScrolling();
      // Clears the baseline so the next touch starts a fresh delta.
      lastRawY = -1;
      this.refreshing = true;
     header.setState(RefreshHeader.STATE_REFRESHING);
     if(this.xListener != null) {
         this.xListener.onRefresh();
     }

     this.resetHeader();
    }

    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footer.setState(0);
        }
    }

    public void notifyXScrolling() {
        // Only listeners that implement XScrollListener hear about header and scroller movement.
        if ((externalScrollListener instanceof XScrollListener)) {
            XScrollListener xscrolllistener = (XScrollListener) externalScrollListener;
            xscrolllistener.onXScrolling(this);
        }
    }

    @Override
    public void computeScroll() {
        // Returns false once the animation has ended, which stops the updates.
        if (scroller.computeScrollOffset()) {
            if (scrollTarget == TOTOP) {
                header.setVisiableHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            // Schedules another frame so computeScroll keeps running until the scroller finishes.
            postInvalidate();
            notifyXScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
        if (indicatorImage != null) {
            // Indicator is shown once the first visible position is 10 or more.
            if ((i < 0) || (i >= 10)) {
                indicatorImage.setVisibility(View.VISIBLE);
            } else {
                indicatorImage.setVisibility(View.GONE);
            }
        }
        // Kept for the last-row test in onTouchEvent.
        totalItemCount = k;
        if (externalScrollListener != null)
            externalScrollListener.onScroll(abslistview, i, j, k);
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        if (externalScrollListener != null)
            externalScrollListener.onScrollStateChanged(abslistview, i);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        // Seeds the baseline when the gesture reached here without an ACTION_DOWN, so the first
        // move gives a delta near 0.
        if (lastRawY == -1)
            lastRawY = motionevent.getRawY();
        switch (motionevent.getAction()) {
            // Covers ACTION_UP, ACTION_CANCEL and every other action not listed below, and runs
            // the release logic.
            default:
                lastRawY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // Released at the top past headerHeight: enter refreshing and notify;
                    // resetHeader then keeps headerHeight or collapses to 0.
                    if (pullRefreshEnabled
                            && header.getVisiableHeight() > headerHeight) {
                        refreshing = true;
                        header.setState(RefreshHeader.STATE_REFRESHING);
                        if (xListener != null)
                            xListener.onRefresh();
                    }
                    resetHeader();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    // Released at the bottom with the footer pulled past 50: start loading, then
                    // animate the margin back to 0.
                    if (pullLoadEnabled && !loadingMore && footer.getBottomMargin() > 50)
                        startLoadMore();
                    resetFooter();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastRawY = motionevent.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down.
                final float deltaY = motionevent.getRawY() - lastRawY;
                lastRawY = motionevent.getRawY();
                // The header is resized only at the top, only when it is already showing or being
                // pulled down, and never while refreshing.
                if (getFirstVisiblePosition() == 0
                        && (header.getVisiableHeight() > 0 || deltaY > 0.0F)
                        && !refreshing) {
                    // Dividing by 3.5 adds resistance, e.g. a 70 px drag grows the header by 20
                    // px.
                    moveHeader(deltaY / 3.5F);
                    notifyXScrolling();
                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footer.getBottomMargin() > 0 || deltaY < 0.0F)) {
                    // The sign is flipped so that pulling up grows the margin, e.g. moving the
                    // finger up 30 px adds 10.
                    moveFooter(-deltaY / 3.0F);
                }
                break;
        }
        // Always passed on so the ListView still scrolls normally.
        return super.onTouchEvent(motionevent);
    }

    @Override
    public void setAdapter(ListAdapter listadapter) {
        // The footer is added before super.setAdapter so the list's adapter includes it.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer, null, false);
        }
        super.setAdapter(listadapter);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onscrolllistener) {
        // Only stored; the PauseOnScrollListener set in init forwards callbacks to this object,
        // which passes them on.
        externalScrollListener = onscrolllistener;
    }

    public void setPullLoadEnable(boolean flag) {
        pullLoadEnabled = flag;
        if (!pullLoadEnabled) {
            footer.collapse();
        } else {
            // Re-enabling clears any loading flag and shows the footer in its resting state.
            loadingMore = false;
            footer.expand();
            footer.setState(0);
        }

    }

    public void setPullRefreshEnable(boolean flag) {
        pullRefreshEnabled = flag;
        if (!pullRefreshEnabled) {
            // INVISIBLE keeps the space. Dragging still resizes the header, but moveHeader sets no
            // state and a release starts no refresh.
            headerContainer.setVisibility(View.INVISIBLE);
        } else {
            headerContainer.setVisibility(View.VISIBLE);
        }
    }

    public void setRView(ImageView imageview) {
        // onScroll shows this image once the first visible position reaches 10.
        indicatorImage = imageview;
    }

    public void setXListViewListener(XListViewListener xlistviewlistener) {
        xListener = xlistviewlistener;
    }
}
