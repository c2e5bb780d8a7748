package com.solrania.leamon;

import com.solrania.leamon.util.AccountHelper;
import com.tencent.tauth.b;
import com.tencent.tauth.d;

/**
 * Only the single-Object callback acts. The other two callbacks do nothing.
 */
class QqAuthListener implements b{

	final MainActivity activity;
	QqAuthListener(MainActivity activity){
		this.activity = activity;
	}
	@Override
	public void a() {
		
	}

	@Override
	public void a(Object response) {
		// Saves the login and token, then posts message 1 after 100 ms so MainHandler loads the
		// friend list.
		activity.progressDialog.show();
		AccountHelper.saveQqLogin(activity.bindNotice, activity.qqHelper.tencent);
		AccountHelper.saveToken(response.toString());
		activity.startupHandler.sendEmptyMessageDelayed(1, 100);
		
	}

	@Override
	public void a(d response) {
		
	}
	
}
