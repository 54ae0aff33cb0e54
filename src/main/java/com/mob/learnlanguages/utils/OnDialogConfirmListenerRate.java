/*
 * Callbacks for the three answers of a rating confirmation dialog.
 */
package com.mob.learnlanguages.utils;

public interface OnDialogConfirmListenerRate {
	public void onYes();
	public void onNo();
	public void onRateUs();
}
