package com.mob.learnlanguages.utils;

import android.view.View;

/**
 * Hands a tapped view to its callback with the row's position and a key that tells which part of
 * the row was tapped.
 */
public class OnClickListener implements View.OnClickListener {

    private int position;
    private OnClickCallback onClickCallback;
    private String key;

    public OnClickListener(int position, OnClickCallback onClickCallback, String key) {
        this.position = position;
        this.onClickCallback = onClickCallback;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        onClickCallback.onClicked(view, position, key);
    }

    public interface OnClickCallback {
        void onClicked(View view, int position, String key);
    }
}
