/*
 * Holds the pull-to-refresh header content, whose height, set through its layout params, is the
 * visible height that the list drags and animates. That height starts at 0. setState switches
 * between the normal, ready and refreshing looks: refreshing shows the arrow spinning endlessly,
 * while the other two show the circle with the spin cancelled.
 */
package com.solrania.leamon.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrania.leamon.R;

public class RefreshHeader extends LinearLayout {
	private LinearLayout headerContent;
	private final int	maxHeight = 180;
	private RefashCircle	circle;
	private ImageView	arrowImage;
	private int	state=STATE_NORMAL;
	private Animation	rotateDown;
	private Animation	rotateUp;
	private ValueAnimator rotateAnimator;
	static final int	STATE_NORMAL	= 0;
	static final int	STATE_READY	= 1;
	static final int	STATE_REFRESHING	= 2;

	private void initViews(Context context) {


		// Height 0 so the header starts collapsed.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		headerContent = (LinearLayout) LayoutInflater.from(context).inflate(
				 R.layout.refresh_header, null);
		addView(headerContent, lp);
		// Keeps the content aligned to the bottom of this layout.
		setGravity(Gravity.BOTTOM);
		circle = (RefashCircle) findViewById(R.id.circle);
		arrowImage = (ImageView) findViewById(R.id.arrow);
        // One full turn every 600 ms at constant speed, repeating until cancel is called.
        rotateAnimator = ObjectAnimator.ofFloat(arrowImage,"rotation",0,359);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(600);
        rotateAnimator.setInterpolator(new LinearInterpolator());



		// These rotate about the view's centre.
		rotateUp = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotateUp.setDuration(180L);
		rotateUp.setFillAfter(true);

		rotateDown = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotateDown.setDuration(180L);
		rotateDown.setFillAfter(true);
	}
	public RefreshHeader( Context paramContext)
	{super(paramContext);
		initViews(paramContext);
	}
	/**
	 * Returns the height from the last layout pass, so a value just given to setVisiableHeight
	 * shows up only after the next layout.
	 */
	public int getVisiableHeight()
	{return this.headerContent.getHeight();}

	public void setState(int paramInt)
	{
		// Runs on every call, even for a repeated state: the circle target is height / 0.6, e.g.
		// 120 gives 200. For a new state the target is reset to 0 below.
		circle.setTarget((int)(getVisiableHeight()/0.6));
		// A repeated state stops here, so the animator is not restarted.
		if (paramInt == state)
			return;
		if (paramInt ==STATE_REFRESHING)
		{
			arrowImage.setVisibility(View.VISIBLE);
			circle.setVisibility(INVISIBLE);
			circle.setTarget(0);
		}
		else
		{
			arrowImage.setVisibility(View.INVISIBLE);
			rotateAnimator.cancel();
			circle.setVisibility(View.VISIBLE);
			circle.setTarget(0);
		}
		switch (paramInt)
		{
		case STATE_REFRESHING:
			System.out.println("STATE_REFRESHING");
			// Of these cases, only this start has an effect on the view; the other branches only
			// print to standard output.
			rotateAnimator.start();
			break;
		case 0:
			if (this.state == STATE_READY)
			System.out.println("STATE_READY");
			if (this.state == STATE_REFRESHING)
				 System.out.println("STATE_REFRESHING");
			break;
		case 1:
			if (this.state != STATE_READY)
				System.out.println("STATE_READY");
			break;
		}
		// Stored last so the branches above can compare against the previous state.
		this.state = paramInt;
	}

	public void setVisiableHeight(int paramInt)
	{
		// Negative heights are clamped, e.g. -15 becomes 0.
		if (paramInt < 0)
			paramInt = 0;
		// The cast holds because headerContent was added to this LinearLayout with LinearLayout
		// params.
		LayoutParams lp=(LayoutParams)this.headerContent.getLayoutParams();
		lp.height = paramInt;
		this.headerContent.setLayoutParams(lp);
	}



}
