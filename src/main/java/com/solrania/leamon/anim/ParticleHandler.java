/*
 * Drives ParticleFragment's sequence. Messages 1 to 5 each run a 150 ms rotation of the spin icon,
 * and the RotateListener of each posts the next number. Message 6 ends the chain with the logo
 * cross-fade, and message 9 arrives from ParticleEndListener.
 */
package com.solrania.leamon.anim;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ParticleHandler extends Handler {

	final ParticleFragment owner;

	ParticleHandler(ParticleFragment fragment) {
		owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Odd steps hide the text icon and swing from lowAngle to highAngle; even steps show
			// it and swing back.
			owner.textIcon.setVisibility(View.GONE);
			owner.rotateIcon(owner.lowAngle, owner.highAngle, 2);
			break;
		case 2:
			owner.textIcon.setVisibility(View.VISIBLE);
			owner.rotateIcon(owner.highAngle, owner.lowAngle, 3);
			break;
		case 3:
			owner.textIcon.setVisibility(View.GONE);
			owner.rotateIcon(owner.lowAngle, owner.highAngle, 4);
			break;
		case 4:
			owner.textIcon.setVisibility(View.VISIBLE);
			owner.rotateIcon(owner.highAngle, owner.lowAngle, 5);
			// Midway through the chain, the floating icons start as well.
			owner.runAnimations();
			break;
		case 5:
			owner.textIcon.setVisibility(View.GONE);
			owner.rotateIcon(owner.lowAngle, owner.highAngle, 6);
			break;
		case 6:
			owner.textIcon.setVisibility(View.VISIBLE);
			owner.crossFadeLogo();
			break;
		case 9:
			owner.animateIconERight();
			break;
		default:
			break;
		}
	}
}
