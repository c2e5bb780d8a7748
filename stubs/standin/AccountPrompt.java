/*
 * Part of the sign-in stand-ins (QQ and Weibo SDKs, outside sign-in services that can't be had here):
 * the dialog in which the user enters the account to sign in with, in place of the service's own login page.
 * The stand-ins turn the entered account into a user id and token of their own.
 */
package standin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.security.MessageDigest;

public final class AccountPrompt {

	public interface Result {
		void onAccount(String account);

		void onCancel();
	}

	private AccountPrompt() {
	}

	/** Shows the sign-in dialog; an empty entry counts as a cancel. */
	public static AlertDialog show(Activity activity, String service, final Result result) {
		final EditText input = new EditText(activity);
		input.setHint(service);
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(service).setView(input)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						String account = input.getText().toString().trim();
						if (account.isEmpty()) {
							result.onCancel();
						} else {
							result.onAccount(account);
						}
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						result.onCancel();
					}
				}).create();
		dialog.show();
		return dialog;
	}

	/** Hex MD5 of service and account: the same account always gets the same id. */
	public static String id(String service, String account) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((service + ":" + account).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
