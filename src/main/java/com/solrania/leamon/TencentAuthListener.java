/*
 * Base QQ login listener for LoginActivity. Cancelling shows a toast and errors are ignored.
 * Completion casts the response to JSONObject and passes it to handleResponse, which
 * LoginQqCallback extends.
 */
package com.solrania.leamon;

import com.solrania.leamon.util.ViewUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class TencentAuthListener
  implements IUiListener
{
  final LoginActivity activity;

  TencentAuthListener(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCancel()
  {
    ViewUtil.showToast(this.activity.getString(2131296499), this.activity);
  }

  @Override
  public void onComplete(Object response)
  {
    handleResponse((JSONObject)response);
  }

  @Override
  public void onError(UiError error)
  {
  }

  protected void handleResponse(JSONObject response)
  {
    try
    {
      // Reads "ret" only as a check; its value is discarded, and a missing or non-numeric value
      // just prints a stack trace.
      response.getInt("ret");
    }
    catch (JSONException ex)
    {
      ex.printStackTrace();
    }
  }
}
