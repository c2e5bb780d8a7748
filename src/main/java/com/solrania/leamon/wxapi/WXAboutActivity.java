/*
 * Runs the app's about screen, which shows the version text and has buttons for sharing, feedback,
 * the website, the profile and update checks. The bottom area and the header height depend on
 * whether the locale is Chinese. onCreate finds the views and sends every button click to onClick.
 * It also builds the WeChat and Weibo API objects that the share methods and onNewIntent use
 * later. WeChat results come back to a(resp), which shows them as a toast, and analytics sessions
 * open and close in onResume and onPause.
 */
package com.solrania.leamon.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrania.leamon.R;
import com.solrania.leamon.activity.SendMessageActivity;
import com.solrania.leamon.activity.UserPro;
import com.solrania.leamon.theme.ColorHelper;
import com.solrania.leamon.util.BitmapUtil;
import com.solrania.leamon.util.ViewUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.umeng.analytics.MobclickAgent;
import com.umeng.common.Log;
import com.umeng.update.UmengUpdateAgent;

public class WXAboutActivity extends Activity implements OnClickListener,
		com.sina.weibo.sdk.api.a.h, com.tencent.mm.sdk.openapi.f {
	private final String tag = "WXAboutActivity";

	private ImageView backImage;

	private Button shareButton;
	private Button websiteButton;
	private Button feedbackButton;
	private Button profileButton;
	private Button updateButton;
	private TextView versionText;
	private LinearLayout headerLayout;
	private RelativeLayout bottomLayout;
	

	private com.tencent.mm.sdk.openapi.e wxApi;
	private com.sina.weibo.sdk.api.a.i weiboApi;
	private ProgressDialog progressDialog;
	private boolean showExtras;

	private ImageObject buildImageObject(Bitmap thumb) {
		ImageObject imageObject = new ImageObject();
		imageObject.b(thumb);
		return imageObject;
	}

	/**
	 * Looks up this package's own versionName; a null or empty name, or any failure during the
	 * lookup, yields "" so the version text is blank rather than null.
	 */
	private String getAppVersion(Context context) {
		String version = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					"com.solrania.leamon", 0);
			version = pi.versionName;
			if (TextUtils.isEmpty(version)) {
				version = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * A null type yields only the current millisecond count as text; "img" yields img followed by
	 * that count.
	 */
	private String makeTransactionId(String type) {
		return type == null ? String.valueOf(System.currentTimeMillis())
				: (type + System.currentTimeMillis());
	}

	/**
	 * Builds a WeChat image request from the bundled about picture: the full decoded bitmap goes
	 * into the WXImageObject and a 150 by 150 scaled copy is encoded into thumbData, then the
	 * request is passed to wxApi.a.
	 */
	final void shareImageToWeixin() {
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),
				R.drawable.wechat_share_about);
		WXImageObject imgObj = new WXImageObject(thumb);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		// The scaled copy must be made before thumb.recycle(), because a recycled bitmap can no
		// longer be read.
		Bitmap scaledThumb = Bitmap.createScaledBitmap(thumb, 150, 150, true);
		thumb.recycle();
		msg.thumbData = BitmapUtil.bitmapToBytes(scaledThumb, true);

		com.tencent.mm.sdk.openapi.j req = new com.tencent.mm.sdk.openapi.j();
		req.a_3 = makeTransactionId("img");
		req.b = msg;
		// share scene
		req.c = 1;
		wxApi.a(req);

	}

	/**
	 * Nothing is built unless weiboApi.a(true) returns true; the request then pairs a fixed text
	 * object with the same bundled picture and uses the millisecond count as its id.
	 */
	final void shareImageToWeibo() {
		if (weiboApi.a(true)) {
			weiboApi.b();
			Bitmap thumb = BitmapFactory.decodeResource(getResources(),
					R.drawable.wechat_share_about);

			com.sina.weibo.sdk.api.h weiboMessage = new com.sina.weibo.sdk.api.h();
			weiboMessage.a_3 = buildTextObject();
			weiboMessage.b = buildImageObject(thumb);

			com.sina.weibo.sdk.api.a.k req = new com.sina.weibo.sdk.api.a.k();
			req.a = String.valueOf(System.currentTimeMillis());
			req.b = weiboMessage;
			weiboApi.a(req);

		}
	}

	private TextObject buildTextObject() {
		TextObject textObject = new TextObject();
		textObject.g = "大家一起来玩小蛮腰吧";
		return textObject;
	}

	@Override
	public void a(com.sina.weibo.sdk.api.a.e baseResponse) {

	}

	@Override
	public void a(com.tencent.mm.sdk.openapi.a baseReq) {

	}

	/**
	 * resp.a selects the message: 0 success, -2 cancel, -4 deny, and any other code
	 * errcode_unknown.
	 */
	@Override
	public void a(com.tencent.mm.sdk.openapi.b resp) {
		int result = 0;

		switch (resp.a) {
		case 0:
			result = R.string.errcode_success;
			break;
		case -2:
			result = R.string.errcode_cancel;
			break;
		case -4:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}

	/**
	 * The listener is set before forceUpdate so that AboutUpdateListener receives the result of
	 * this check; delta updates are turned off.
	 */
	private void checkForUpdate() {
		Log.LOG = false;
		UmengUpdateAgent.setDefault();
		UmengUpdateAgent.setDeltaUpdate(false);
		UmengUpdateAgent.setUpdateCheckConfig(true);
		UmengUpdateAgent.setUpdateListener(new AboutUpdateListener(this));
		UmengUpdateAgent.forceUpdate(this.getApplicationContext());
	}

	String extraText = "";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_back_img:
			finish();
			break;
		case R.id.about_share_wx:
			new AboutShareMenu(this, this, shareButton);
			break;
		case R.id.about_feedback:
			Intent openFeedbackActivityIntent = new Intent(this, SendMessageActivity.class);
			// Feedback and profile both start with FLAG_ACTIVITY_NEW_TASK, but here setFlags
			// replaces all flags while the profile intent uses addFlags.
			openFeedbackActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(openFeedbackActivityIntent);
			break;
		case R.id.about_website:
			Uri uri = Uri.parse("http://www.company.example"); 
			Intent it = new Intent(Intent.ACTION_VIEW, uri); 
			startActivity(it); 
			break;
		case R.id.about_profile:
			Intent openProfileIntent = new Intent(this, UserPro.class);
			openProfileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(openProfileIntent);
			break;
		case R.id.about_update:
			checkForUpdate();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		backImage = (ImageView) findViewById(R.id.about_back_img);

		shareButton = (Button) findViewById(R.id.about_share_wx);
		websiteButton = (Button) findViewById(R.id.about_website);
		feedbackButton = (Button) findViewById(R.id.about_feedback);
		profileButton = (Button) findViewById(R.id.about_profile);
		updateButton = (Button) findViewById(R.id.about_update);

		versionText = (TextView) findViewById(R.id.about_version);
		headerLayout = (LinearLayout) findViewById(R.id.about_header_layout);
		bottomLayout = (RelativeLayout) findViewById(R.id.about_bottom_layout);
		
		versionText.setText(getAppVersion(getApplicationContext()));

		this.findViewById(R.id.action_bar).setBackgroundColor(ColorHelper.getColor(0));
		progressDialog = new ProgressDialog(this);
		shareButton.setOnClickListener(this);
		websiteButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		backImage.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		websiteButton.setOnClickListener(this);
		profileButton.setOnClickListener(this);

		// wxApi is created and passed the app id here, before shareImageToWeixin or onNewIntent
		// can use it.
		wxApi = com.tencent.mm.sdk.openapi.n.a(this, "YOUR_WX_APP_ID", false);
		wxApi.a("YOUR_WX_APP_ID");

		weiboApi = com.sina.weibo.sdk.api.a.q.a(this, "YOUR_WEIBO_APP_KEY");
		// AboutWeiboListener is attached only when weiboApi.a() returns false.
		if (!weiboApi.a()) {
			weiboApi.a(new AboutWeiboListener(this));
		}

		// Only a recreated activity passes its intent to weiboApi here; a fresh start does not.
		if (savedInstanceState != null) {
			weiboApi.a(getIntent(), this);
		}


		// Changing the layout params' height needs no requestLayout here because onCreate runs
		// before the first layout pass; a Chinese locale gets the visible bottom area and the
		// short header.
		showExtras = ViewUtil.isChineseLocale(this);
		if (!showExtras) {
			bottomLayout.setVisibility(View.GONE);
			headerLayout.getLayoutParams().height = (int) getResources()
					.getDimension(R.dimen.header_default_height);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
			headerLayout.getLayoutParams().height = (int) getResources()
					.getDimension(R.dimen.header_short_height);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * setIntent makes later getIntent calls return this intent; both APIs then receive it along
	 * with this activity.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.a(intent, this);
		weiboApi.a(intent, this);
	}

	/**
	 * MobclickAgent.onPause and onResume are paired so the analytics library can time each visit
	 * to the screen.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

}
