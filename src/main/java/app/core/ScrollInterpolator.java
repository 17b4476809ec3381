/*
 * Scroll position curve built from constant-acceleration segments, taking time as input and giving
 * position as output. startScroll sets the origin and direction, and configureCurve picks a
 * profile and stores its durations and segment-end distances. getInterpolation evaluates the
 * position at a time and records that time in elapsed, which getCurrentVelocity reads. phase holds
 * the profile: 1 only brakes to a stop, 2 has two segments, and 3 accelerates, cruises at the
 * maximum and brakes. Distances are added to target, or subtracted from it when reversed.
 */
package app.core;

public class ScrollInterpolator extends VelocityInterpolator {
    public float accelDistance;
    public float accelDuration;
    public float coastDistance;
    public float coastDuration;
    public float decelDuration;
    public float elapsed;
    public float endVelocity;
    public int phase;
    public float startVelocity;
    public float target;
    public float totalDistance;
    public float midVelocity;
    public boolean reversed = false;

    @Override
    public float getCurrentVelocity() {
        float f = this.elapsed;
        float f2 = this.accelDuration;
        if (f <= f2) {
            float f3 = this.startVelocity;
            return f3 + (((this.midVelocity - f3) * f) / f2);
        }
        int i = this.phase;
        if (i == 1) {
            return 0.0f;
        }
        float f4 = f - f2;
        float f5 = this.coastDuration;
        if (f4 < f5) {
            float f6 = this.midVelocity;
            return f6 + (((this.endVelocity - f6) * f4) / f5);
        } else if (i == 2) {
            return 0.0f;
        } else {
            float f7 = f4 - f5;
            float f8 = this.decelDuration;
            if (f7 < f8) {
                float f9 = this.endVelocity;
                return f9 - ((f9 * f7) / f8);
            }
            return 0.0f;
        }
    }

    /**
     * Direction goes into the sign: scrolling from 10 to 4 sets reversed and plans a distance of 6
     * with the velocity negated.
     */
    public void startScroll(float start, float end, float startingVelocity, float decelStart, float accel, float max) {
        this.target = start;
        boolean z = start > end;
        this.reversed = z;
        if (z) {
            configureCurve(-startingVelocity, start - end, accel, max, decelStart);
        } else {
            configureCurve(startingVelocity, end - start, accel, max, decelStart);
        }
    }

    public final void configureCurve(float startingVelocity, float distance, float accel, float maxVelocity, float decelStart) {
        if (startingVelocity == 0.0f) {
            // Zero is replaced by a tiny positive speed so the divisions by startingVelocity below
            // stay finite.
            startingVelocity = 1.0E-4f;
        }
        this.startVelocity = startingVelocity;
        // f is the time to brake from the starting speed to zero at accel, and f2 is the distance
        // covered doing so, v²/(2·accel).
        float f = startingVelocity / accel;
        float f2 = (startingVelocity * f) / 2.0f;
        if (startingVelocity < 0.0f) {
            // Moving away first: the distance grows by what is covered while braking to zero.
            float sqrt = (float) Math.sqrt((distance - -startingVelocity / accel * startingVelocity / 2.0f) * accel);
            // Below the cap there is no cruise: accelerate to the peak, then brake to zero over
            // peak/accel.
            if (sqrt < maxVelocity) {
                this.phase = 2;
                this.startVelocity = startingVelocity;
                this.midVelocity = sqrt;
                this.endVelocity = 0.0f;
                float f3 = (sqrt - startingVelocity) / accel;
                this.accelDuration = f3;
                this.coastDuration = sqrt / accel;
                this.accelDistance = ((startingVelocity + sqrt) * f3) / 2.0f;
                this.coastDistance = distance;
                this.totalDistance = distance;
                return;
            }
            this.phase = 3;
            this.startVelocity = startingVelocity;
            this.midVelocity = maxVelocity;
            this.endVelocity = maxVelocity;
            float f4 = (maxVelocity - startingVelocity) / accel;
            this.accelDuration = f4;
            this.decelDuration = maxVelocity / accel;
            float f5 = ((startingVelocity + maxVelocity) * f4) / 2.0f;
            float f6 = (maxVelocity * this.decelDuration) / 2.0f;
            // Cruise time is the distance left by the speed-up and braking segments, divided by
            // the cruise speed.
            this.coastDuration = (distance - f5) - f6;
            this.coastDuration /= maxVelocity;
            this.accelDistance = f5;
            this.coastDistance = distance - f6;
            this.totalDistance = distance;
        } else if (f2 >= distance) {
            this.phase = 1;
            this.startVelocity = startingVelocity;
            this.midVelocity = 0.0f;
            this.accelDistance = distance;
            this.accelDuration = (2.0f * distance) / startingVelocity;
        } else {
            float f7 = distance - f2;
            float f8 = f7 / startingVelocity;
            // For example, with v = 2, accel = 1 and distance = 10, braking takes 2 and covers 2,
            // and cruising the other 8 takes 4, so this branch runs when decelStart exceeds 6.
            if (f8 + f < decelStart) {
                this.phase = 2;
                this.startVelocity = startingVelocity;
                this.midVelocity = startingVelocity;
                this.endVelocity = 0.0f;
                this.accelDistance = f7;
                this.coastDistance = distance;
                this.accelDuration = f8;
                this.coastDuration = f;
                return;
            }
            // With the same numbers and decelStart 1: peak = sqrt(2 + 10) ≈ 3.46, the speed-up
            // lasts ≈ 1.46 and covers ≈ 3.99, and braking for ≈ 3.46 covers the remaining 6.
            float sqrt2 = (float) Math.sqrt(((startingVelocity * startingVelocity) / 2.0f) + (accel * distance));
            float f9 = (sqrt2 - startingVelocity) / accel;
            this.accelDuration = f9;
            this.coastDuration = sqrt2 / accel;
            // A peak under maxVelocity gives the two-segment profile; otherwise the speed is
            // capped and a cruise segment is added.
            if (sqrt2 < maxVelocity) {
                this.phase = 2;
                this.startVelocity = startingVelocity;
                this.midVelocity = sqrt2;
                this.endVelocity = 0.0f;
                this.accelDuration = f9;
                this.coastDuration = this.coastDuration;
                this.accelDistance = ((startingVelocity + sqrt2) * f9) / 2.0f;
                this.coastDistance = distance;
                return;
            }
            this.phase = 3;
            this.startVelocity = startingVelocity;
            this.midVelocity = maxVelocity;
            this.endVelocity = maxVelocity;
            float f10 = (maxVelocity - startingVelocity) / accel;
            this.accelDuration = f10;
            this.decelDuration = maxVelocity / accel;
            float f11 = ((startingVelocity + maxVelocity) * f10) / 2.0f;
            float f12 = (maxVelocity * this.decelDuration) / 2.0f;
            this.coastDuration = (distance - f11) - f12;
            this.coastDuration /= maxVelocity;
            this.accelDistance = f11;
            this.coastDistance = distance - f12;
            this.totalDistance = distance;
        }
    }

    @Override
    public float getInterpolation(float input) {
        float f;
        float f2 = this.accelDuration;
        if (input <= f2) {
            float f3 = this.startVelocity;
            // Position under linearly changing velocity: v0·t + (v1 − v0)·t²/(2·duration).
            f = (f3 * input) + (((this.midVelocity - f3) * input * input) / (f2 * 2.0f));
        } else {
            int i = this.phase;
            if (i == 1) {
                f = this.accelDistance;
            } else {
                float f4 = input - f2;
                float f5 = this.coastDuration;
                if (f4 < f5) {
                    float f6 = this.accelDistance;
                    float f7 = this.midVelocity;
                    f = f6 + (f7 * f4) + (((this.endVelocity - f7) * f4 * f4) / (f5 * 2.0f));
                } else if (i == 2) {
                    // phase 2 rests at coastDistance, which every phase 2 profile sets to the full
                    // distance.
                    f = this.coastDistance;
                } else {
                    float f8 = f4 - f5;
                    float f9 = this.decelDuration;
                    if (f8 < f9) {
                        float f10 = this.coastDistance;
                        float f11 = this.endVelocity * f8;
                        f = f10 + f11 - ((f11 * f8) / (f9 * 2.0f));
                    } else {
                        // totalDistance is read only here, after the braking segment of a phase 3
                        // profile.
                        f = this.totalDistance;
                    }
                }
            }
        }
        this.elapsed = input;
        if (this.reversed) {
            return this.target - f;
        }
        return this.target + f;
    }
}
