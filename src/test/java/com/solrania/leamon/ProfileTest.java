package com.solrania.leamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The user's own profile: edit and save it from the "me" page, change the avatar. */
public class ProfileTest extends AppTestBase {

	@After
	public void letRepliesRunOut() {
		ScaleTestSupport.settle();
	}

	@Test
	public void savedProfileComesBackOnNextLogin() {
		ActivityController<MainActivity> main = SignedIn.main(SignedIn.signUp("Parent"));
		ActivityController<SetPersonalInfoActivity> edit = editPage(FamilyTest.mePage(main));
		edit.get().findViewById(R.id.btn_name).performClick();
		SignedIn.child(edit, name -> {
			SignedIn.type(name, R.id.name_edit, "Papa");
			name.findViewById(R.id.btn_right).performClick();
		});
		edit.get().findViewById(R.id.btn_sex).performClick();
		SignedIn.child(edit, sex -> sex.findViewById(R.id.sex_female).performClick());
		edit.get().findViewById(R.id.btn_area).performClick();
		SignedIn.child(edit, area -> {
			SignedIn.type(area, R.id.test_area_text, "Springfield");
			area.findViewById(R.id.set_area_btn).performClick();
		});
		edit.get().findViewById(R.id.btn_height).performClick();
		SignedIn.child(edit, height -> {
			((WheelView) height.findViewById(R.id.heightWheel)).setCurrentItem(40);
			height.findViewById(R.id.btn_right).performClick();
		});
		edit.get().findViewById(R.id.btn_birthday).performClick();
		SignedIn.child(edit, birthday -> {
			int firstYear = Calendar.getInstance().get(Calendar.YEAR) - 70;
			((WheelView) birthday.findViewById(R.id.region)).setCurrentItem(1985 - firstYear);
			((WheelView) birthday.findViewById(R.id.month)).setCurrentItem(2);
			((WheelView) birthday.findViewById(R.id.day)).setCurrentItem(6);
			birthday.findViewById(R.id.btn_right).performClick();
		});
		edit.get().findViewById(R.id.btn_tolerance).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.second).performClick();
		assertEquals("±2.0", FamilyTest.text(edit.get(), R.id.view_tolerance));

		edit.get().findViewById(R.id.send_user_info).performClick();
		SignedIn.await("the profile saved", () -> edit.get().isFinishing());
		// The main screen behind takes the save broadcast too: let it do so before the next login.
		ScaleTestSupport.settle();

		ActivityController<SetPersonalInfoActivity> again = editPage(FamilyTest.mePage(SignedIn.main(SignedIn.logIn())));
		Activity shown = again.get();
		assertEquals("Papa", FamilyTest.text(shown, R.id.person_name));
		assertEquals(shown.getString(R.string.female), FamilyTest.text(shown, R.id.view_sex));
		assertEquals("Springfield", FamilyTest.text(shown, R.id.view_area));
		assertEquals("180cm", FamilyTest.text(shown, R.id.view_height));
		assertEquals("1985-03-07", FamilyTest.text(shown, R.id.view_birthday));
		assertEquals("±2.0", FamilyTest.text(shown, R.id.view_tolerance));
	}

	@Test
	public void pickedAndCroppedPhotoBecomesTheAvatar() {
		ActivityController<MainActivity> main = SignedIn.main(SignedIn.signUp("Parent"));
		ActivityController<PersonalInformationActivity> me = FamilyTest.mePage(main);
		String before = UserProfile.getInstance().signature;
		me.get().findViewById(R.id.personal_information_portrait).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowActivity.IntentForResult pick = SignedIn.startedForResult(me.get());
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
		shadowOf(me.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		ShadowActivity.IntentForResult crop = SignedIn.startedForResult(me.get());
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(picked, crop.intent.getData());

		Bitmap face = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		face.eraseColor(Color.rgb(200, 120, 60));
		shadowOf(me.get()).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", face));
		SignedIn.await("the new avatar's address", () -> !UserProfile.getInstance().signature.equals(before));
		String avatar = UserProfile.getInstance().signature;
		assertTrue(avatar, avatar.startsWith("http"));

		SignedIn.logIn();
		assertEquals(avatar, UserProfile.getInstance().signature);
	}

	@Test
	public void cameraPhotoIsCroppedFromItsFile() {
		ActivityController<MainActivity> main = SignedIn.main(SignedIn.signUp("Parent"));
		ActivityController<PersonalInformationActivity> me = FamilyTest.mePage(main);
		me.get().findViewById(R.id.personal_information_portrait).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowActivity.IntentForResult camera = SignedIn.startedForResult(me.get());
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri file = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		shadowOf(me.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult crop = SignedIn.startedForResult(me.get());
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(file, crop.intent.getData());
		assertEquals(150, crop.intent.getIntExtra("outputX", 0));
	}

	@Test
	public void invalidNicknameKeepsTheNameScreenOpen() {
		ActivityController<MainActivity> main = SignedIn.main(SignedIn.signUp("Parent"));
		ActivityController<SetPersonalInfoActivity> edit = editPage(FamilyTest.mePage(main));
		edit.get().findViewById(R.id.btn_name).performClick();
		ShadowActivity.IntentForResult started = shadowOf(edit.get()).getNextStartedActivityForResult();
		Activity name = SignedIn.controller(started.intent).get();
		SignedIn.type(name, R.id.name_edit, "P");
		name.findViewById(R.id.btn_right).performClick();
		assertFalse(name.isFinishing());
		assertNotEquals(null, ShadowToast.getTextOfLatestToast());
		SignedIn.type(name, R.id.name_edit, "Pa");
		name.findViewById(R.id.btn_right).performClick();
		assertTrue(name.isFinishing());
		assertEquals("Pa", shadowOf(name).getResultIntent().getStringExtra("name"));
	}

	@Test
	public void toleranceDialogMarksTheSavedLevel() {
		ActivityController<MainActivity> main = SignedIn.main(SignedIn.signUp("Parent"));
		ActivityController<SetPersonalInfoActivity> edit = editPage(FamilyTest.mePage(main));
		String shown = FamilyTest.text(edit.get(), R.id.view_tolerance);
		edit.get().findViewById(R.id.btn_tolerance).performClick();
		int marked = shown.equals("±1.0") ? R.id.first : shown.equals("±2.0") ? R.id.second : R.id.third;
		assertTrue(shown, ((RadioButton) ShadowDialog.getLatestDialog().findViewById(marked)).isChecked());
		ShadowDialog.getLatestDialog().findViewById(R.id.first).performClick();
		assertEquals("±1.0", FamilyTest.text(edit.get(), R.id.view_tolerance));
		edit.get().findViewById(R.id.btn_tolerance).performClick();
		assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.first)).isChecked());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void areaInChinaIsPickedOnTheProvinceWheel() {
		ActivityController<MainActivity> main = SignedIn.main(SignedIn.signUp("Parent"));
		ActivityController<SetPersonalInfoActivity> edit = editPage(FamilyTest.mePage(main));
		edit.get().findViewById(R.id.btn_area).performClick();
		String[] provinces = Province.getProvinceNames(edit.get());
		SignedIn.child(edit, area -> {
			assertEquals(ResetAreaActivity.class, area.getClass());
			assertEquals(provinces[0] + " " + City.getCityNames(area, 1)[0], FamilyTest.text(area, R.id.test_area_text));
			((WheelView) area.findViewById(R.id.province_wheel)).setCurrentItem(5);
			area.findViewById(R.id.sure).performClick();
		});
		assertEquals(provinces[5] + " " + City.getCityNames(edit.get(), 6)[0], FamilyTest.text(edit.get(), R.id.view_area));
	}

	/** The "me" page's edit button. */
	static ActivityController<SetPersonalInfoActivity> editPage(ActivityController<PersonalInformationActivity> me) {
		me.get().findViewById(R.id.personal_information_edit).performClick();
		return SignedIn.controller(SignedIn.started(me.get()));
	}
}
