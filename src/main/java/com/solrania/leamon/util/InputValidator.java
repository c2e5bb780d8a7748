/*
 * Checks form input in a fixed order. At the first failing check it shows one long toast from a
 * string resource and returns false; true means every check passed. Blankness is tested on trimmed
 * text, but length limits use the untrimmed string, so the nickname " a " (length 3) passes. A
 * null argument throws NullPointerException at trim. Account format is left to
 * AccountChecker.isValid.
 */
package com.solrania.leamon.util;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class InputValidator {

	/**
	 * A nickname must be non-blank and 2 to 14 characters long, inclusive; blankness is checked
	 * before length.
	 */
	public static boolean validateNickname(Context context, String nickname) {
		boolean valid = false;
		Resources res = context.getResources();
		if (nickname.trim().equals("")) {
			Toast.makeText(context, res.getString(2131296317),
					Toast.LENGTH_LONG).show();
		} else if (nickname.length() > 14) {
			Toast.makeText(context, res.getString(2131296532),
					Toast.LENGTH_LONG).show();
		} else if (nickname.length() < 2) {
			Toast.makeText(context, res.getString(2131296533),
					Toast.LENGTH_LONG).show();
		} else {
			valid = true;
		}
		return valid;
	}

	public static boolean validateLogin(Context context, String account,
			String password) {
		boolean valid = false;
		Resources res = context.getResources();
		if (account.trim().equals("")) {
			Toast.makeText(context, res.getString(2131296508),
					Toast.LENGTH_LONG).show();
		} else if (password.trim().equals("")) {
			Toast.makeText(context, res.getString(2131296509),
					Toast.LENGTH_LONG).show();
		} else if (!AccountChecker.isValid(account)) {
			Toast.makeText(context, res.getString(2131296510),
					Toast.LENGTH_LONG).show();
		} else if (password.length() > 16 || password.length() < 6) {
			Toast.makeText(context, res.getString(2131296511),
					Toast.LENGTH_LONG).show();
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * The order decides the message: with a blank nickname and a malformed account, only the
	 * blank-nickname toast appears, because blank checks come first.
	 */
	public static boolean validateRegister(Context context, String account,
			String nickname, String password) {
		boolean valid = false;
		Resources res = context.getResources();
		if (account.trim().equals("")) {
			Toast.makeText(context, res.getString(2131296508),
					Toast.LENGTH_LONG).show();
		} else if (nickname.trim().equals("")) {
			Toast.makeText(context, res.getString(2131296317),
					Toast.LENGTH_LONG).show();
		} else if (password.trim().equals("")) {
			Toast.makeText(context, res.getString(2131296520),
					Toast.LENGTH_LONG).show();
		} else if (!AccountChecker.isValid(account)) {
			Toast.makeText(context, res.getString(2131296510),
					Toast.LENGTH_LONG).show();
		} else if (nickname.length() > 14) {
			Toast.makeText(context, res.getString(2131296532),
					Toast.LENGTH_LONG).show();
		} else if (nickname.length() < 2) {
			Toast.makeText(context, res.getString(2131296533),
					Toast.LENGTH_LONG).show();
		} else if (password.length() > 16 || password.length() < 6) {
			Toast.makeText(context, res.getString(2131296511),
					Toast.LENGTH_LONG).show();
		} else {
			valid = true;
		}
		return valid;
	}

	public static boolean validatePhone(Context context, String account) {
		boolean valid = false;
		Resources res = context.getResources();
		if (account.trim().equals("")) {
			Toast.makeText(context, res.getString(2131296508),
					Toast.LENGTH_LONG).show();
		} else if (!AccountChecker.isValid(account)) {
			Toast.makeText(context, res.getString(2131296510),
					Toast.LENGTH_LONG).show();
		} else {
			valid = true;
		}
		return valid;
	}

}
