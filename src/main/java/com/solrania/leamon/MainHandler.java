package com.solrania.leamon;

import android.os.Handler;
import android.os.Message;

import com.solrania.leamon.account.RequestManager;

/**
 * Runs on the thread whose Looper this Handler is bound to. Message 0 checks the login state.
 * Message 1 logs in with the QQ/Weibo account.
 */
class MainHandler extends Handler{

	final MainActivity activity;
	MainHandler(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			// A null or empty openidFromQQ skips the account-match warnings, but the expiry check
			// below still runs.
			if(activity.openidFromQQ!=null&&!activity.openidFromQQ.equals("")){
				activity.progressDialog.setMessage("正在切换...");
				if(activity.user.snsAuth.openId.equals("")||activity.user.loginType!=1){
					activity.showConfirmDialog("您需要使用QQ账号登录或绑定QQ账号才能上传健康数据哦~", 
							activity.getString(R.string.dimiss_title));
				}else{
					if(!activity.openidFromQQ.equals(activity.user.snsAuth.openId)&&
							activity.fromSource.equals("qqhealth")){
						activity.showConfirmDialog("当前使用QQ账户与手机QQ登录账号不一致，无法在手机QQ健康中心显示数据", 
								activity.getString(R.string.dimiss_title));
					}
				}
			}
			// expireTime is in seconds, since it is compared with currentTimeMillis()/1000. A
			// value of 0 skips the expiry check.
			long expireTime = activity.user.snsAuth.expiresAt;
			long nowTime = System.currentTimeMillis()/1000;
			if(activity.user.loginType==1&&expireTime!=0&&(nowTime>expireTime)){
				// The stored third-party login is deleted before the dialog asks the user to bind
				// again.
				RequestManager.deleteThirdPartyLogin(activity.appContext);
				activity.showMessageDialog("当前使用QQ账户授权登录已过期,请重新绑定");
			} else {
				if(activity.user.loginType==2&&expireTime!=0&&(nowTime>expireTime)){
					RequestManager.deleteThirdPartyLogin(activity.appContext);
					activity.showMessageDialog("当前使用新浪微博账户授权登录已过期,请重新绑定");
				}
			}
			break;
		}
		case 1: {
			// QqAuthListener posts this message 100 ms after a successful authorization.
			RequestManager.loginBySns(activity, activity);
			break;
		}
		default:
			break;
		}

	}
}
