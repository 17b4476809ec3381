/*
 * Blends two packed ARGB Integers for an Android property animation at fraction f. Each colour
 * channel of both endpoints is scaled to 0..1 and raised to the power 2.2. The two endpoint values
 * and f are combined per channel through StringHelper.a, and that result is raised to 1/2.2
 * (0.4545…) and scaled back to 0..255. Alpha goes through StringHelper.a the same way but without
 * either power step.
 */
package app.core;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator {
    /**
     * evaluate reads no fields, so one shared instance can serve every animator.
     */
    public static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

    // Interpolates the colour channels in linear space (gamma 2.2).
    @Override
    public Object evaluate(float f, Object obj, Object obj2) {
        int intValue = ((Integer) obj).intValue();
        float f2 = ((intValue >> 24) & 255) / 255.0f;
        int intValue2 = ((Integer) obj2).intValue();
        float pow = (float) Math.pow(((intValue >> 16) & 255) / 255.0f, 2.2d);
        float pow2 = (float) Math.pow(((intValue >> 8) & 255) / 255.0f, 2.2d);
        float pow3 = (float) Math.pow((intValue & 255) / 255.0f, 2.2d);
        float pow4 = (float) Math.pow(((intValue2 >> 16) & 255) / 255.0f, 2.2d);
        float pow5 = (float) Math.pow(((intValue2 >> 8) & 255) / 255.0f, 2.2d);
        float pow6 = (float) Math.pow((intValue2 & 255) / 255.0f, 2.2d);
        float a = StringHelper.a(((intValue2 >> 24) & 255) / 255.0f, f2, f, f2);
        float a2 = StringHelper.a(pow4, pow, f, pow);
        float a3 = StringHelper.a(pow5, pow2, f, pow2);
        float a4 = StringHelper.a(pow6, pow3, f, pow3);
        double d = a2;
        // For example, a channel of 128 gives 128/255 ≈ 0.502, and 0.502^2.2 ≈ 0.220. Then
        // 0.220^0.4545 ≈ 0.502, and 0.502 × 255 rounds back to 128. Each channel is rounded on its
        // own before it is shifted into its byte.
        return Integer.valueOf(Math.round(255.0f * a) << 24 | (Math.round(((float) Math.pow(d, 0.45454545454545453d)) * 255.0f) << 16) | (Math.round(((float) Math.pow(a3, 0.45454545454545453d)) * 255.0f) << 8) | Math.round(((float) Math.pow(a4, 0.45454545454545453d)) * 255.0f));
    }
}
