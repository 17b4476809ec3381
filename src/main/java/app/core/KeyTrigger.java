/*
 * Keyframe that configures a MotionLayout trigger from XML. loadAttributes walks the attributes
 * actually set on the KeyTrigger styleable, turns each index into a case number through
 * KeyTriggerAttributes.attributeMap, and stores method names, view ids, sensitivity, position and
 * the enabled flag in public fields. fillRect writes a child view's bounds into a RectF the caller
 * supplies, optionally passing them through the view's transform matrix. Ids stay -1 and
 * triggerPosition stays NaN until an attribute sets them.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;

public class KeyTrigger extends Key {
    public String triggerName = null;
    public int negativeViewId = -1;
    public String crossMethodName = null;
    public String positiveCrossMethodName = null;
    public Method crossMethod;
    public Method positiveCrossMethod;
    public Method negativeCrossMethod;
    public int viewId = -1;
    public int triggerViewId = -1;
    public View triggerView = null;
    /**
     * Default used when the sensitivity attribute is absent, since loadAttributes passes the
     * current value as the fallback.
     */
    public float triggerSensitivity = 0.1f;
    public boolean onEnter = true;
    public boolean onExit = true;
    public boolean onCross = true;
    /**
     * NaN marks "no position given"; only the progress attribute replaces it.
     */
    public float triggerPosition = Float.NaN;
    public boolean enabled = false;
    public RectF triggerRect = new RectF();
    public RectF crossRect = new RectF();
    public float crossFraction;

    @Override
    public void addAttributeNames(HashSet<String> attributeNames) {

    }

    /**
     * Each local is stored in the rect side it was read from, top to top and left to left,
     * whatever its name. With transformFlag set, mapRect replaces the layout box with the bounding
     * box of the box after the view's scale, rotation and translation.
     */
    public final void fillRect(RectF rect, View child, boolean transformFlag) {
        float l = child.getTop();
        rect.top = l;
        float b = child.getBottom();
        rect.bottom = b;
        float r = child.getLeft();
        rect.left = r;
        float rr = child.getRight();
        rect.right = rr;
        if(transformFlag) {
            child.getMatrix().mapRect(rect);
        }
    }

    public static class KeyTriggerAttributes {
        // styleable index -> attribute kind handled in loadAttributes
        public static SparseIntArray attributeMap = new SparseIntArray();
        static {
            // Keys are styleable indexes and values are case numbers in loadAttributes; index 0
            // maps to 8, the progress case, and index 5 to 1, crossMethodName. An index that is
            // missing here reads back as 0 and falls into the default branch, which logs it.
            attributeMap.append(0, 8);
            attributeMap.append(4, 4);
            attributeMap.append(5, 1);
            attributeMap.append(6, 2);
            attributeMap.append(1, 7);
            attributeMap.append(7, 6);
            attributeMap.append(9, 5);
            attributeMap.append(3, 9);
            attributeMap.append(2, 10);
            attributeMap.append(8, 11);
        }

    }

    public KeyTrigger() {
        // Starts each trigger with its own empty custom-attribute map.
        customAttributes = new HashMap<>();
    }

    @Override
    public void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.KeyTrigger);

        SparseIntArray map = KeyTriggerAttributes.attributeMap;
        // getIndexCount counts only the attributes present in the XML, so fields whose attributes
        // are absent keep their defaults.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int index = a.getIndex(i);
            switch(map.get(index)) {
                case 1:
                    crossMethodName = a.getString(index);
                    break;
                case 2:
                    positiveCrossMethodName = a.getString(index);
                    break;
                case 4:
                    triggerName = a.getString(index);
                    break;
                case 5:
                    triggerSensitivity = a.getFloat(index, triggerSensitivity);
                    break;
                case 6:
                    viewId = a.getResourceId(index, viewId);
                    break;
                case 7:
                    // With MotionLayout.I0 set, the resource id is tried first and the name is
                    // read only if the id is still -1. Otherwise the value's type decides: a
                    // string becomes targetName and anything else is read as a resource id.
                    if (MotionLayout.I0) {
                        targetId = a.getResourceId(index, targetId);
                        if (targetId == -1) {
                            targetName = a.getString(index);
                        }
                    } else {
                        if (a.peekValue(index).type == TypedValue.TYPE_STRING) {
                            targetName = a.getString(index);
                        } else {
                            targetId = a.getResourceId(index, targetId);
                        }
                    }
                    break;
                case 8:
                    progressPercent = a.getInteger(index, progressPercent);
                    // Converts a whole percent to a fraction and adds half a percent: 50 gives (50
                    // + 0.5) / 100 = 0.505.
                    triggerPosition = ((float) progressPercent + 0.5f)/100.f;
                    break;
                case 9:
                    triggerViewId = a.getResourceId(index, triggerViewId);
                    break;
                case 10:
                    enabled = a.getBoolean(index, enabled);
                    break;
                case 11:
                    negativeViewId = a.getResourceId(index, negativeViewId);
                    break;
                default:
                    // Logs the index in hex and its mapped case (0 when unmapped) instead of
                    // failing, so unknown attributes are ignored.
                    Log.e("KeyTrigger", "unused attribute 0x"
                            + Integer.toHexString(index) + "   " + map.get(index));
                    break;
            }
        }
    }

    @Override
    public void addValues(HashMap<String, CustomAttribute> splineSet) {
    }
}
