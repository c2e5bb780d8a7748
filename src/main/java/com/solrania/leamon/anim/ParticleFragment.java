/*
 * Plays the particle scene. initViews sets the header, finds the views and posts message 1 after
 * 1000 ms. ParticleHandler then rocks the spin icon through five 150 ms rotations, with each
 * RotateListener posting the next step. Step 4 also calls runAnimations, which sends icon E
 * briefly left and down, then up and right while fading, and lifts icons A to D with staggered
 * delays. Step 6 cross-fades the container out and the logo in.
 */
package com.solrania.leamon.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solrania.leamon.R;
import com.solrania.leamon.activity.Level2Activity;

public class ParticleFragment extends Fragment {

	/**
	 * Rotation angles in degrees used by ParticleHandler; the steps alternate between swinging
	 * from 20 to 0 and from 0 to 20.
	 */
	float lowAngle = 20;
	float highAngle = 0;
	ImageView textIcon;
	private RelativeLayout container;
	ImageView logo;
	private ImageView floatingIconA;
	private ImageView floatingIconB;
	private ImageView floatingIconC;
	private ImageView floatingIconD;
	private ImageView floatingIconE;
	private View rootView;
	private ImageView spinIcon;

	Handler messageHandler = new ParticleHandler(this);
	/**
	 * Pixel distances for the icon moves: icons A to D rise by moveY, and icon E moves moveX
	 * sideways.
	 */
	private float moveX = 80;
	private float moveY = 100;

	private void initViews() {
		Level2Activity.instance.hideViews();
		Level2Activity.instance.headerText.setText(getResources().getString(R.string.level2_text_q));
		container = (RelativeLayout) rootView
				.findViewById(R.id.snow_flow_container);
		logo = (ImageView) rootView.findViewById(R.id.particle_emblem);
		spinIcon = (ImageView) rootView.findViewById(R.id.particle_spin);
		textIcon = (ImageView) rootView.findViewById(R.id.particle_spin_icon);
		floatingIconA = (ImageView) rootView.findViewById(R.id.floating_icon_a);
		floatingIconB = (ImageView) rootView.findViewById(R.id.floating_icon_b);
		floatingIconC = (ImageView) rootView.findViewById(R.id.floating_icon_c);
		floatingIconD = (ImageView) rootView.findViewById(R.id.floating_icon_d);
		floatingIconE = (ImageView) rootView.findViewById(R.id.floating_icon_e);

		// rotate after 1 sec
		Message msg0 = Message.obtain(messageHandler, 1);
		messageHandler.sendMessageDelayed(msg0, 1000);

		Message msg9 = Message.obtain(messageHandler, 10);
		messageHandler.sendMessageDelayed(msg9, 1500);
	}

	/**
	 * The second leg for icon E, started by ParticleEndListener. Its targets are read from the
	 * current position, so after the left leg it returns to its starting x and ends 100 px above
	 * its starting y: from (300, 500) the left leg gives (220, 600) and this one gives (300, 400).
	 */
	final void animateIconERight() {
		// A single value animates rotation from the current angle to 60 degrees.
		ValueAnimator rotateAnimation = ObjectAnimator.ofFloat(floatingIconE, "rotation",
				60);
		rotateAnimation.setDuration(1000);

		ValueAnimator translateX = ObjectAnimator.ofFloat(floatingIconE, "x",
				floatingIconE.getX() + moveX);
		translateX.setDuration(1000);

		ValueAnimator translateY = ObjectAnimator.ofFloat(floatingIconE, "y",
				floatingIconE.getY() - moveY * 2);
		translateY.setDuration(1000);

		ValueAnimator fadeOut = ObjectAnimator.ofFloat(floatingIconE, "alpha", 1.0f,
				0.0f);
		fadeOut.setDuration(1000);

		AnimatorSet spinMoveSet = new AnimatorSet();
		spinMoveSet.setStartDelay(0);
		spinMoveSet.play(fadeOut).with(translateX).with(translateY)
				.with(rotateAnimation);

		spinMoveSet.start();

	}

	final void crossFadeLogo() {

		// Both animations run for 1000 ms at once and keep their end state through fillAfter, so
		// the container stays hidden and the logo stays shown.
		AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setDuration(1000);
		fadeOut.setFillAfter(true);
		container.startAnimation(fadeOut);
		
		AlphaAnimation fadeIn =new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(1000);
		fadeIn.setFillAfter(true);
		fadeIn.setAnimationListener(new LogoFadeListener(this));
		logo.startAnimation(fadeIn);
	}

	/**
	 * Called at rotation step 4; icon E runs its left leg while icons A to D rise.
	 */
	final void runAnimations() {
		// move icon E
		animateIconELeft();
		// float the other icons upward while fading
		animateIconA();
		animateIconB();
		animateIconC();
		animateIconD();
	}

	/**
	 * Icon D rises 100 px, turns to 60 degrees and fades out over 1300 ms with no delay; the
	 * target y is read now, not when the set starts.
	 */
	private void animateIconD() {

		ValueAnimator rotateAnimation = ObjectAnimator.ofFloat(floatingIconD, "rotation",
				60);
		rotateAnimation.setDuration(1300);

		ValueAnimator translateY = ObjectAnimator.ofFloat(floatingIconD, "y",
				floatingIconD.getY() - moveY);
		translateY.setDuration(1300);

		ValueAnimator fadeOut = ObjectAnimator.ofFloat(floatingIconD, "alpha", 1.0f,
				0.0f);
		fadeOut.setDuration(1300);

		AnimatorSet fallSet = new AnimatorSet();
		fallSet.setStartDelay(0);
		fallSet.play(fadeOut).with(translateY).with(rotateAnimation);

		fallSet.start();

	}

	/**
	 * Icon C turns to 90 degrees over 1000 ms after a 300 ms delay, so it finishes at 1300 ms.
	 */
	private void animateIconC() {

		ValueAnimator rotateAnimation = ObjectAnimator.ofFloat(floatingIconC, "rotation",
				90);
		rotateAnimation.setDuration(1000);

		ValueAnimator translateY = ObjectAnimator.ofFloat(floatingIconC, "y",
				floatingIconC.getY() - moveY);
		translateY.setDuration(1000);

		ValueAnimator fadeOut = ObjectAnimator.ofFloat(floatingIconC, "alpha", 1.0f,
				0.0f);
		fadeOut.setDuration(1000);

		AnimatorSet fallSet = new AnimatorSet();
		fallSet.setStartDelay(300);
		fallSet.play(fadeOut).with(translateY).with(rotateAnimation);

		fallSet.start();
	}

	/**
	 * Icon B turns to 60 degrees over 1200 ms after a 400 ms delay, finishing at 1600 ms, as icon
	 * A does.
	 */
	private void animateIconB() {

		ValueAnimator rotateAnimation = ObjectAnimator.ofFloat(floatingIconB, "rotation",
				60);
		rotateAnimation.setDuration(1200);

		ValueAnimator translateY = ObjectAnimator.ofFloat(floatingIconB, "y",
				floatingIconB.getY() - moveY);
		translateY.setDuration(1200);

		ValueAnimator fadeOut = ObjectAnimator.ofFloat(floatingIconB, "alpha", 1.0f,
				0.0f);
		fadeOut.setDuration(1200);

		AnimatorSet fallSet = new AnimatorSet();
		fallSet.setStartDelay(400);
		fallSet.play(fadeOut).with(translateY).with(rotateAnimation);

		fallSet.start();
	}

	/**
	 * Icon A turns the other way, to -60 degrees, over 1300 ms after a 300 ms delay.
	 */
	private void animateIconA() {

		ValueAnimator rotateAnimation = ObjectAnimator.ofFloat(floatingIconA, "rotation",
				-60);
		rotateAnimation.setDuration(1300);

		ValueAnimator translateY = ObjectAnimator.ofFloat(floatingIconA, "y",
				floatingIconA.getY() - moveY);
		translateY.setDuration(1300);

		ValueAnimator fadeOut = ObjectAnimator.ofFloat(floatingIconA, "alpha", 1.0f,
				0.0f);
		fadeOut.setDuration(1300);

		AnimatorSet fallSet = new AnimatorSet();
		fallSet.setStartDelay(300);

		fallSet.play(fadeOut).with(translateY).with(rotateAnimation);

		fallSet.start();
	}

	/**
	 * A 100 ms hop left by moveX and down by moveY while alpha goes to 1; its end listener posts
	 * message 9 to start animateIconERight.
	 */
	private void animateIconELeft() {
		// move to left
		ValueAnimator translateX = ObjectAnimator.ofFloat(floatingIconE, "x",
				floatingIconE.getX() - moveX);
		translateX.setDuration(100);

		ValueAnimator translateY = ObjectAnimator.ofFloat(floatingIconE, "y",
				floatingIconE.getY() + moveY);
		translateY.setDuration(100);

		ValueAnimator fadeOut = ObjectAnimator.ofFloat(floatingIconE, "alpha", 1.0f);
		fadeOut.setDuration(100);

		AnimatorSet spinMoveSet = new AnimatorSet();
		spinMoveSet.setStartDelay(0);

		spinMoveSet.addListener(new ParticleEndListener(
				this));
		spinMoveSet.play(translateX).with(translateY).with(fadeOut);

		spinMoveSet.start();
	}

	/**
	 * Rotates the spin icon for 150 ms around its top-right corner (pivot at 1 and 0 of its own
	 * size) and holds the end angle through fillAfter. It hands nextStep to RotateListener, which
	 * sends that step as a message when the rotation ends.
	 */
	void rotateIcon(float fromDegrees, float toDegrees, int nextStep) {
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(150);
		animation.setFillAfter(true);
		animation.setInterpolator(new LinearInterpolator());
		animation.setAnimationListener(new RotateListener(this, nextStep));
		spinIcon.startAnimation(animation);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.r_frame_2, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void onDestroyView() {
		// Drops queued steps, such as the delayed first rotation, once the view is gone.
		messageHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}
}
