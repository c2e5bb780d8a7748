package com.solrania.leamon.wxapi;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solrania.leamon.R;

/**
 * Share menu of a screen's share button: WeChat and Weibo share the screen's image.
 * It is shown at the bottom of the parent as soon as it is built; cancel or a tap outside the
 * buttons closes it.
 */
abstract class ImageShareMenu extends PopupWindow implements View.OnClickListener {

	ImageShareMenu(Context context, View parent) {
		View view = View.inflate(context, R.layout.dialog_share, null);
		view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.tinct_alpha));
		LinearLayout menuLayout = (LinearLayout) view.findViewById(R.id.ll_sharePopupWindow);
		menuLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.from_top));

		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setContentView(view);
		// 80 is the value of Gravity.BOTTOM.
		this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		this.update();

		((Button) view.findViewById(R.id.bt_wechat)).setOnClickListener(this);
		((Button) view.findViewById(R.id.bt_weibo)).setOnClickListener(this);
		((Button) view.findViewById(R.id.bt_cancel)).setOnClickListener(this);
		view.setOnClickListener(this);
	}

	abstract void shareToWeixin();

	abstract void shareToWeibo();

	@Override
	public void onClick(View view) {
		dismiss();
		switch (view.getId()) {
		case R.id.bt_wechat:
			shareToWeixin();
			break;
		case R.id.bt_weibo:
			shareToWeibo();
			break;
		default:
			break;
		}
	}
}
