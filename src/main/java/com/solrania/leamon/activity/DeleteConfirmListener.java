/*
 * Opens a confirmation dialog when a collection row is clicked; the dialog's positive button gets
 * a DeleteConfirmClickListener holding the same record, and that listener carries out the removal.
 */
package com.solrania.leamon.activity;

import android.app.AlertDialog;
import android.view.View;

import com.solrania.leamon.R;
import com.solrania.leamon.entity.ExerciseRecord;

class DeleteConfirmListener implements View.OnClickListener {
    private final ExerciseRecord item;
    final WaterFallCollectionAdapter adapter;
    
    DeleteConfirmListener(WaterFallCollectionAdapter adapter, ExerciseRecord item) {
		this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setMessage(adapter.activity.getString(R.string.delete_consent));
        builder.setPositiveButton(adapter.activity.getString(R.string.OK), new DeleteConfirmClickListener(this, item));
        // The built dialog is kept in the activity's dialog field before it is shown, so the
        // activity holds a reference to the open dialog.
        adapter.activity.dialog = builder.create();
        adapter.activity.dialog.show();
    }
}
