/*
 * Receives the chosen list item from CustomDialog: a String or a Position.
 */
package com.rendaro.user.dialog;

public interface OnItemClickListener {
	void onItemClick(Object object);
}
