package com.solrania.leamon.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Avatar dialog button that opens the system image picker. The picked image comes back with
 * request code 1, which onActivityResult sends on to the crop step.
 */
class PickPhotoListener implements DialogInterface.OnClickListener{
	PickPhotoListener(final PersonalInformationActivity activity) {
		this.activity = activity;
	}
	final PersonalInformationActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 1);
	}

}
