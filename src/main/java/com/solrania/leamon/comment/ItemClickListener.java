/*
 * Toggles the selection of one grid image while keeping images already listed plus new selections
 * under six. It updates the item's flag, the cell's check mark and background, and the adapter's
 * selectedCount and selectedPaths, then tells countListener the new count. At the limit it still
 * allows deselecting; otherwise it posts message 0 to the adapter's handler.
 */
package com.solrania.leamon.comment;

import android.graphics.Color;
import android.os.Message;
import android.view.View;

import com.solrania.leamon.R;

class ItemClickListener implements View.OnClickListener {
		final ImageGridAdapter adapter;

		private final int position;
		private final ImageItem item;
		private final ViewHolder holder;

		ItemClickListener(ImageGridAdapter imageGridAdapter, int position,
				ImageItem paramImageItem, ViewHolder paramViewHolder) {
			this.adapter = imageGridAdapter;
			this.position = position;
			this.item = paramImageItem;
			this.holder = paramViewHolder;
		}

		public void onClick(View v) {
			// The path is read from the adapter's list at the stored position and serves as both
			// key and value in selectedPaths.
			String path = ((ImageItem) this.adapter.items.get(this.position)).path;
			// Below the limit a click flips the state either way. For example, 3 images listed and
			// 2 selected gives 5, so one more image can still be chosen.
			if (ImageUtils.imageList.size() + this.adapter.selectedCount < 6) {
				this.item.selected = (!this.item.selected);

				if (this.item.selected == true) {
					this.holder.check
							.setImageResource(R.drawable.picture_selected);
					this.holder.text
							.setBackgroundResource(2130837579);

					this.adapter.selectedCount = 1 + this.adapter.selectedCount;
					if (this.adapter.countListener != null) {
						this.adapter.countListener
								.onCountChanged(this.adapter.selectedCount);
					}
					this.adapter.selectedPaths.put(path, path);

				} else if (this.item.selected == false) {
					this.holder.check.setImageResource(-1);
					this.holder.text.setBackgroundColor(Color.TRANSPARENT);

					this.adapter.selectedCount = -1 + this.adapter.selectedCount;
					if (this.adapter.countListener != null) {
						this.adapter.countListener
								.onCountChanged(this.adapter.selectedCount);
					}
					this.adapter.selectedPaths.remove(path);
				}
			} else if (ImageUtils.imageList.size()
					+ this.adapter.selectedCount >= 6) {

				// At or above the limit only a selected item can change. For example, 4 listed
				// plus 2 selected is 6: clicking a selected image frees a slot, while clicking an
				// unselected one only sends the message.
				if (this.item.selected == true) {
					this.item.selected = (!this.item.selected);

					this.holder.check.setImageResource(-1);
					this.holder.text.setBackgroundColor(Color.TRANSPARENT);
					this.adapter.selectedCount = -1 + this.adapter.selectedCount;
					if (this.adapter.countListener != null) {
						this.adapter.countListener
								.onCountChanged(this.adapter.selectedCount);
					}
					this.adapter.selectedPaths.remove(path);
				} else {
					// limit reached: let the handler notify the user
					Message.obtain(this.adapter.handler, 0).sendToTarget();
				}
			}

		}
	}
