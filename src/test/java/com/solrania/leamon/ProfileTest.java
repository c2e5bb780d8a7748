/*
 * Tests the user's profile screens end to end. Each test signs up, opens the "me" page, and
 * reaches the edit screen through editPage. Child screens (name, sex, area, height, birthday) are
 * driven inside child callbacks, and the values they send back are read from the edit screen's
 * text views. Saving and logging in again checks what the profile reloads. The avatar tests answer
 * the gallery, camera and crop requests by hand with receiveResult, one request at a time in the
 * order the screen starts them.
 */
package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.RadioButton;

import com.solrania.leamon.activity.PersonalInformationActivity;
import com.solrania.leamon.activity.ResetAreaActivity;
import com.solrania.leamon.activity.SetPersonalInfoActivity;
import com.solrania.leamon.entity.City;
import com.solrania.leamon.entity.Province;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.wheelview.WheelView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The user's own profile: edit and save it from the "me" page, change the avatar. */
public class ProfileTest extends AppTestBase {

	/**
	 * Runs after every test so that work still queued by one test is handled before the next test
	 * starts.
	 */
	@After
	public void letRepliesRunOut() {
		settle();
	}

	@Test
	public void savedProfileComesBackOnNextLogin() {
		Account parent = signUp("Parent");
		ActivityController<SetPersonalInfoActivity> edit = editPage(mePage());
		edit.get().findViewById(R.id.btn_name).performClick();
		// child runs the callback on the screen that the edit page has just started; the
		// callback's button click sends the value back.
		child(edit, name -> {
			type(name, R.id.name_edit, "Papa");
			name.findViewById(R.id.btn_right).performClick();
		});
		edit.get().findViewById(R.id.btn_sex).performClick();
		child(edit, sex -> sex.findViewById(R.id.sex_female).performClick());
		edit.get().findViewById(R.id.btn_area).performClick();
		child(edit, area -> {
			type(area, R.id.test_area_text, "Springfield");
			area.findViewById(R.id.set_area_btn).performClick();
		});
		edit.get().findViewById(R.id.btn_height).performClick();
		child(edit, height -> {
			((WheelView) height.findViewById(R.id.heightWheel)).setCurrentItem(40);
			height.findViewById(R.id.btn_right).performClick();
		});
		edit.get().findViewById(R.id.btn_birthday).performClick();
		child(edit, birthday -> {
			// The year wheel starts 70 years before the current year, so 1985 minus that first
			// year is the index of 1985. The month and day indices 2 and 6 are zero-based, which
			// gives the "1985-03-07" checked below.
			int firstYear = Calendar.getInstance().get(Calendar.YEAR) - 70;
			((WheelView) birthday.findViewById(R.id.region)).setCurrentItem(1985 - firstYear);
			((WheelView) birthday.findViewById(R.id.month)).setCurrentItem(2);
			((WheelView) birthday.findViewById(R.id.day)).setCurrentItem(6);
			birthday.findViewById(R.id.btn_right).performClick();
		});
		edit.get().findViewById(R.id.btn_tolerance).performClick();
		// The second radio button in the tolerance dialog stands for ±2.0, as the next line
		// checks.
		ShadowDialog.getLatestDialog().findViewById(R.id.second).performClick();
		assertEquals("±2.0", text(edit.get(), R.id.view_tolerance));

		edit.get().findViewById(R.id.send_user_info).performClick();
		// The edit screen finishes once the save is done, so the test waits for isFinishing before
		// logging in again.
		await("the profile saved", () -> edit.get().isFinishing());
		// The main screen behind takes the save broadcast too: let it do so before the next login.
		settle();

		// Logging in again reloads the profile, so each value below must come from what was saved,
		// not from the edit screen still in memory.
		logIn(parent);
		ActivityController<SetPersonalInfoActivity> again = editPage(mePage());
		Activity shown = again.get();
		assertEquals("Papa", text(shown, R.id.person_name));
		assertEquals(shown.getString(R.string.female), text(shown, R.id.view_sex));
		assertEquals("Springfield", text(shown, R.id.view_area));
		assertEquals("180cm", text(shown, R.id.view_height));
		assertEquals("1985-03-07", text(shown, R.id.view_birthday));
		assertEquals("±2.0", text(shown, R.id.view_tolerance));
	}

	/** A birthday picked on the wheels, then the user leaves the app and comes back: confirming keeps the picked date. */
	@Test
	public void birthdayPickedBeforeLeavingTheAppIsKept() {
		signUp("Parent");
		ActivityController<SetPersonalInfoActivity> edit = editPage(mePage());
		edit.get().findViewById(R.id.btn_birthday).performClick();
		// childShown hands over the controller as well as the screen, which lets the test drive
		// its lifecycle.
		AppTestBase.<Activity>childShown(edit, shown -> {
			Activity birthday = shown.get();
			int firstYear = Calendar.getInstance().get(Calendar.YEAR) - 70;
			((WheelView) birthday.findViewById(R.id.region)).setCurrentItem(1985 - firstYear);
			((WheelView) birthday.findViewById(R.id.month)).setCurrentItem(2);
			((WheelView) birthday.findViewById(R.id.day)).setCurrentItem(6);
			// Pausing through to resuming acts out leaving the app and coming back before the pick
			// is confirmed.
			shown.pause().stop().restart().start().resume();
			birthday.findViewById(R.id.btn_right).performClick();
		});
		assertEquals("1985-03-07", text(edit.get(), R.id.view_birthday));
	}

	@Test
	public void pickedAndCroppedPhotoBecomesTheAvatar() {
		Account parent = signUp("Parent");
		ActivityController<PersonalInformationActivity> me = mePage();
		// The address before the change is kept so the wait below can detect when the new avatar's
		// address arrives.
		String before = UserProfile.getInstance().avatarUrl;
		me.get().findViewById(R.id.personal_information_portrait).performClick();
		// The positive button leads to the gallery (ACTION_PICK). The camera test uses the
		// negative button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowActivity.IntentForResult pick = startedForResult(me.get());
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
		// The gallery's answer carries the picked image's content uri as its data, and the crop
		// request must then be made for that same uri.
		shadowOf(me.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		ShadowActivity.IntentForResult crop = startedForResult(me.get());
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(picked, crop.intent.getData());

		// The cropped picture comes back as the "data" extra. It is 150 by 150, the same size the
		// camera test finds in the crop request's outputX.
		Bitmap face = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		face.eraseColor(Color.rgb(200, 120, 60));
		shadowOf(me.get()).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", face));
		await("the new avatar's address", () -> !UserProfile.getInstance().avatarUrl.equals(before));
		String avatar = UserProfile.getInstance().avatarUrl;
		assertTrue(avatar, avatar.startsWith("http"));

		logIn(parent);
		// After a fresh login the profile must still hold the uploaded address.
		assertEquals(avatar, UserProfile.getInstance().avatarUrl);
	}

	@Test
	public void cameraPhotoIsCroppedFromItsFile() {
		signUp("Parent");
		ActivityController<PersonalInformationActivity> me = mePage();
		me.get().findViewById(R.id.personal_information_portrait).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowActivity.IntentForResult camera = startedForResult(me.get());
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri file = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera writes into the EXTRA_OUTPUT file, so its result carries no data, and the
		// crop must take that file's uri instead.
		shadowOf(me.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult crop = startedForResult(me.get());
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(file, crop.intent.getData());
		assertEquals(150, crop.intent.getIntExtra("outputX", 0));
	}

	@Test
	public void toleranceDialogMarksTheSavedLevel() {
		signUp("Parent");
		ActivityController<SetPersonalInfoActivity> edit = editPage(mePage());
		// the sign-up's profile form saved its default tolerance
		assertEquals("±2.0", text(edit.get(), R.id.view_tolerance));
		edit.get().findViewById(R.id.btn_tolerance).performClick();
		// The dialog opens with the saved level already checked: first ±2.0 from sign-up, then
		// ±1.0 after the change.
		assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.second)).isChecked());
		ShadowDialog.getLatestDialog().findViewById(R.id.first).performClick();
		assertEquals("±1.0", text(edit.get(), R.id.view_tolerance));
		edit.get().findViewById(R.id.btn_tolerance).performClick();
		assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.first)).isChecked());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void areaInChinaIsPickedOnTheProvinceWheel() {
		signUp("Parent");
		ActivityController<SetPersonalInfoActivity> edit = editPage(mePage());
		edit.get().findViewById(R.id.btn_area).performClick();
		String[] provinces = Province.getProvinceNames(edit.get());
		child(edit, area -> {
			assertEquals(ResetAreaActivity.class, area.getClass());
			// The default shows provinces[0] with the first city of province number 1, so
			// getCityNames counts provinces from one. Wheel index 5 therefore pairs provinces[5]
			// with getCityNames(..., 6).
			assertEquals(provinces[0] + " " + City.getCityNames(area, 1)[0], text(area, R.id.test_area_text));
			((WheelView) area.findViewById(R.id.province_wheel)).setCurrentItem(5);
			area.findViewById(R.id.sure).performClick();
		});
		assertEquals(provinces[5] + " " + City.getCityNames(edit.get(), 6)[0], text(edit.get(), R.id.view_area));
	}

	/** The "me" page's edit button. */
	static ActivityController<SetPersonalInfoActivity> editPage(ActivityController<PersonalInformationActivity> me) {
		// Clicking edit starts the edit screen; started picks up that intent and show brings the
		// screen up under a controller.
		me.get().findViewById(R.id.personal_information_edit).performClick();
		return show(started(me.get()));
	}
}
