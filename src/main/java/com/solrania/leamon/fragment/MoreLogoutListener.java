/*
 * Performs the logout after the user confirms the dialog from MoreFragment.showConfirmDialog. In
 * order, it cancels the alarm for the "alarm_action" broadcast and clears the
 * "set_time_preference" preferences. It then resets the shared fragment manager, clears the
 * default-user flag and resets the profile singleton. Next it logs out of QQ when a Tencent client
 * exists and saves the QQ login info. Finally it opens LoginActivity and finishes the host
 * activity. All of its state is reached through the fragment's package-visible fields.
 */
package com.solrania.leamon.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.solrania.leamon.LoginActivity;
import com.solrania.leamon.MyApplication;
import com.solrania.leamon.account.RequestManager;

class MoreLogoutListener implements DialogInterface.OnClickListener {
    
    MoreLogoutListener(MoreFragment aMoreFragment) {
        fragment = aMoreFragment;
    }
    
    final MoreFragment fragment;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("alarm_action");
        AlarmManager alarmManager = (AlarmManager) fragment.getActivity().getSystemService(Context.ALARM_SERVICE);  
        // AlarmManager.cancel removes alarms whose PendingIntent matches this one: same action and
        // request code 0.
        alarmManager.cancel(PendingIntent.getBroadcast(fragment.getActivity(), 0, intent, 0));  
        
        SharedPreferences pref =  fragment.getActivity().getSharedPreferences("set_time_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.clear();
        edit.commit();
        
        MyApplication.fragmentManager.resetAll();
        
        // clear the default-user flag
        ContentValues values = new ContentValues();
        values.put("user_isdefault", 0);
        // A null selection applies the update to every stored user row.
        RequestManager.updateUserInfo(fragment.appContext, values, null, null);
        
        fragment.userInfo.reset();
        
        if (fragment.authHelper.tencent != null) {
            fragment.authHelper.tencent.logout(fragment.appContext);
        }

        // This runs after reset(), so it stores whatever snsAuth holds once the profile has been
        // reset.
        fragment.saveQqLoginInfo();
        
        Intent loginIntent = new Intent(fragment.appContext, LoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(loginIntent);
        // Finishing the host after starting LoginActivity removes the logged-in screen from the
        // back stack.
        fragment.getActivity().finish();
    }
    
}
