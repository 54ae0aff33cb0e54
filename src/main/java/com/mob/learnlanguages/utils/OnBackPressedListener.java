/*
 * A callback for passing a back-button press to its implementer.
 */
package com.mob.learnlanguages.utils;

public interface OnBackPressedListener {
    public void onBackPressed();
}
