/*
 * An animation interpolator that overshoots and oscillates around the end value. The amplitude
 * sets how slowly the swing dies out, and the frequency sets how fast it swings.
 */
package com.mob.learnlanguages.utils;

import android.view.animation.Interpolator;

public class MyBounceInterpolato implements Interpolator {
    double mAmplitude = 1.0D;
    double mFrequency = 10.0D;

    public MyBounceInterpolato(double mAmplitude, double mFrequency) {
        this.mAmplitude = mAmplitude;
        this.mFrequency = mFrequency;
    }

    // Damped cosine oscillation settling at 1.0
    @Override
    public float getInterpolation(float input) {
        // Example with amplitude 1 and frequency 10: input 0 gives 0, and input 1 gives 1 - e^-1 *
        // cos(10), about 1.31.
        return (float) (-1.0D * Math.pow(Math.E, -input / this.mAmplitude) * Math.cos(this.mFrequency * input) + 1.0D);
    }
}
