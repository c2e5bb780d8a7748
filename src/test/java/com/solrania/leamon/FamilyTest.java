/*
 * Robolectric tests of family members: each test signs up, opens the add-member screen from the
 * main screen's title dropdown or from the "me" page, and fills it through its buttons. The name,
 * sex, height and birthday editors open as sub-pages handled by child(...) lambdas, while the
 * tolerance is picked in a dialog. After saving, tests await the "me" page member list or the
 * dropdown names, which change asynchronously. Server storage is checked by logging in again and
 * reading a fresh page. The static names and kidWeights helpers read the dropdown rows and a
 * member's stored weighings.
 */
package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solrania.leamon.activity.AddMemberActivity;
import com.solrania.leamon.activity.PersonalInformationActivity;
import com.solrania.leamon.data.weight.WeightDataHelper;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Family members: add (from the main screen's member dropdown or the "me" page), edit, delete. */
public class FamilyTest extends AppTestBase {

	@Test
	public void memberAddedFromDropdownShowsInIt() {
		signUp("Parent");
		// The title's centre opens the member dropdown as a popup; its footer text opens the
		// add-member screen.
		main.get().findViewById(R.id.titlebar_center).performClick();
		PopupWindow dropdown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		dropdown.getContentView().findViewById(R.id.list_footer_text).performClick();
		ActivityController<AddMemberActivity> add = show(started(main.get()));

		// Each reset button starts a sub-page; child runs the lambda on it, here typing the name
		// and confirming with the right button.
		add.get().findViewById(R.id.resetNameButton).performClick();
		child(add, name -> {
			type(name, R.id.name_edit, "Kid");
			name.findViewById(R.id.btn_right).performClick();
		});
		assertEquals("Kid", text(add.get(), R.id.nameText));
		add.get().findViewById(R.id.resetWeightButton).performClick();
		Dialog tolerance = ShadowDialog.getLatestDialog();
		// Tolerance level 2 is shown as "±2.0".
		tolerance.findViewById(R.id.level_2).performClick();
		assertEquals("±2.0", text(add.get(), R.id.weightText));

		add.get().findViewById(R.id.saveButton).performClick();
		// The dropdown updates after the save is answered, so it is awaited, not asserted at once.
		await("the member in the dropdown", () -> names(main.get().friendAdapter).contains("Kid"));
		assertTrue(add.get().isFinishing());
	}

	@Test
	public void memberAddedOnMePageKeepsItsDetailsOnTheServer() {
		Account parent = signUp("Parent");
		ActivityController<PersonalInformationActivity> me = mePage();
		me.get().findViewById(R.id.manager_member_btn).performClick();
		ActivityController<AddMemberActivity> add = show(started(me.get()));
		add.get().findViewById(R.id.resetNameButton).performClick();
		child(add, name -> {
			type(name, R.id.name_edit, "Grandma");
			name.findViewById(R.id.btn_right).performClick();
		});
		add.get().findViewById(R.id.resetSexButton).performClick();
		child(add, sex -> sex.findViewById(R.id.sex_female).performClick());
		add.get().findViewById(R.id.resetHeightButton).performClick();
		child(add, height -> {
			((WheelView) height.findViewById(R.id.heightWheel)).setCurrentItem(15);
			height.findViewById(R.id.btn_right).performClick();
		});
		add.get().findViewById(R.id.resetBirthdayButton).performClick();
		child(add, birthday -> {
			// The year wheel starts 70 years before the current year, so a year's index is year
			// minus firstYear; month item 4 and day item 20 are zero-based, giving "1960-05-21".
			int firstYear = Calendar.getInstance().get(Calendar.YEAR) - 70;
			((WheelView) birthday.findViewById(R.id.region)).setCurrentItem(1960 - firstYear);
			((WheelView) birthday.findViewById(R.id.month)).setCurrentItem(4);
			((WheelView) birthday.findViewById(R.id.day)).setCurrentItem(20);
			birthday.findViewById(R.id.btn_right).performClick();
		});
		add.get().findViewById(R.id.resetWeightButton).performClick();
		// Level 1 is chosen here so the edit screen after the new login must show "±1.0".
		ShadowDialog.getLatestDialog().findViewById(R.id.level_1).performClick();
		assertEquals("155cm", text(add.get(), R.id.heightText));
		assertEquals("1960-05-21", text(add.get(), R.id.birthdayText));

		add.get().findViewById(R.id.saveButton).performClick();
		await("the member listed", () -> members(me.get()).equals(List.of("Grandma")));

		// The next login loads the members from the server: the edit screen then shows what it holds.
		logIn(parent);
		ActivityController<PersonalInformationActivity> me2 = mePage();
		ListView list = (ListView) me2.get().findViewById(R.id.manager_memberlist);
		// Row 0 is Grandma, the only member; the account holder is not in this list.
		list.performItemClick(null, 0, 0);
		AddMemberActivity edit = openNext(me2.get());
		assertEquals("Grandma", text(edit, R.id.nameText));
		assertEquals(edit.getString(R.string.sex_female), text(edit, R.id.sexText));
		assertEquals("155cm", text(edit, R.id.heightText));
		assertEquals("1960-05-21", text(edit, R.id.birthdayText));
		assertEquals("±1.0", text(edit, R.id.weightText));
	}

	@Test
	public void memberEditedShowsItsNewName() {
		signUp("Parent");
		ActivityController<PersonalInformationActivity> me = mePage();
		addMember(me, "Bob");
		((ListView) me.get().findViewById(R.id.manager_memberlist)).performItemClick(null, 0, 0);
		ActivityController<AddMemberActivity> edit = show(started(me.get()));
		assertEquals("Bob", text(edit.get(), R.id.nameText));
		edit.get().findViewById(R.id.resetNameButton).performClick();
		child(edit, name -> {
			type(name, R.id.name_edit, "Robert");
			name.findViewById(R.id.btn_right).performClick();
		});
		edit.get().findViewById(R.id.saveButton).performClick();
		await("the new name listed", () -> members(me.get()).equals(List.of("Robert")));
		// The dropdown lists the account holder first, then the members.
		assertEquals(List.of("Parent", "Robert"), names(main.get().friendAdapter));
	}

	@Test
	public void memberDeletedGoesWithItsWeights() {
		signUp("Parent");
		ActivityController<PersonalInformationActivity> me = mePage();
		addMember(me, "Kid");
		// Index 0 of friendList is the account holder, index 1 the member just added.
		FriendInfo kid = (FriendInfo) main.get().friendList.get(1);
		// Choosing person 1 is awaited through its get_weight broadcast, so the weight typed next
		// is stored for the kid.
		awaitBroadcast("com.solrania.action.get_weight", () -> choosePerson(1));
		enterWeight(weightEntry(), "23.5");
		await("the kid's weighing stored", () -> !kidWeights(kid).isEmpty());
		choosePerson(0);
		enterWeight(weightEntry(), "70.2");
		// The same loader as kidWeights, keyed by the account's own id instead of the kid's
		// friendId.
		await("the parent's weighing stored", () -> !WeightDataHelper.loadRecordsByDate(
				RuntimeEnvironment.getApplication(), UserProfile.getInstance().id + "", 0).isEmpty());

		// A fresh "me" page lists the member added on the earlier one.
		me = mePage();
		ListView list = (ListView) me.get().findViewById(R.id.manager_memberlist);
		// The long-click listener is called directly for row 0, and confirm accepts the deletion.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		confirm();
		// me was reassigned, so the lambda needs this effectively final copy.
		ActivityController<PersonalInformationActivity> page = me;
		// both screens follow the backend's answer
		await("the member gone", () -> members(page.get()).isEmpty() && names(main.get().friendAdapter).size() == 1);

		assertEquals(List.of("Parent"), names(main.get().friendAdapter));
		// Deleting the member also removes the weighings stored under its friendId.
		assertTrue(kidWeights(kid).isEmpty());
		assertFalse("the parent's own weighings stay", WeightDataHelper.loadRecordsByDate(
				RuntimeEnvironment.getApplication(), UserProfile.getInstance().id + "", 0).isEmpty());
	}

	@Test
	public void memberWithoutNameIsNotSent() {
		signUp("Parent");
		ActivityController<PersonalInformationActivity> me = mePage();
		me.get().findViewById(R.id.manager_member_btn).performClick();
		AddMemberActivity add = AppTestBase.<AddMemberActivity>show(started(me.get())).get();
		// Saving with no name shows the name_must_be_full alert instead of sending.
		add.findViewById(R.id.saveButton).performClick();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(add.getString(R.string.name_must_be_full), shadowOf(notice).getMessage().toString());
		passTime(2000);
		// Two seconds on, the screen is still open and no member has been listed.
		assertFalse(add.isFinishing());
		assertTrue(members(me.get()).isEmpty());
	}

	@Test
	public void toleranceDialogMarksTheCurrentLevel() {
		signUp("Parent");
		ActivityController<PersonalInformationActivity> me = mePage();
		me.get().findViewById(R.id.manager_member_btn).performClick();
		AddMemberActivity add = AppTestBase.<AddMemberActivity>show(started(me.get())).get();
		// A new member's tolerance starts at "±3.0" and the dialog marks level 3.
		assertEquals("±3.0", text(add, R.id.weightText));
		add.findViewById(R.id.resetWeightButton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((RadioButton) dialog.findViewById(R.id.level_3)).isChecked());
		dialog.findViewById(R.id.level_1).performClick();
		// Picking a level closes the dialog at once.
		assertFalse(dialog.isShowing());
		add.findViewById(R.id.resetWeightButton).performClick();
		// Reopening the dialog marks the level chosen last, not the default.
		assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.level_1)).isChecked());
	}

	@Test
	public void birthdayDaysFollowMonthAndLeapYear() {
		signUp("Parent");
		ActivityController<PersonalInformationActivity> me = mePage();
		me.get().findViewById(R.id.manager_member_btn).performClick();
		ActivityController<AddMemberActivity> add = show(started(me.get()));
		add.get().findViewById(R.id.resetBirthdayButton).performClick();
		child(add, birthday -> {
			int firstYear = Calendar.getInstance().get(Calendar.YEAR) - 70;
			// The birthday editor starts at 1970-01-01.
			assertEquals("1970-01-01", text(birthday, R.id.edit_area));
			((WheelView) birthday.findViewById(R.id.region)).setCurrentItem(2000 - firstYear);
			((WheelView) birthday.findViewById(R.id.day)).setCurrentItem(30);
			assertEquals("2000-01-31", text(birthday, R.id.edit_area));
			((WheelView) birthday.findViewById(R.id.month)).setCurrentItem(1);
			// Month item 1 is February; 2000 is a leap year, so the 31st is clamped to the 29th.
			assertEquals("2000-02-29", text(birthday, R.id.edit_area));
			((WheelView) birthday.findViewById(R.id.region)).setCurrentItem(2001 - firstYear);
			// 2001 is not a leap year, so February ends on the 28th.
			assertEquals("2001-02-28", text(birthday, R.id.edit_area));
			((WheelView) birthday.findViewById(R.id.month)).setCurrentItem(0);
			((WheelView) birthday.findViewById(R.id.day)).setCurrentItem(30);
			assertEquals("2001-01-31", text(birthday, R.id.edit_area));
			((WheelView) birthday.findViewById(R.id.month)).setCurrentItem(3);
			// April has 30 days, so the 31st is clamped again.
			assertEquals("2001-04-30", text(birthday, R.id.edit_area));
			birthday.findViewById(R.id.btn_right).performClick();
		});
		// The confirmed date is copied back onto the add-member screen.
		assertEquals("2001-04-30", text(add.get(), R.id.birthdayText));
	}

	@Test
	public void familyIsFullWithFourMembers() {
		signUp("Parent");
		ActivityController<PersonalInformationActivity> me = mePage();
		// With no members the member hint stays hidden.
		assertFalse("no member hint yet", shownOnScreen(me.get().findViewById(R.id.manager_member_text)));
		for (String name : new String[] { "Ann", "Ben", "Cat" }) {
			addMember(me, name);
		}
		// After three members the hint shows and adding is still offered.
		assertTrue(shownOnScreen(me.get().findViewById(R.id.manager_member_text)));
		assertTrue(shownOnScreen(me.get().findViewById(R.id.manager_member_btn)));
		// Switching tabs and letting 100 ms pass comes before opening the dropdown.
		main.get().findViewById(R.id.tab_me).performClick();
		passTime(100);
		main.get().findViewById(R.id.titlebar_center).performClick();
		View footer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.list_footer_text);
		assertTrue(shownOnScreen(footer));

		// The fourth member fills the family: both add entries must then disappear.
		addMember(me, "Dan");
		assertEquals(List.of("Ann", "Ben", "Cat", "Dan"), members(me.get()));
		assertFalse("no adding on the me page", shownOnScreen(me.get().findViewById(R.id.manager_member_btn)));
		// the main screen's handler hears of the member once the frames drawn meanwhile let it through
		passTime(500);
		assertFalse("no adding in the dropdown", shownOnScreen(footer));
		// picking a name closes the dropdown
		ListView names = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popup_listview);
		// Tapping any name, here row 0, closes the dropdown.
		names.performItemClick(null, 0, 0);
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	static List<?> kidWeights(FriendInfo kid) {
		// Weighings are looked up under the member's friendId.
		return WeightDataHelper.loadRecordsByDate(RuntimeEnvironment.getApplication(), kid.friendId + "", 1);
	}

	/** The names the main screen's title dropdown lists, row by row. */
	static List<String> names(ListAdapter adapter) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// getView with no convertView or parent builds each row anew and reads its name text.
			names.add(((TextView) adapter.getView(i, null, null).findViewById(R.id.friend_chosen_name)).getText().toString());
		}
		return names;
	}
}
