/*
 * Keeps two static popup windows, a dropdown and a bottom popup, which the listener classes in
 * this package close through these same fields. getDropdown reuses the dropdown for the same
 * activity and builds a new one when the activity changes. The three show methods each dismiss any
 * visible dropdown, set the 170 dp width and background, attach their own listeners, and then show
 * it below the anchor at offsets of their own. showBottomPopup builds a new full-width window on
 * every call and places it at the bottom of the anchor's window.
 */
package com.solrania.leamon.util;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

import com.solrania.leamon.R;

/**
 * All dropdown variants share one static window. It is created again whenever a different activity
 * is passed, and reused for the same activity.
 */
public class PopupManager {
	public static PopupWindow bottomPopup;
	static PopupWindow dropdown;
	/**
	 * A weak reference, so remembering the owner does not keep a finished activity in memory; once
	 * it is collected get() returns null and the next call builds a new window.
	 */
	private static WeakReference<Activity> dropdownOwner;
	
	public static PopupWindow getDropdown(Activity activity){
		// The owner is matched by identity, so a new instance of the same activity class still
		// gets a new window.
		if (dropdown == null || dropdownOwner == null || dropdownOwner.get() != activity) {
			// The old window is closed before it is replaced; a window left showing here could no
			// longer be reached through these fields.
			if (dropdown != null && dropdown.isShowing()) {
				dropdown.dismiss();
			}
			dropdown = new PopupWindow(activity);
			dropdownOwner = new WeakReference<Activity>(activity);
		}
		
		return dropdown;
	}
	
	public static void dismissDropdown(){
		if (dropdown!=null && dropdown.isShowing()) {
			dropdown.dismiss();
		}
	}

	public static final void showDropdown(ViewGroup contentView, View anchor,
			final Activity activity) {
		// For the same activity getDropdown hands back this same window, so it is closed here
		// before it gets new content and is shown again.
		if (dropdown != null) {
			if (dropdown.isShowing()) {
				dropdown.dismiss();
			}
		}

		dropdown = getDropdown(activity);
		dropdown.setContentView(contentView);

		dropdown.setWidth(DensityUtil.dip2px(activity, 170.0F));
		dropdown.setHeight(LayoutParams.WRAP_CONTENT);

		Drawable xx = activity.getResources().getDrawable(
				R.drawable.popup_single_bg);
		dropdown.setBackgroundDrawable(xx);

		dropdown.setFocusable(true);
		// The dismiss listener is replaced on every show, so only the last show method's listener
		// is active.
		dropdown.setOnDismissListener(new DropdownDismissListener());

		contentView.setOnClickListener(new DropdownClickListener());
		
		// Centers the 170 dp window under the anchor: its left edge is half the anchor width minus
		// half the window, e.g. a 100 px anchor with 85 dp = 170 px gives x1 = 50 - 170 = -120.
		int x1 = anchor.getWidth()/2 - DensityUtil.dip2px(activity, 85.0F);
		// A negative y moves the window up by 8 dp so it overlaps the anchor's bottom edge.
		int y1 = DensityUtil.dip2px(activity, -8.0F);
		
		dropdown.showAsDropDown(anchor, x1, y1);
		dropdown.update();
	}
	
	
	public static void dismissBottomPopup(){
		if (bottomPopup!=null && bottomPopup.isShowing()) {
			bottomPopup.dismiss();
		}
	}
	
	
	
	public static final void showDropdownOffset(ViewGroup contentView, View anchor, final Activity activity) {
		if (dropdown != null) {
			if (dropdown.isShowing()) {
				dropdown.dismiss();
			}
		}

		dropdown = getDropdown(activity);
		dropdown.setContentView(contentView);

		dropdown.setWidth(DensityUtil.dip2px(activity, 170.0F));
		dropdown.setHeight(LayoutParams.WRAP_CONTENT);

		Drawable xx = activity.getResources().getDrawable(
				R.drawable.popup_single_bg);
		dropdown.setBackgroundDrawable(xx);

		dropdown.setFocusable(true);
		dropdown.setOnDismissListener(new OffsetDismissListener());

		contentView.setOnClickListener(new OffsetClickListener());
		
		// With 75 dp instead of 85, the window sits 10 dp right of centered under the anchor, and
		// 7 dp up.
		int x1 = anchor.getWidth()/2 - DensityUtil.dip2px(activity, 75.0F);
		int y1 = DensityUtil.dip2px(activity, -7.0F);
		
		dropdown.showAsDropDown(anchor, x1, y1);
		dropdown.update();
	}
	
	
	public static final void showDropdownWithDismiss(ViewGroup contentView,
			View anchor, final Activity activity) {
		if (dropdown != null) {
			if (dropdown.isShowing()) {
				dropdown.dismiss();
			}
		}

		dropdown = getDropdown(activity);
		dropdown.setContentView(contentView);

		dropdown.setWidth(DensityUtil.dip2px(activity, 170.0F));
		dropdown.setHeight(LayoutParams.WRAP_CONTENT);

		Drawable xx = activity.getResources().getDrawable(
				R.drawable.popup_single_bg);
		dropdown.setBackgroundDrawable(xx);

		dropdown.setFocusable(true);
		// On close, AnchorDismissListener rotates this anchor back at once.
		dropdown.setOnDismissListener(new AnchorDismissListener(anchor));

		contentView.setOnClickListener(new DismissClickListener2());
		
		// The anchor width is ignored here: the window's center lines up with the anchor's left
		// edge.
		int x1 = 0 - DensityUtil.dip2px(activity, 85.0F);
		int y1 = DensityUtil.dip2px(activity, -8.0F);
		
		dropdown.showAsDropDown(anchor, x1, y1);
		dropdown.update();
	}
	
	/**
	 * 底部弹出
	 */
	public static final void showBottomPopup(ViewGroup contentView, View anchor,
			final Activity activity) {
		if (bottomPopup != null) {
			if (bottomPopup.isShowing()) {
				bottomPopup.dismiss();
			}
		}

		// Unlike the dropdown, a new window is built for every call, so settings never carry over
		// from an earlier show.
		bottomPopup = new PopupWindow(activity);
		bottomPopup.setContentView(contentView);

		bottomPopup.setWidth(LayoutParams.FILL_PARENT);
		bottomPopup.setHeight(LayoutParams.WRAP_CONTENT);
		bottomPopup.setAnimationStyle(R.style.BottomPopupAnim);
		bottomPopup.setFocusable(true);
		bottomPopup.setBackgroundDrawable(new BitmapDrawable());

		// Tapping anywhere on the content closes the popup through the static bottomPopup field,
		// which was set just above.
		contentView.setOnClickListener(new BottomClickListener());
		
		// Gravity.BOTTOM with zero offsets places the window at the bottom of the window that
		// holds the anchor.
		bottomPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		bottomPopup.update();
	}

}
