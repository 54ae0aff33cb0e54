/*
 * Stand-in for Google Mobile Ads' banner view, which no registry here serves. It is a plain view
 * that loads and shows no ad; its layout's background marks where the banner would be.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }
}
