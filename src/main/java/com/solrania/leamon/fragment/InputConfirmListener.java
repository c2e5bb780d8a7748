/*
 * Checks the weight typed into the popup when confirm is pressed. Empty text shows one toast, and
 * unparsable or out-of-range text shows another. An accepted value is stored on the owner, the
 * popup is closed and the rotary view moves to that value.
 */
package com.solrania.leamon.fragment;

import android.view.View;
import android.widget.Toast;

import com.solrania.leamon.R;
import com.solrania.leamon.data.weight.WeightDataHelper;

import java.math.BigDecimal;

class InputConfirmListener implements View.OnClickListener {

	final InputPopup popup;

	InputConfirmListener(InputPopup _popup) {
		this.popup = _popup;
	}

	@Override
	public void onClick(View v) {

		// Text made only of whitespace counts as empty.
		if (this.popup.input.getText().toString().trim().equals("")) {
			Toast.makeText(this.popup.owner.activity, this.popup.owner.getString(R.string.input_bodyweight_empty), Toast.LENGTH_SHORT)
					.show();

		} else {

			// The trimmed text is parsed and rounded to one decimal, half up.
			float weight;
			try {
				weight = WeightDataHelper
						.roundFloat(
								Float.parseFloat(this.popup.input
										.getText().toString().trim()), 1, BigDecimal.ROUND_HALF_UP);
			} catch (NumberFormatException e) {
				Toast.makeText(this.popup.owner.activity, this.popup.owner.getString(R.string.input_bodyweight_out_of_range), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Both bounds are inclusive, so 5 and 150 are accepted while 4.9 and 150.1 are not.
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
