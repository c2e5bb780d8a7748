package com.solrania.leamon.fragment;

import android.view.View;
import android.widget.Toast;

import com.solrania.leamon.R;
import com.solrania.leamon.data.weight.WeightDataHelper;

class InputConfirmListener implements View.OnClickListener {

	final InputPopup popup;

	InputConfirmListener(InputPopup _popup) {
		this.popup = _popup;
	}

	@Override
	public void onClick(View v) {

		if (this.popup.input.getText().toString().trim().equals("")) {
			Toast.makeText(this.popup.owner.activity, this.popup.owner.getString(R.string.input_bodyweight_empty), Toast.LENGTH_SHORT)
					.show();

		} else {

			// The trimmed text is parsed and passed to roundFloat with arguments 1 and 4.
			float weight;
			try {
				weight = WeightDataHelper
						.roundFloat(
								(float) Float.parseFloat(this.popup.input
										.getText().toString().trim()), 1, 4);
			} catch (NumberFormatException e) {
				Toast.makeText(this.popup.owner.activity, this.popup.owner.getString(R.string.input_bodyweight_out_of_range), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Accepts 5 to 150 inclusive; otherwise the popup stays open and a toast shows.
			if (weight >= 5
					&& weight <= 150) {
				// Assigned only after the range check passes.
				this.popup.owner.currentWeight = weight;
				this.popup.dismiss();
				this.popup.owner.rotaryView
						.setValue(weight);

			} else {
				Toast.makeText(
						this.popup.owner.activity,
						this.popup.owner
								.getString(R.string.input_bodyweight_out_of_range),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
