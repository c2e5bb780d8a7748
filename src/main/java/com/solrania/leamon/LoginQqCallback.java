package com.solrania.leamon;

import org.json.JSONObject;

class LoginQqCallback extends TencentAuthListener
{
  final LoginActivity loginActivity;

  /**
   * The base listener keeps the first activity and this class uses the second.
   */
  LoginQqCallback(LoginActivity activity, LoginActivity outer)
  {
    super(activity);
    this.loginActivity = outer;
  }

  @Override
  protected void handleResponse(JSONObject response)
  {
    // Base check runs first, then the full JSON text is stored before loginQq asks for the user
    // info.
    super.handleResponse(response);
    this.loginActivity.savedLoginName = response.toString();
    this.loginActivity.loginQq();
  }
}
