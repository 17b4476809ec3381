/*
 * Holds one keyframe state of a view in a motion transition: bounds, alpha, visibility, rotation,
 * easing, mode, custom attributes and the progress at which it applies. compareTo orders states by
 * progress. applyParameters copies motion settings from a constraint entry. The five-argument
 * constructor derives an intermediate state from a keyframe lying between a start state and an end
 * state, and the keyframe's type decides how it is positioned. computeCenter and getPathPoint turn
 * attribute values into points.
 */
package app.core;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintAttribute;

import java.util.LinkedHashMap;

public class WidgetState implements Comparable {
  public float x, y, width, height;
  public EasingCurve easing;
  public float alpha;
  public int visibility = View.VISIBLE;
  public float rotation = Float.NaN;
  public int mode = -1;
  public int widthSpec = 0;
  public int heightSpec = 0;
  public LinkedHashMap<String, ConstraintAttribute> customAttributes = new LinkedHashMap<>();
  /**
   * Stays 0 for the no-argument constructor; the keyframe constructor sets 2 for the default type,
   * 1 for type 1 and 3 for type 2.
   */
  public int transitionType = 0;
  public static String[] SPLINE_ATTRIBUTE_NAMES = {"position", "x", "y", "width", "height", "pathRotate"};
  public double[] tempValues = new double[18];
  public double[] deltaValues = new double[18];
  /**
   * Set to percent / 100 by the keyframe constructor.
   */
  public float progress;

  public WidgetState() {
  }

  /**
   * Copies easing, mode, rotation and visibility from the constraint's motion data and adds its
   * custom attributes. The bounds and alpha are left unchanged, and a later attribute with the
   * same name replaces an earlier one.
   */
  public void applyParameters(LayoutConstraints.Entry constraint) {
    easing = EasingCurve.create(constraint.motion.easing);
    LayoutConstraints.MotionData motion = constraint.motion;
    mode = motion.mode;
    rotation = motion.rotation;
    visibility = motion.visibility;
    float propertyAlpha = constraint.properties.alpha;
    for (String name : constraint.customConstraints.keySet()) {
      ConstraintAttribute attribute = constraint.customConstraints.get(name);
      // string-typed attributes are skipped
      if (attribute.mType != ConstraintAttribute.AttributeType.STRING_TYPE) {
        customAttributes.put(name, attribute);
      }
    }
  }

  /**
   * If either value is NaN, the two differ only when exactly one is NaN. Otherwise they differ
   * when more than 1e-6 apart, so 1.0 and 1.0000005 count as equal.
   */
  public final boolean differs(float a, float b) {
    if (Float.isNaN(a) || Float.isNaN(b)) {
      return (Float.isNaN(a) != Float.isNaN(b));
    }
    return (Math.abs(a - b) > 1e-6f);
  }

  /**
   * Casts without checking, so comparing with another type throws ClassCastException;
   * Float.compare orders NaN progress after every number.
   */
  @Override
  public int compareTo(Object o) {
    WidgetState s = (WidgetState) o;
    return Float.compare(progress, s.progress);
  }

  /**
   * Starts from this state's bounds, replaces the fields that ids names with the matching values,
   * and writes the centre into center[p] and center[p + 1]. For example, x 10, ids {3} and value
   * 60 give a centre x of 10 + 60 / 2 = 40.
   */
  public void computeCenter(int[] ids, double[] values, float[] center, int p) {
    float cx2 = x;
    float cy2 = y;
    float width2 = width;
    float height2 = height;
    // ids: 1 = x, 2 = y, 3 = width, 4 = height
    for (int i = 0; i < ids.length; i++) {
      float value = (float) values[i];
      switch (ids[i]) {
        case 1:
          cx2 = value;
          break;
        case 2:
          cy2 = value;
          break;
        case 3:
          width2 = value;
          break;
        case 4:
          height2 = value;
          break;
      }
    }
    float divisor = 0f;
    float cx = cx2 + width2 / 2 + divisor;
    float cy = cy2 + height2 / 2 + divisor;
    center[p] = cx;
    center[p + 1] = cy;
  }

  /**
   * The measure specs use the size truncated to int, so a width of 120.7 measures as EXACTLY 120.
   */
  public void setBounds(float x, float y, float w, float h) {
    this.x = x;
    this.y = y;
    this.width = w;
    this.height = h;
    widthSpec = View.MeasureSpec.makeMeasureSpec((int) width, View.MeasureSpec.EXACTLY);
    heightSpec = View.MeasureSpec.makeMeasureSpec((int) height, View.MeasureSpec.EXACTLY);
  }

  /**
   * Takes x2, cy, pos and pathRotate from attributes 1 to 4, each 0 when absent, and writes
   * point[0] = x2 + position * pos and point[1] = cy + y * pathRotate. For example, x2 10, pos 20
   * and position 0.5 give 20.
   */
  public void getPathPoint(float position, float y, float[] point, int[] attributeId, double[] attributeValue, double[] attributeSlope) {
    float pos = 0f;
    float x2 = 0f;
    float cy = 0f;
    float pathRotate = 0f;
    for (int i = 0; i < attributeId.length; i++) {
      float value = (float) attributeValue[i];
      double dValue = attributeSlope[i];
      switch (attributeId[i]) {
        case 1:
          x2 = value;
          break;
        case 2:
          cy = value;
          break;
        case 3:
          pos = value;
          break;
        case 4:
          pathRotate = value;
          break;
      }
    }
    float x3 = x2 - 0 * pos / 2;
    float cx = (1 - position) * x3 + position * (x3 + pos) + 0;
    float cy2 = cy - 0 * pathRotate / 2;
    float cy3 = (1 - y) * cy2 + y * (cy2 + pathRotate) + 0;
    point[0] = cx;
    point[1] = cy3;
  }

  /**
   * With keyframe percent p, progress and alpha become p / 100. The size grows from start by that
   * fraction of the end-minus-start difference, or by the keyframe's own width or height scale
   * when it is not NaN.
   */
  public WidgetState(int w, int h, KeyFrame oc, WidgetState start, WidgetState end) {
    // The measure specs are copied from the end state, not rebuilt from the new size.
    widthSpec = end.widthSpec;
    heightSpec = end.heightSpec;
    float cx, cy, width2, height1;
    float width, height;
    float widthAnim = Float.NaN;
    float heightAnim = Float.NaN;
    float xAnim;
    float yAnim;
    switch (oc.type) {
      default:
        alpha = oc.percent / 100.0f;
        visibility = oc.visibility;
        width = Float.isNaN(oc.widthScale)
                ? alpha
                : oc.widthScale;
        height = Float.isNaN(oc.heightScale)
                ? alpha
                : oc.heightScale;
        width2 = end.width - start.width;
        height1 = end.height - start.height;
        progress = alpha;
        cx = end.width / 2 + end.x;
        cy = end.height / 2 + end.y;
        float ocx = cx - (start.x + start.width / 2 );
        float ocy = cy - (start.y + start.height / 2 );
        float dx = ocx * alpha;
        // Subtracting half the size change keeps the box centred: start width 100, end width 200
        // and fraction 0.5 give dt 50, so x moves left by 25.
        float dt = width2 * width;
        x = (int) (start.x + dx - dt / 2);
        float dy = ocy * alpha;
        float dh = height1 * height;
        y = (int) (start.y + dy - dh / 2);
        this.width = (int) (start.width + dt);
        this.height = (int) (start.height + dh);

        // x and y are then set again: each axis moves by translationX or translationY, or by the
        // progress when that value is NaN, times the centre-to-centre offset.
        widthAnim = Float.isNaN(oc.translationX) ? alpha : oc.translationX;
        heightAnim = Float.isNaN(Float.NaN) ? 0 : Float.NaN;
        yAnim = Float.isNaN(oc.translationY) ? alpha : oc.translationY;
        float yAnim2 = Float.isNaN(Float.NaN) ? 0 : Float.NaN;
        transitionType = 2;
        x =  (int) (start.x + widthAnim * ocx + heightAnim * ocy - dt / 2);
        y =  (int) (start.y + yAnim * ocy + yAnim2 * ocx - dh / 2);
        easing = EasingCurve.create(oc.easing);
        mode = oc.mode;
        break;
      case 1:
        alpha = oc.percent / 100.0f;
        visibility = oc.visibility;
        width = Float.isNaN(oc.widthScale)
                ? alpha
                : oc.widthScale;
        height = Float.isNaN(oc.heightScale)
                ? alpha
                : oc.heightScale;
        width2 = end.width - start.width;
        height1 = end.height - start.height;
        progress = alpha;
        // One fraction drives both axes, so the centre stays on the straight line between the
        // start and end centres.
        xAnim = Float.isNaN(oc.translationX) ? alpha : oc.translationX;
        cx = end.width / 2 + end.x;
        cy = end.height / 2 + end.y;
        float cx2 = cx - (start.x + start.width / 2 );
        float cy2 = cy - (start.y + start.height / 2 );
        dx = cx2 * xAnim;
        dt = width2 * width;
        x = (int) (start.x + dx - dt / 2);
        dy = xAnim * cy2;
        dh = height1 * height;
        y = (int) (start.y + dy - dh / 2);
        this.width = (int) (start.width + dt);
        this.height = (int) (start.height + dh);
        // offset perpendicular to the start-to-end path
        yAnim = Float.isNaN(oc.translationY) ? 0 : oc.translationY;
        // Turning (cx2, cy2) a quarter turn gives (-cy2, cx2); for example, an offset of (100, 0)
        // with translationY 0.1 shifts the point by (0, 10).
        float perpendicularX = -cy2 * yAnim;
        float perpendicularY = cx2 * yAnim;
        transitionType = 1;
        // The shift is added after the int cast, so x and y can hold fractions here.
        x = (int) (start.x + dx - dt / 2) + perpendicularX;
        y = (int) (start.y + dy - dh / 2) + perpendicularY;
        easing = EasingCurve.create(oc.easing);
        mode = oc.mode;
        break;
      case 2:
        alpha = oc.percent / 100.0f;
        visibility = oc.visibility;
        width = Float.isNaN(oc.widthScale) ? alpha : oc.widthScale;
        height = Float.isNaN(oc.heightScale) ? alpha : oc.heightScale;
        width2 = end.width - start.width;
        height1 = end.height - start.height;
        progress = alpha;
        cx = end.width / 2f + end.x;
        cy = end.height / 2f + end.y;
        float ocx2 = cx - (start.x + start.width / 2f );
        float ocy2 = cy - (start.y + start.height / 2f );
        dt = width2 * width;
        x = (int) (start.x + ocx2 * alpha - dt / 2f);
        dh = height1 * height;
        y = (int) (start.y + ocy2 * alpha - dh / 2f);
        this.width = (int) (start.width + dt);
        this.height = (int) (start.height + dh);
        transitionType = 3;
        // x becomes that fraction of the parent width left beside the box; for example, w 1000,
        // width 200 and 0.25 give 200. Otherwise x keeps its interpolated value.
        if (!Float.isNaN(oc.translationX)) {
          x = (int) (oc.translationX * (int) (w - this.width));
        }
        if (!Float.isNaN(oc.translationY)) {
          y = (int) (oc.translationY * (int) (h - this.height));
        }
        easing = EasingCurve.create(oc.easing);
        mode = oc.mode;
    }
  }

}
