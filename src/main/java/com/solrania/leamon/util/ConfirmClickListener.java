/*
 * Click listener that keeps seven integers from construction. On click it passes them in order to
 * the popup's shareWechatPage, then dismisses the popup.
 */
package com.solrania.leamon.util;

import android.view.View;

class ConfirmClickListener implements android.view.View.OnClickListener {

	private final int arg1;
	private final int arg2;
	private final int arg3;
	private final int arg4;
	private final int arg5;
	private final int arg6;
	private final int arg7;
	final SharePopupWindow popupWindow;

	ConfirmClickListener(SharePopupWindow popupwindow, int i, int j, int k, int l , int i1 ,int j1 , int k1) {
		popupWindow = popupwindow;
		arg1 = i;
		arg2 = j;
		arg3 = k;
		arg4 = l;
		arg5 = i1;
		arg6 =j1;
		arg7 = k1;
	}

	@Override
	public void onClick(View view) {
		popupWindow.shareWechatPage(arg1,arg2,arg3,arg4,arg5,arg6,arg7);
		// Dismissal comes after the share call, so the popup is still showing while
		// shareWechatPage runs.
		popupWindow.dismiss();
	}
}
