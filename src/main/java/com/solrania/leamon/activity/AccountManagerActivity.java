package com.solrania.leamon.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.callback.ViewCallback;
import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.entity.SnsAuth;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.theme.ColorHelper;
import com.solrania.leamon.util.AccountHelper;
import com.solrania.leamon.util.HistoryQuery;
import com.solrania.leamon.util.ViewUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Login screen. loggedIn mirrors whether userInfo.openId is empty. The login button is disabled
 * while a request runs and is re-enabled by the success, failure and error callbacks, by a
 * cancelled QQ dialog, by the logout branch or when no login request is started.
 */
public class AccountManagerActivity extends Activity implements View.OnClickListener,
		ViewCallback {

	private ImageView backButton;
	private Button loginButton;
	private TextView statusText;
	private boolean loggedIn = false;

	int retryCount;
	SnsAuth userInfo;
	String statusMessage;
	ProgressDialog progressDialog;
	Context context;
	public String preferencesName = "loginInfo";

	AccountHelper accountHelper;
	private SharedPreferences preferences;
	private UserProfile appState;

	List accounts;

	Handler handler = new AccountManagerHandler(this);
	Thread refreshThread = new AccountSyncThread(this);

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(getString(R.string.register_hint));
	}

	/**
	 * An empty openId means logged out. userInfo is the same object as appState.snsAuth (see
	 * onCreate), so clearing that record on logout flips this state. openId must not be null.
	 */
	public void updateLoginStatus() {
		if (userInfo.openId.equals("")) {
			statusText.setText(getString(R.string.user_not_login));
			loggedIn = false;
		} else {
			statusText.setText(getString(R.string.user_login));
			loggedIn = true;
		}
	}

	@Override
	public void onSyncSuccess() {

	}

	@Override
	public void onCancelled() {

		RequestManager.deleteThirdPartyLogin(context);
		RequestManager.saveThirdPartyLogin(context, appState.snsAuth);
		AccountHelper.refreshAccount(this);

		try {
			// Queries the last two weeks of records for the current user. A ParseException is only
			// logged, and the toast, dismiss and status update below still run.
			accounts = HistoryQuery
					.queryRecentTwoWeeks(context, 0, appState.id);
			// run() executes the sync body on this thread, so it finishes before the toast and the
			// dismiss.
			if (accounts.size() > 0)
				refreshThread.run();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		ViewUtil.showToast(getString(R.string.login_success), context);
		progressDialog.dismiss();
		updateLoginStatus();
		loginButton.setEnabled(true);
	}

	@Override
	public void onUploadStart() {

	}

	@Override
	public void onRequestFailed() {

		progressDialog.dismiss();
		loginButton.setEnabled(true);
	}

	@Override
	public void onBindProgress() {

	}

	@Override
	public void onTimeout() {

	}

	@Override
	public void onIdle() {

		progressDialog.dismiss();
		loginButton.setEnabled(true);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.loginBtn:
			loginButton.setEnabled(false);
			if (!loggedIn) {

				accountHelper.initTencent();
				// A login is requested only when the session exists and is not yet valid.
				if (accountHelper.tencent != null && !accountHelper.tencent.isSessionValid()) {

					AccountResponseTask responseTask = new AccountResponseTask(this, this);
					if (accountHelper.tencent != null) {

						// permissions requested from the login service
						accountHelper.tencent.login(this,
								"get_user_info,get_simple_userinfo,report_weight", responseTask);
					}
				} else {
					loginButton.setEnabled(true);
				}

			} else {

				// The record is cleared before updateLoginStatus so that it reads the cleared
				// openId.
				RequestManager.deleteThirdPartyLogin(context);
				if (accountHelper.tencent != null) {
					accountHelper.tencent.logout(context);
				}

				appState.snsAuth.clear();
				AccountHelper.refreshAccount(this);
				updateLoginStatus();
				loginButton.setEnabled(true);
			}
			break;
		case R.id.backButton:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_manager);
		context = getApplicationContext();
		preferences = getSharedPreferences(preferencesName, MODE_PRIVATE);
		appState = UserProfile.getInstance();
		userInfo = appState.snsAuth;
		accounts = new ArrayList();
		accountHelper = new AccountHelper(this);
		View view = findViewById(R.id.titleLayout);
		view.setBackgroundColor(ColorHelper.getColor(0));
		loginButton = (Button) findViewById(R.id.loginBtn);
		backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		statusText = (TextView) findViewById(R.id.instructionLabel);
		// The dialog must exist before any request callback dismisses it.
		initProgressDialog();
		updateLoginStatus();
	}

}
