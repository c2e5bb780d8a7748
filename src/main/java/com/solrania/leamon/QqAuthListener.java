package com.solrania.leamon;

import com.solrania.leamon.util.AccountHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Only the single-Object callback acts. The other two callbacks do nothing.
 */
class QqAuthListener implements IUiListener{

	final MainActivity activity;
	QqAuthListener(MainActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCancel() {
		
	}

	@Override
	public void onComplete(Object response) {
		// Saves the login and token, then posts message 1 after 100 ms so MainHandler logs in
		// with the QQ account.
		activity.progressDialog.show();
		AccountHelper.saveQqLogin(activity.pendingMessage, activity.qqHelper.tencent);
		AccountHelper.saveToken(response.toString());
		activity.startupHandler.sendEmptyMessageDelayed(1, 100);
		
	}

	@Override
	public void onError(UiError response) {
		
	}
	
}
