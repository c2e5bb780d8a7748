package com.solrania.leamon.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Avatar dialog button that opens the camera. The photo is written to the activity's
 * tempImageUri, and request code 0 makes onActivityResult crop that file.
 */
class TakePhotoListener implements DialogInterface.OnClickListener{
	TakePhotoListener(final PersonalInformationActivity activity) {
		this.activity = activity;
	}
	final PersonalInformationActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.tempImageUri);
		activity.startActivityForResult(intent, 0);
	}

}
