package com.solrania.leamon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solrania.leamon.AppTestBase;
import com.solrania.leamon.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the sign-up, login and forgotten-password forms take as an account and a nickname. */
public class AccountRulesTest extends AppTestBase {

	@Test
	public void accountsAreEmailAddressesOrMobileNumbers() {
		assertTrue(AccountChecker.isValid("li.na+scale@mail.example.com.cn"));
		assertTrue(AccountChecker.isValid("a_b-c@x-y.org"));
		assertTrue(AccountChecker.isValid("18612345678"));
		assertFalse(AccountChecker.isValid("li@example.c"));
		assertFalse(AccountChecker.isValid("li@example.community"));
		assertFalse(AccountChecker.isValid("li@@example.com"));
		assertFalse(AccountChecker.isValid("1861234567"));
		assertFalse(AccountChecker.isValid("28612345678"));
		assertFalse(AccountChecker.isValid(" 18612345678"));
	}

	@Test
	public void nicknameLengthCountsItsSpacesButBlankIsEmpty() {
		assertFalse(InputValidator.validateNickname(RuntimeEnvironment.getApplication(), "   "));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.input_nickname_not_null), ShadowToast.getTextOfLatestToast());
		assertTrue(InputValidator.validateNickname(RuntimeEnvironment.getApplication(), " A"));
		assertTrue(InputValidator.validateNickname(RuntimeEnvironment.getApplication(), "十四个字的昵称也可以用的呀嗯"));
		assertFalse(InputValidator.validateNickname(RuntimeEnvironment.getApplication(), "十四个字的昵称也可以用的呀嗯 "));
	}
}
