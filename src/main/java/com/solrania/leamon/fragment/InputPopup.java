/*
 * A full-screen popup for entering a weight by hand, shown at the bottom of parent as soon as it
 * is constructed. A click on the root view dismisses it, WeightInputWatcher reformats every edit
 * through the owner's trimDecimal, and the confirm button passes validation to
 * InputConfirmListener. Each update call also asks the owner to schedule a delayed action on the
 * input field.
 */
package com.solrania.leamon.fragment;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solrania.leamon.R;

public class InputPopup extends PopupWindow {

	EditText input;

	final WeightScalesFragment owner;

	public InputPopup(WeightScalesFragment _owner, Context context, View parent) {

		this.owner = _owner;

		View view = View.inflate(context, R.layout.weight_input_popup, null);

		LinearLayout llPopup = (LinearLayout) view
				.findViewById(R.id.ll_popup_content);

		this.setAnimationStyle(R.style.PopupWindowAnimation);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);

		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setContentView(view);
		this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// Set on the root view, so a click that no child consumes closes the popup.
		view.setOnClickListener(new PopupDismissListener(this));

		this.input = (EditText) view.findViewById(R.id.input_panel_input);
		this.input.requestFocus();

		input.addTextChangedListener(new WeightInputWatcher(this));

		Button confirm = (Button) view.findViewById(R.id.input_panel_confirm);
		confirm.setOnClickListener(new InputConfirmListener(this));

		// Runs after input is assigned, so scheduleDelayedAction receives the field rather than
		// null.
		update();

	}

	@Override
	public void update() {
		super.update();
		this.owner.scheduleDelayedAction(this.input);
	}

}
