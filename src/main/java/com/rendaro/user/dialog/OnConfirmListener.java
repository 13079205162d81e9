/*
 * Callback for CustomDialog's single confirm button; it receives null there.
 */
package com.rendaro.user.dialog;

public interface OnConfirmListener {
	void onConfirm(Object object);
}
