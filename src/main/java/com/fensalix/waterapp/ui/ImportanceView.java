/*
 * Presents three importance checkboxes and reports or sets the choice either as one level or as a
 * set of levels. The constructor inflates one of two layouts, gathers the boxes in layout order
 * and gives each the same ImportanceCheckedChangeListener built on this view. List position maps
 * to level in reverse, so the first box is level 3 and the third is level 1. ignoreChanges is
 * false while code checks or unchecks boxes and true again afterwards.
 */
package com.fensalix.waterapp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.fensalix.waterapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.core.ImportanceCheckedChangeListener;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ImportanceView extends FrameLayout {
    /**
     * Created on the first lookup; maps view ids to the views found for them.
     */
    public HashMap viewCache;
    public Function1<? super Set<Integer>, Unit> multiChoiceListener;
    /**
     * Read from the second attribute and true when absent; getSelectedSet works only when this is
     * true.
     */
    public boolean multiChoice;
    public Function1<? super Integer, Unit> singleChoiceListener;
    public final ArrayList<CheckBox> levelCheckBoxes = new ArrayList<>();
    /**
     * True except while onLevelChecked or setSelectedSet are changing the boxes.
     */
    public boolean ignoreChanges = true;

    public ImportanceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.ImportanceView);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr\u2026styleable.ImportanceView)");
        // A color attribute equal to -1 (opaque white) picks the white layout. A missing attribute
        // falls back to the button_text color, which picks the regular layout unless that color is
        // itself white.
        if (obtainStyledAttributes.getColor(0, ContextCompat.getColor(getContext(), R.color.button_text)) == -1) {
            FrameLayout.inflate(getContext(), R.layout.view_importance_white, this);
        } else {
            FrameLayout.inflate(getContext(), R.layout.view_importance, this);
        }
        this.multiChoice = obtainStyledAttributes.getBoolean(1, true);
        ArrayList<CheckBox> arrayList = this.levelCheckBoxes;
        View findViewCached = findViewCached(R.id.ckbx1);
        arrayList.add((CheckBox) findViewCached);
        ArrayList<CheckBox> arrayList2 = this.levelCheckBoxes;
        View findViewCached2 = findViewCached(R.id.ckbx2);
        arrayList2.add((CheckBox) findViewCached2);
        ArrayList<CheckBox> arrayList3 = this.levelCheckBoxes;
        View findViewCached3 = findViewCached(R.id.ckbx3);
        arrayList3.add((CheckBox) findViewCached3);
        ImportanceCheckedChangeListener checkedChangeListener = new ImportanceCheckedChangeListener(this);
        int size = this.levelCheckBoxes.size();
        for (int i = 0; i < size; i++) {
            this.levelCheckBoxes.get(i).setOnCheckedChangeListener(checkedChangeListener);
        }
        obtainStyledAttributes.recycle();
    }

    public final int indexToLevel(int i) {
        // 0 gives 3, 1 gives 2, and any other index, including out-of-range ones, gives 1.
        return i != 0 ? i != 1 ? 1 : 2 : 3;
    }

    public final int levelToIndex(int i) {
        // Inverse of indexToLevel: 3 gives 0, 2 gives 1, and any other level, such as 0 or 5,
        // falls to index 2, the level-1 box.
        if (i != 1) {
            if (i == 2) {
                return 1;
            }
            if (i == 3) {
                return 0;
            }
        }
        return 2;
    }

    // Leaves only the given box checked and returns the level of the checked box
    public final int onLevelChecked(CompoundButton compoundButton) {
        // Every box is unchecked first and then the given one is checked, so exactly one stays
        // checked when it belongs to the list.
        this.ignoreChanges = false;
        int size = this.levelCheckBoxes.size();
        for (int i = 0; i < size; i++) {
            CheckBox checkBox = this.levelCheckBoxes.get(i);
            Intrinsics.checkNotNullExpressionValue(checkBox, "levelCkbxList[i]");
            checkBox.setChecked(false);
        }
        compoundButton.setChecked(true);
        this.ignoreChanges = true;
        Iterator iterator = CollectionsKt.withIndex(this.levelCheckBoxes).iterator();
        while (iterator.hasNext()) {
            IndexedValue indexedCheckBox = (IndexedValue) iterator.next();
            if (((CheckBox) indexedCheckBox.getValue()).isChecked()) {
                return indexToLevel(indexedCheckBox.getIndex());
            }
        }
        // Reached only when the given button is not one of the three boxes, since then none is
        // left checked.
        return 1;
    }

    public final void setOnChangeListener(Function1<? super Set<Integer>, Unit> function1) {
        this.multiChoiceListener = function1;
    }

    public final void setOnChangeListenerForSingleChoice(Function1<? super Integer, Unit> function1) {
        this.singleChoiceListener = function1;
    }

    public final Function1<Set<Integer>, Unit> getOnChangeListener() {
        return (Function1<Set<Integer>, Unit>) this.multiChoiceListener;
    }

    public final Function1<Integer, Unit> getOnChangeListenerForSingleChoice() {
        return (Function1<Integer, Unit>) this.singleChoiceListener;
    }

    public final int getSelectedLevel() {
        int size = this.levelCheckBoxes.size();
        for (int i = 0; i < size; i++) {
            CheckBox checkBox = this.levelCheckBoxes.get(i);
            Intrinsics.checkNotNullExpressionValue(checkBox, "levelCkbxList[i]");
            if (checkBox.isChecked()) {
                return indexToLevel(i);
            }
        }
        // Reached when no box is checked, for example after setSelectedSet with an empty set.
        throw new IllegalStateException();
    }

    /**
     * Checks only the box of the level, without calling the listeners.
     */
    public final void setSelectedLevel(int level) {
        // For example, level 2 maps to index 1, so only the second box ends up checked.
        onLevelChecked(this.levelCheckBoxes.get(levelToIndex(level)));
    }

    /**
     * Checks the boxes of the levels in the set, without calling the listeners.
     */
    public final void setSelectedSet(Set<Integer> levels) {
        this.ignoreChanges = false;
        for (int i = 0; i < this.levelCheckBoxes.size(); i++) {
            // Each box is set from whether its level is in the set, so levels outside 1 to 3 are
            // ignored; {1, 3} checks the third and first boxes.
            this.levelCheckBoxes.get(i).setChecked(levels.contains(indexToLevel(i)));
        }
        this.ignoreChanges = true;
    }

    public final Set<Integer> getSelectedSet() {
        if (this.multiChoice) {
            HashSet hashSet = new HashSet();
            int size = this.levelCheckBoxes.size();
            for (int i = 0; i < size; i++) {
                CheckBox checkBox = this.levelCheckBoxes.get(i);
                Intrinsics.checkNotNullExpressionValue(checkBox, "levelCkbxList[i]");
                if (checkBox.isChecked()) {
                    hashSet.add(Integer.valueOf(indexToLevel(i)));
                }
            }
            return hashSet;
        }
        // A single-choice view has no set to return and throws instead.
        throw new IllegalStateException();
    }

    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            // A null result is stored too, but get then returns null again, so the lookup repeats
            // for ids not in the layout.
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
