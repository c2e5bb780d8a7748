/*
 * Lets the user type an area as free text, with the field prefilled from the area extra. Confirm
 * returns the trimmed text as "location" inside a "bundle" extra with RESULT_OK, and back closes
 * without a result.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.theme.ColorHelper;
import com.umeng.analytics.MobclickAgent;

public class ResetAreaForENActivity extends Activity
  implements View.OnClickListener
{
  private ImageView backButton;
  private TextView confirmButton;
  private String area;
  private EditText areaEdit;
  private Intent launchIntent;

  public ResetAreaForENActivity()
  {
    this.area = "";
  }

  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.back_button:
    	finish();
    	break;
    case R.id.set_area_btn:
    	// Only surrounding whitespace is trimmed, so an empty field still returns an empty
    	// location.
    	this.area = this.areaEdit.getText().toString().trim();
    	Intent intent = new Intent(this, PersonalInformationActivity.class);
    	Bundle bundle = new Bundle();
    	bundle.putString("location", this.area);
    	intent.putExtra("bundle", bundle);
    	setResult(RESULT_OK, intent);
    	break;
    }
    // Every click, matched or not, ends here, after any result has been set.
    finish();
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_reset_area_en);
    findViewById(R.id.header_main).setBackgroundColor(ColorHelper.getColor(0));
    this.confirmButton = ((TextView)findViewById(R.id.set_area_btn));
    this.backButton = ((ImageView)findViewById(R.id.back_button));
    this.areaEdit = ((EditText)findViewById(R.id.test_area_text));
    this.confirmButton.setOnClickListener(this);
    this.backButton.setOnClickListener(this);
    this.launchIntent = getIntent();
    this.area = this.launchIntent.getStringExtra("area");
    // The text field starts with the caller's area.
    this.areaEdit.setText(this.area);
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

  protected void onStart()
  {
    super.onStart();
  }
}
