/*
 * Shows the account and settings menu: a profile header, a login-state label and rows that open
 * other screens, an external shop page or a logout confirmation. The Fragment lifecycle drives it.
 * onAttach caches the application context, the "loginInfo" preferences, an AccountHelper and the
 * locale check that decides whether two extra rows appear. onCreateView then inflates the layout,
 * takes the UserProfile singleton and wires the menu rows to onClick. Each onStart redraws the
 * header and the no-device badge. Confirming logout hands control to MoreLogoutListener, which
 * reads the package-visible appContext, authHelper and userInfo fields and calls saveQqLoginInfo.
 */
package com.solrania.leamon.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.activity.AccountManagerActivity;
import com.solrania.leamon.activity.ChangePasswordActivity;
import com.solrania.leamon.activity.DeviceManagerActivity;
import com.solrania.leamon.activity.PersonalInformationActivity;
import com.solrania.leamon.data.device.DeviceFacade;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.AccountHelper;
import com.solrania.leamon.util.ViewUtil;
import com.solrania.leamon.wxapi.WXAboutActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;


/**
 * Every menu row uses this fragment as its click listener; the view fields stay null until
 * onCreateView calls bindViews.
 */
public class MoreFragment extends Fragment implements View.OnClickListener {

    /**
     * Sent to the analytics agent on both resume and pause, so the start and end of each visit
     * share one name.
     */
    private final String pageName = "MoreFragment";

    private boolean busy = false;

    /**
     * Holds the latest logout confirmation; each showConfirmDialog call creates a new dialog and
     * replaces it.
     */
    private AlertDialog dialog;

    private View aboutView;

    private View changePasswordView;

    private Button logoutButton;

    private ImageView avatarView;

    private TextView nameView;

    private TextView subtitleView;

    /**
     * Created in onAttach; package-visible so MoreLogoutListener can reach its tencent client and
     * end the QQ session.
     */
    AccountHelper authHelper;

    /**
     * The "loginInfo" preferences opened in onAttach; saveQqLoginInfo writes the QQ token fields
     * here.
     */
    private SharedPreferences loginPrefs;

    private View personalInfoView;

    private View accountManagerView;

    private View shopView;

    private RelativeLayout extraRowOne;

    private RelativeLayout extraRowTwo;

    private LinearLayout listContainer;

    /**
     * Set from the locale check in onAttach and read in bindViews: true shows both extra rows with
     * the long menu height, false hides them and uses the short height.
     */
    private boolean showExtraRows;

    private View deviceManagerView;

    private ImageView deviceBadge;

    /**
     * The UserProfile singleton, set in onCreateView; MoreLogoutListener resets it and
     * saveQqLoginInfo reads its snsAuth.
     */
    UserProfile userInfo;

    /**
     * Redraws avatar, name and subtitle from the profile singleton on each onStart. An exception
     * at any step is printed and the later steps are skipped, so the header may be left partly
     * updated.
     */
    private void refreshUserInfo() {

        // This local hides the userInfo field and is read from the singleton at each call.
        UserProfile userInfo = UserProfile.getInstance();

        try {
            ImageLoader.getInstance().displayImage(userInfo.avatarUrl, avatarView, ViewUtil.createListOptions());

            // Concatenating with "" shows the text "null" instead of throwing when userName is null.
            nameView.setText(userInfo.userName + "");

            // The literal string "null" counts as no account. Without one, login types 1 and 2 pick
            // a role subtitle; any other type leaves the subtitle as it was.
            if (userInfo.account == null || userInfo.account.equals("") || userInfo.account.equals("null")) {
                if (userInfo.loginType == 1) {
                    subtitleView.setText(getString(R.string.profile_me_admin));
                } else if (userInfo.loginType == 2) {
                    subtitleView.setText(getString(R.string.profile_me_organizer));
                }
            } else {
                subtitleView.setText(getString(R.string.user_info_welcome, userInfo.account));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Application context from onAttach, used for the intents in onClick and by
     * MoreLogoutListener.
     */
    Context appContext;

    /**
     * Writes the QQ token, openId and expiry to the "loginInfo" preferences with a synchronous
     * commit. It needs loginPrefs from onAttach and userInfo from onCreateView, and
     * userInfo.snsAuth must be non-null.
     */
    final void saveQqLoginInfo() {
        SharedPreferences.Editor loginEditor = loginPrefs.edit();
        loginEditor.putString("qq_access_token", userInfo.snsAuth.accessToken);
        loginEditor.putString("qq_openId", userInfo.snsAuth.openId);
        loginEditor.putLong("qq_expiresIn", userInfo.snsAuth.expiresAt);
        loginEditor.commit();
    }

    /**
     * Needs userInfo, set just before in onCreateView, for the login label, and showExtraRows, set
     * in onAttach, for the extra rows.
     */
    private void bindViews(View aView) {
        aboutView = aView.findViewById(R.id.button_about);
        shopView = aView.findViewById(R.id.button_buy);
        changePasswordView = aView.findViewById(R.id.button_change_password);
        accountManagerView = aView.findViewById(R.id.button_account_manager);
        personalInfoView = aView.findViewById(R.id.button_personal_info);

        avatarView = (ImageView) aView.findViewById(R.id.personal_info_avatar);
        nameView = (TextView) aView.findViewById(R.id.my_place);
        subtitleView = (TextView) aView.findViewById(R.id.my_unit);
        deviceBadge = (ImageView) aView.findViewById(R.id.device_new_icon_badge);

        logoutButton = (Button) aView.findViewById(R.id.button_logout);
        
        loginStatusView = (TextView) aView.findViewById(R.id.login_status_text);

        extraRowOne = (RelativeLayout) aView.findViewById(R.id.button_flow_price);
        extraRowTwo = (RelativeLayout) aView.findViewById(R.id.button_account_manager_parent);
        
        listContainer = (LinearLayout) aView.findViewById(R.id.list_menu_container);

        // An id of -1 shows the local-login text; any other id shows the online one.
        if (userInfo.id == -1) {
            loginStatusView.setText(getString(R.string.login_local));
        } else {
            loginStatusView.setText(getString(R.string.login_online));
        }
        
        deviceManagerView = aView.findViewById(R.id.button_device_manager);
        
        if (!showExtraRows) {
            extraRowTwo.setVisibility(View.GONE);
            extraRowOne.setVisibility(View.GONE);
            
            // The height is written into the container's existing LayoutParams object; this runs
            // before the first layout pass, so that pass uses it.
            ViewGroup.LayoutParams lParams = listContainer.getLayoutParams();
            lParams.height = (int) getResources().getDimension(R.dimen.list_menu_height);
        } else {
            extraRowTwo.setVisibility(View.VISIBLE);
            extraRowOne.setVisibility(View.VISIBLE);
            
            ViewGroup.LayoutParams lParams = listContainer.getLayoutParams();
            lParams.height = (int) getResources().getDimension(R.dimen.list_menu_height_long);
        }
    }

    /**
     * Must follow bindViews, or the row fields are still null; all seven views send their clicks
     * to onClick.
     */
    public void bindClickListeners() {
        personalInfoView.setOnClickListener(this);

        logoutButton.setOnClickListener(this);

        changePasswordView.setOnClickListener(this);
        shopView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        accountManagerView.setOnClickListener(this);
        deviceManagerView.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes are not applied here; the
        // container attaches the returned view.
        View rootView = aInflater.inflate(R.layout.ftl_more, null);

        // Must be set before bindViews, which reads userInfo.id.
        userInfo = UserProfile.getInstance();
        bindViews(rootView);
        bindClickListeners();

        return rootView;
    }

    @Override
    public void onAttach(Activity aActivity) {
        super.onAttach(aActivity);
        appContext = aActivity.getApplicationContext();
        loginPrefs = getActivity().getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        authHelper = new AccountHelper(getActivity());
        
        // Decided here, before onCreateView in the Fragment lifecycle, so bindViews can read it.
        showExtraRows = ViewUtil.isChineseLocale(appContext);
    }
    
    /**
     * OK hands the fragment to MoreLogoutListener for a full logout; Cancel only dismisses through
     * CancelClickListener.
     */
    public void showConfirmDialog(String aMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(aMessage);
        builder.setPositiveButton(getString(R.string.ok), 
                new MoreLogoutListener(MoreFragment.this));
        builder.setNegativeButton(getString(R.string.cancel), 
                new CancelClickListener(MoreFragment.this));
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onStart() {
        try {
            // Runs on every start, so the header follows the profile singleton each time the
            // fragment becomes visible again.
            refreshUserInfo();
            
            // The badge shows only when no device is stored. If reading devices throws
            // SQLException, the badge keeps its previous visibility, but the header has already
            // been refreshed.
            if (DeviceFacade.getDevices(getActivity()).size() == 0) {
                deviceBadge.setVisibility(View.VISIBLE);
            } else {
                deviceBadge.setVisibility(View.GONE);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same pageName.
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * Set in bindViews, where it gets the local or online login text.
     */
    private TextView loginStatusView;
    
    @Override
    public void onClick(View aView) {
        Intent intent;
        
        // Dispatches by view id; ids not listed fall through to default and do nothing.
        switch (aView.getId()) {
        
        case R.id.button_about:
            intent = new Intent(appContext, WXAboutActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            break;
        case R.id.button_change_password:
            intent = new Intent(appContext, ChangePasswordActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            
            MobclickAgent.onEvent(getActivity(), "added_password");
            break;
        case R.id.button_buy:
            // Opens the shop page in whatever app handles ACTION_VIEW for this URL, outside this
            // app's screens.
            Uri uri = Uri.parse("http://shop.example/shop/view_shop.htm");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            MobclickAgent.onEvent(getActivity(), "added_buy");
            break;
        case R.id.button_account_manager:
            intent = new Intent(appContext, AccountManagerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            break;
        case R.id.button_personal_info:
        	intent = new Intent(appContext, PersonalInformationActivity.class);
        	// REORDER_TO_FRONT brings an existing PersonalInformationActivity in the task forward
        	// instead of creating another instance.
        	intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        	startActivity(intent);
        	break;
        case R.id.button_device_manager:
            intent = new Intent(appContext, DeviceManagerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            
            MobclickAgent.onEvent(getActivity(), "added_device");
            break;
        case R.id.button_logout:
            // Only shows the confirmation; logout happens in MoreLogoutListener if OK is chosen.
            // The exit event is logged as the dialog appears, even if the user then cancels.
            showConfirmDialog(getString(R.string.sure_to_logout));
            
            MobclickAgent.onEvent(getActivity(), "added_exit");
            break;
        default:
            break;
        }    
    }

}
