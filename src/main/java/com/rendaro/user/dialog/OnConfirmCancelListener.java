/*
 * Callback pair for CustomDialog's confirm and cancel buttons; CustomDialog passes null.
 */
package com.rendaro.user.dialog;

public interface OnConfirmCancelListener {
	void onConfirm(Object object);
	void onCancel(Object object);
}
