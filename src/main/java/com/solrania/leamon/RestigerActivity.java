/*
 * Registration screen that collects account, email and password, validates them with
 * InputValidator, and copies them into the UserProfile from getInstance() along with a default
 * city string before starting UserinfoActivity. onCreate publishes the instance in a static field,
 * schedules a one-time keyboard pop-up on the account field, and registers a receiver for the
 * restiger_finish action. onDestroy undoes all three.
 */
package com.solrania.leamon;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solrania.leamon.activity.UserinfoActivity;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.theme.ColorHelper;
import com.solrania.leamon.util.InputValidator;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

public class RestigerActivity extends Activity
  implements View.OnClickListener
{
  /**
   * Cleared in onDestroy only if it still points at this activity, so tearing down an older
   * instance never wipes a newer one.
   */
  public static RestigerActivity instance;
  /**
   * Package-private so RestigerKeyboardTask can reach it from the timer thread.
   */
  EditText accountEdit;
  private TextView agreementText;
  private BroadcastReceiver finishReceiver = new FinishReceiver(this);
  private EditText emailEdit;
  private EditText passwordEdit;

  private UserProfile userProfile;
  public TextView submitButton;
  private Timer keyboardTimer;

  private void bindListeners()
  {
    this.submitButton.setOnClickListener(this);
  }

  private void bindViews()
  {
    findViewById(2131165354).setBackgroundColor(ColorHelper.getColor(0));
    this.accountEdit = ((EditText)findViewById(2131165489));
    this.passwordEdit = ((EditText)findViewById(2131165491));
    this.emailEdit = ((EditText)findViewById(2131165490));
    this.submitButton = ((TextView)findViewById(2131165488));
    this.agreementText = ((TextView)findViewById(2131165492));
    this.agreementText.setText(getString(2131296515, new Object[] { "《", getString(2131296516), "》" }));
  }

  public void onClick(View v)
  {
    // Hides the keyboard on any click, using whichever view holds focus; with no focused view
    // there is no window token, so the step is skipped.
    if (getCurrentFocus() != null)
      ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    switch (v.getId())
    {
    case 2131165488:
      // Each field is trimmed before validation and again when stored, so surrounding spaces never
      // reach the profile.
      if (InputValidator.validateRegister(getApplicationContext(), this.accountEdit.getText().toString().trim(), this.emailEdit.getText().toString().trim(), this.passwordEdit.getText().toString().trim()))
      {
        this.userProfile.account = this.accountEdit.getText().toString().trim();
        this.userProfile.password = this.passwordEdit.getText().toString().trim();
        // The email field's text is what goes into userName.
        this.userProfile.userName = this.emailEdit.getText().toString().trim();
        this.userProfile.city = getString(2131296336);
        Intent intent = new Intent(this, UserinfoActivity.class);
        
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
      }
      break;
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903072);
    this.userProfile = UserProfile.getInstance();
    bindViews();
    bindListeners();
    instance = this;
    this.keyboardTimer = new Timer();
    // Fires once, 500 ms after onCreate, on the Timer's own thread rather than the UI thread.
    this.keyboardTimer.schedule(new RestigerKeyboardTask(this), 500L);
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.solrania.action.restiger_finish");
    registerReceiver(this.finishReceiver, filter);
  }

  protected void onDestroy()
  {
    unregisterReceiver(this.finishReceiver);
    // Cancelling the timer discards the keyboard task if it has not run yet.
    this.keyboardTimer.cancel();
    if (instance == this)
      instance = null;
    super.onDestroy();
  }

  protected void onPause()
  {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  protected void onStop()
  {
    super.onStop();
  }
}
