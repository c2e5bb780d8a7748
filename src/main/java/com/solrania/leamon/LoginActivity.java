/*
 * Runs the login screen: the user signs in with account and password or starts a QQ or Weibo
 * sign-in, and the password path calls RequestManager with this activity as its PanelCallback. The
 * callback methods react to request results by dismissing the progress dialog on failure or
 * cancel, starting the next request, or finishing in onLoginSuccess, which stores the profile and
 * credentials and opens MainActivity. Credentials saved in the "loginInfo" preferences prefill the
 * fields on create, and onLoginSuccess writes them back there. The broadcast receiver and keyboard
 * timer set up in onCreate are released in onDestroy.
 */
package com.solrania.leamon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrania.leamon.activity.ForgetPassActivity;
import com.solrania.leamon.activity.UserinfoActivity;
import com.solrania.leamon.callback.PanelCallback;
import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.theme.ColorHelper;
import com.solrania.leamon.util.AccountHelper;
import com.solrania.leamon.util.InputValidator;
import com.solrania.leamon.util.ViewUtil;
import com.sina.weibo.sdk.a.a.a;
import com.sina.weibo.sdk.a.b;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

public class LoginActivity extends Activity implements View.OnClickListener, PanelCallback
{
  EditText accountEdit;
  private EditText passwordEdit;
  public Button loginButton;
  private TextView registerText;
  private TextView forgetPassText;
  public ProgressDialog progressDialog;
  private LinearLayout qqLayout;
  private LinearLayout weiboLayout;
  private SharedPreferences loginPrefs;
  private Context appContext;
  AccountHelper qqHelper;
  private com.tencent.connect.UserInfo qqAuth;
  private b weiboAuthInfo;
  com.sina.weibo.sdk.auth.Oauth2AccessToken weiboAuthHelper;
  private a weiboSsoHandler;
  private RelativeLayout loadingLayout;
  /**
   * Set from network availability in onCreate, before initViews reads it to show or hide the
   * loading layout.
   */
  private boolean showLoading;
  /**
   * Registered in onCreate for the action added there and unregistered in onDestroy.
   */
  private BroadcastReceiver networkReceiver = new RegisterFinishReceiver(this);
  String savedLoginName;
  /**
   * Shared instance from UserProfile.getInstance(); onClick writes the typed credentials into it,
   * and the save methods read from it.
   */
  UserProfile userInfo;
  String fromSource;
  Handler handler = new LoginHandler(this);
  /**
   * Runs LoginKeyboardTask once, 500 ms after onCreate; cancelled in onDestroy.
   */
  private Timer keyboardTimer;

  private void initViews()
  {
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage(getString(2131296507));
    progressDialog.setCancelable(false);

    View loginView = findViewById(2131165354);
    loginView.setBackgroundColor(ColorHelper.getColor(0));
    accountEdit = ((EditText)findViewById(2131165475));
    passwordEdit = ((EditText)findViewById(2131165477));
    loginButton = ((Button)findViewById(2131165480));
    registerText = ((TextView)findViewById(2131165471));
    forgetPassText = ((TextView)findViewById(2131165484));
    qqLayout = ((LinearLayout)findViewById(2131165486));
    weiboLayout = ((LinearLayout)findViewById(2131165487));
    loadingLayout = ((RelativeLayout)findViewById(2131165267));
    if (showLoading) {
      loadingLayout.setVisibility(View.VISIBLE);
    } else {
      loadingLayout.setVisibility(View.GONE);
    }
  }

  private void bindListeners()
  {
    loginButton.setOnClickListener(this);
    registerText.setOnClickListener(this);
    forgetPassText.setOnClickListener(this);
    // The dialog is not cancelable, so it closes only through the dismiss calls in this class;
    // LoginDismissListener runs on each dismiss.
    progressDialog.setOnDismissListener(new LoginDismissListener(this));
    qqLayout.setOnClickListener(this);
    weiboLayout.setOnClickListener(this);
  }

  @Override
  public void onClick(View v)
  {
    try
    {
      InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
      // Hides the soft keyboard before any action; when no view has focus, getCurrentFocus is null
      // and nothing is hidden.
      if (getCurrentFocus() != null)
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      switch (v.getId()) {
      case 2131165480:
        // Values are trimmed before validation and kept on the shared profile, which saveLoginInfo
        // later persists.
        userInfo.account = accountEdit.getText().toString().trim();
        userInfo.password = passwordEdit.getText().toString().trim();
        boolean validCredentials = InputValidator.validateLogin(getApplicationContext(), userInfo.account, userInfo.password);
        // The dialog, request and flag updates happen only when InputValidator accepts the input;
        // otherwise the tap has no further effect.
        if (validCredentials)
        {
          progressDialog.show();
          RequestManager.login(this, this);

          MyApplication.mainFlag = true;
          MyApplication.mySelfFlag = true;
          MyApplication.dynamicFlag = true;
          MyApplication.noticeFlag = true;
          MyApplication.commentFlag = true;
        }
        break;
      case 2131165471:
        startActivity(new Intent(this, RestigerActivity.class));
        break;
      case 2131165484:
        Intent intent = new Intent(this, ForgetPassActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        break;
      case 2131165486:
        // initTencent comes first because loginWithQq does nothing while qqHelper.tencent is null.
        qqHelper.initTencent();
        loginWithQq();
        break;
      case 2131165487:
        // A new SSO handler is created per tap and kept in a field, so onActivityResult can pass
        // the Weibo result to it.
        weiboSsoHandler = new a(this, weiboAuthInfo);

        LoginWeiboAuthListener weiboListener = new LoginWeiboAuthListener(this);
        weiboSsoHandler.a(weiboListener);
      }

    }
    catch (Exception ex)
    {
      // Any exception from these branches is printed and swallowed, so a failed tap does not end
      // the activity.
      ex.printStackTrace();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903071);
    appContext = getApplicationContext();
    // Must run before initViews, which reads showLoading.
    showLoading = ViewUtil.isNetworkAvailable(appContext);
    initViews();
    bindListeners();

    qqHelper = new AccountHelper(this);
    weiboAuthInfo = new b(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

    // The caller may pass a "bundle" extra holding a "from" key; without it fromSource is empty.
    Bundle bundle = getIntent().getBundleExtra("bundle");
    if (bundle != null) {
      fromSource = bundle.getString("from");
    } else {
      fromSource = "";
    }
    // Assigned after the listeners are bound; onClick relies on it, which works because clicks are
    // dispatched only after onCreate returns.
    userInfo = UserProfile.getInstance();
    loginPrefs = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
    String savedLoginName = loginPrefs.getString("loginName", "");
    String savedLoginPass = loginPrefs.getString("loginPass", "");
    // Missing keys default to empty strings, so the fields are filled only when a previous
    // saveLoginInfo stored values.
    if (!savedLoginName.equals("")) {
      accountEdit.setText(savedLoginName);
    }
    if (!savedLoginPass.equals("")) {
      passwordEdit.setText(savedLoginPass);
    }
    this.keyboardTimer = new Timer();
    this.keyboardTimer.schedule(new LoginKeyboardTask(this), 500L);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.solrania.action.restiger_finish");
    registerReceiver(networkReceiver, intentFilter);
    handler.sendEmptyMessageDelayed(1, 200L);
  }
  @Override
  protected void onDestroy() {
    // Unregisters the receiver registered in onCreate; the timer is cancelled so its task does not
    // run after the activity is gone.
    unregisterReceiver(networkReceiver);
    this.keyboardTimer.cancel();

    super.onDestroy();
  }

  @Override
  public void onBackPressed()
  {
    // finishStartActivity closes the start activity registered with MyApplication, if any, so
    // going back leaves both screens.
    finish();
    ((MyApplication)getApplication()).finishStartActivity();
    super.onBackPressed();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards results to the QQ SDK, and to the Weibo SSO handler if a Weibo sign-in was started
    // from onClick; weiboSsoHandler stays null until then.
    if (qqHelper.tencent != null) {
      qqHelper.tencent.onActivityResult(requestCode, resultCode, data);
    }
    if (weiboSsoHandler != null)
      weiboSsoHandler.a(requestCode, resultCode, data);
  }

  @Override
  public void onComplete()
  {
    progressDialog.dismiss();
  }

  @Override
  public void onUploadStart()
  {
  }

  @Override
  public void onOperationFailed(String message)
  {
    progressDialog.dismiss();
  }

  @Override
  public void onIdle()
  {
    // Requests the avatar, again with this activity as callback.
    RequestManager.loadAvatar(true, this, this);
  }

  @Override
  public void onLoginChecked(boolean success)
  {
    // On success, opens UserinfoActivity with FLAG_ACTIVITY_CLEAR_TOP, which reuses an instance
    // already in the task and closes the activities above it; otherwise requests member info.
    if (success) {
      progressDialog.dismiss();
      Intent intent = new Intent(this, UserinfoActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    } else {
      RequestManager.getMemberInfo(appContext, this);
    }
  }

  @Override
  public void onLoginStart()
  {
    RequestManager.getBoundSnsAccount(this, this);
  }

  @Override
  public void onRequestFailed()
  {
  }

  /**
   * Starts a QQ login only when the Tencent instance exists and has no valid session;
   * LoginQqCallback receives the result.
   */
  public void loginWithQq() {
    if ((qqHelper.tencent != null) && (!qqHelper.tencent.isSessionValid())) {
      LoginQqCallback qqCallback = new LoginQqCallback(this, this);
      if (qqHelper.tencent != null)
        qqHelper.tencent.login(this, "get_user_info,get_simple_userinfo,report_weight", qqCallback);
    }
  }

  /**
   * Counterpart to loginWithQq for an already valid session: requests the QQ user info with the
   * session token and hands it to LoginTencentListener.
   */
  final void loginQq()
  {
    if ((qqHelper.tencent != null) && (qqHelper.tencent.isSessionValid())) {
      LoginTencentListener tencentListener = new LoginTencentListener(this);
      if (qqHelper.tencent != null) {
        qqAuth = new com.tencent.connect.UserInfo(this, qqHelper.tencent.getQQToken());
        qqAuth.getUserInfo(tencentListener);
      }
    }
  }

  final void loginWeibo()
  {
    WeiboUserInfoTask weiboInfoTask = new WeiboUserInfoTask(this);
    weiboInfoTask.execute(new Void[0]);
  }

  @Override
  public void onCancelled()
  {
    progressDialog.dismiss();
  }

  @Override
  public void onBindProgress()
  {
  }

  @Override
  public void onSyncSuccess()
  {
    onLoginSuccess();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override
  public void onTimeout()
  {
  }

  /**
   * Reached from onSyncSuccess. Replaces the stored user and third-party login rows with the
   * current profile (delete, then save) and sets the avatar path on the row whose user_id matches
   * the profile id. Then it persists the credentials and QQ token, opens MainActivity and finishes
   * this screen.
   */
  public void onLoginSuccess()
  {
    loginButton.setEnabled(true);
    progressDialog.dismiss();
    RequestManager.deleteUserInfo(appContext);
    RequestManager.saveUserInfo(appContext);

    ContentValues headImage = new ContentValues();
    headImage.put("user_head_image", userInfo.avatarFilePath);
    RequestManager.updateUserInfo(this, headImage, "user_id=?", new String[] { String.valueOf(UserProfile.getInstance().id) });
    RequestManager.deleteThirdPartyLogin(appContext);
    RequestManager.saveThirdPartyLogin(appContext, userInfo.snsAuth);
    // saveQqInfo reads userInfo.snsAuth, so it expects snsAuth to be non-null here, as
    // saveThirdPartyLogin above does.
    saveLoginInfo();
    saveQqInfo();
    Intent intent = new Intent(this, MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
    finish();
  }

  final void saveLoginInfo()
  {
    // Stores the credentials that onCreate reads back into the fields on the next launch; commit
    // writes synchronously.
    SharedPreferences.Editor prefsEditor = loginPrefs.edit();
    prefsEditor.putString("loginName", userInfo.account);
    prefsEditor.putString("loginPass", userInfo.password);
    prefsEditor.commit();
  }

  private void saveQqInfo() {
    SharedPreferences.Editor prefEditor = loginPrefs.edit();
    // Token, open id and expiry are written under separate keys in the same "loginInfo"
    // preferences as the credentials.
    prefEditor.putString("qq_access_token", userInfo.snsAuth.accessToken);
    prefEditor.putString("qq_openId", userInfo.snsAuth.openId);
    prefEditor.putLong("qq_expiresIn", userInfo.snsAuth.expiresAt);
    prefEditor.commit();
  }
}
