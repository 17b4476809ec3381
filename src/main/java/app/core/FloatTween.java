/*
 * Animation holding a float range; each start resets current to the start value.
 */
package app.core;

public class FloatTween extends TimedAnimation {
    public float current;
    public float start;
    public float end;

    public FloatTween(float start, float end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public void onStart() {
        this.current = this.start;
    }
}
