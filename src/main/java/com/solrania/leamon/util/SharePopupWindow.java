/*
 * A full-screen popup that offers sharing a weight result to WeChat or Weibo. showSharePopup
 * inflates the dialog, starts its animations, shows it and wires each button with the seven result
 * values; the WeChat and Weibo methods both put those values, in the same order, as path segments
 * of one share page URL. The WeChat request gets a 150×150 thumbnail picked by status code, and
 * the Weibo request uses the launcher icon. registerShareApis replaces both API objects passed to
 * the constructor, so the share methods and getters use whichever was set last.
 */
package com.solrania.leamon.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solrania.leamon.R;
import com.sina.weibo.sdk.api.WebpageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class SharePopupWindow extends PopupWindow{
	/**
	 * Supplies the resources for the bitmaps, the inflater context, and the context for API
	 * registration.
	 */
	Activity activity;
	private View anchorView;
	private com.tencent.mm.sdk.openapi.e wxApi;
	private com.sina.weibo.sdk.api.a.i weiboApi;
	
	public SharePopupWindow(Activity activity,View anchorView,com.tencent.mm.sdk.openapi.e wxApi,com.sina.weibo.sdk.api.a.i weiboApi){
		this.activity = activity;
		this.anchorView = anchorView;
		this.wxApi = wxApi;
		this.weiboApi = weiboApi;
	}
	
	/**
	 * Two calls in the same millisecond with the same prefix give the same id; for example, prefix
	 * "webpage" at millisecond 12345 gives "webpage12345".
	 */
	public static String makeUniqueId(String prefix) {
		if (prefix == null) {
			return String.valueOf(System.currentTimeMillis());
		}
		return prefix + System.currentTimeMillis();
	}

	/**
	 * 微信分享功能
	 */
	final void shareWechatPage(int bodyweight,int difference,int day,int status,int finalWeight,int bmiWeight,int progressRate) {
		com.tencent.mm.sdk.openapi.j req;
		String url;
		WXWebpageObject webpage = new WXWebpageObject();
		// The seven values are joined by "/" in parameter order, so bodyweight 70, difference -2
		// and day 5 start the path with 70/-2/5; negative numbers keep their minus sign.
		url = "http://app.example/share/" + bodyweight + "/" + difference + "/" + day
				+ "/" + status + "/" + finalWeight + "/" + bmiWeight + "/"
				+ progressRate;
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "称重效果";
		Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.img_share_start);

		// A status matching no case below keeps the start image already decoded, as do the codes
		// in this first case.
		if ((status == 100) || (status == 200) || (status == 700)
				|| (status == 800) || (status == 801) || (status == 1200)
				|| (status == 1300)) {
			bmp = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.img_share_start);
		} else if ((status == 300) || (status == 201) || (status == 900)) {
			bmp = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.img_share_loss);
		} else if ((status == 301) || (status == 400) || (status == 500)) {
			bmp = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.img_share_full);
		} else if ((status == 600) || (status == 1100)) {
			bmp = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.img_share_lau_pass);
		} else if (status == 1000) {
			bmp = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.img_share_substage);
		}

		// Scaled to exactly 150×150 with filtering, so images that aren't square get stretched.
		Bitmap thumb = Bitmap.createScaledBitmap(bmp, 150, 150, true);
		msg.thumbData = BitmapUtil.bitmapToBytes(thumb,true);
		req = new com.tencent.mm.sdk.openapi.j();
		// Each request gets a fresh "webpage" id from the current time.
		req.a_3 = makeUniqueId("webpage");
		req.b = msg;
		req.c = 1;
		wxApi.a(req);
	}

	
	final void shareWeiboPage(int bodyweight,int difference,int day,int status,int finalWeight,int bmiWeight,int progressRate) {
		com.sina.weibo.sdk.api.h weiboMessage = new com.sina.weibo.sdk.api.h();
		com.sina.weibo.sdk.api.a.k req;
		WebpageObject webpage = buildWeiboWebpage(bodyweight,difference,day,status,finalWeight,bmiWeight,progressRate);
		weiboMessage.c = webpage;
		req = new com.sina.weibo.sdk.api.a.k();
		// The request id is the current time in milliseconds, with no prefix.
		req.a = String.valueOf(System.currentTimeMillis());
		req.b = weiboMessage;
		weiboApi.a(req);
	}
	
	private WebpageObject buildWeiboWebpage(int bodyweight,int difference,int day,int status,int finalWeight,int bmiWeight,int progressRate) {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.c = com.sina.weibo.sdk.d.g.a();
		mediaObject.d = "测试";
		mediaObject.e = "测试分享";
		Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
		mediaObject.a(bmp);
		// Same URL layout as the WeChat share, so both services link to the same page for the same
		// values.
		mediaObject.a_3 = "http://app.example/share/" + bodyweight + "/" + difference + "/" + day
				+ "/" + status + "/" + finalWeight + "/" + bmiWeight + "/"
				+ progressRate;
		mediaObject.g = "webpage默认文案";
		return mediaObject;
	}

	public void showSharePopup(int bodyweight,int difference,int day,int status,int finalWeight,int bmiWeight,int progressRate){
		// The view is inflated again on every call, so buttons and animations always start fresh.
		View 	view = View.inflate(activity, R.layout.dialog_share, null);
		Animation circleDialogAnim = AnimationUtils.loadAnimation(activity, R.anim.tinct_alpha);  //渐变
		Animation circlePopupAnim = AnimationUtils.loadAnimation(activity, R.anim.from_top);
		view.startAnimation(circleDialogAnim);	
		LinearLayout ll_sharePopupWindow = (LinearLayout) view.findViewById(R.id.ll_sharePopupWindow);
		ll_sharePopupWindow.startAnimation(circlePopupAnim);

		// MATCH_PARENT on both sides makes the popup cover the screen and sit at the bottom of the
		// anchor's window.
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setContentView(view);
		this.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		this.update();
		
		Button bt_wechat = (Button) view.findViewById(R.id.bt_wechat);
		Button bt_weibo = (Button) view.findViewById(R.id.bt_weibo);
		Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
		// The listeners are built after showing and capture this window and the seven values
		// passed to this method.
		bt_wechat.setOnClickListener(new ConfirmClickListener(this,bodyweight,difference,day,status,finalWeight,bmiWeight,progressRate));
		bt_weibo.setOnClickListener(new SecondConfirmClickListener(this,bodyweight,difference,day,status,finalWeight,bmiWeight,progressRate));
		bt_cancel.setOnClickListener(new DismissClickListener(this));
		// The root view has a listener of its own too, so taps on the area around the buttons are
		// also handled.
		view.setOnClickListener(new CancelClickListener(this));
	}
	

	/**
	 * The WeChat API registered by registerShareApis (or the one given to the constructor before
	 * that), so the screen can hand a returning share result to it.
	 */
	public com.tencent.mm.sdk.openapi.e getWxApi() {
		return wxApi;
	}

	/**
	 * The Weibo API registered by registerShareApis (or the one given to the constructor before
	 * that).
	 */
	public com.sina.weibo.sdk.api.a.i getWeiboApi() {
		return weiboApi;
	}

	/**
	 * Replaces both APIs given to the constructor; once it runs, the getters and share methods use
	 * these new objects.
	 */
	public void registerShareApis(Bundle savedInstanceState,com.sina.weibo.sdk.api.a.h weiboMessage){
		//注册微信
		wxApi = com.tencent.mm.sdk.openapi.n.a(activity, "YOUR_WECHAT_APP_ID", false);
		wxApi.a("YOUR_WECHAT_APP_ID");
		//注册微博
		weiboApi = com.sina.weibo.sdk.api.a.q.a(activity, "YOUR_WEIBO_APP_KEY");
		// The ShareCallback is passed only when weiboApi.a() returns false.
		if (!weiboApi.a()) {
			weiboApi.a(new ShareCallback(this));
		}
		// The activity's intent and weiboMessage are handed to weiboApi only when the activity is
		// being recreated, that is when savedInstanceState is not null.
		if (savedInstanceState != null) {
			weiboApi.a(activity.getIntent(), weiboMessage);
		}		
	}
	
	
}
