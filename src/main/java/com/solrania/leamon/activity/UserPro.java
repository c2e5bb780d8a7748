/*
 * Displays the bundled userProtocol.html asset in a WebView under a nav bar tinted with
 * ColorHelper's first color. The back button closes the screen through UserProCloseListener, and
 * the pause and resume hooks report the screen to MobclickAgent.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.solrania.leamon.R;
import com.solrania.leamon.theme.ColorHelper;
import com.umeng.analytics.MobclickAgent;

public class UserPro extends Activity {
	private WebView webView;
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_pro);
		findViewById(R.id.common_nav_layout).setBackgroundColor(
				ColorHelper.getColor(0));
		webView = (WebView) findViewById(R.id.agree_protocalwebview);
		backButton = (ImageView) findViewById(R.id.common_nav_back);
		webView.loadUrl("file:///android_asset/userProtocol.html");
		backButton.setOnClickListener(new UserProCloseListener(this));
	}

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
