/*
 * Holds the views of one task list row in final fields, so an adapter can set the title, memo,
 * date, tag, reminder, group title and selection checkbox without looking them up again.
 */
package app.core;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensalix.waterapp.ui.TextImageView;

/** The views of layout item_tasklist. */
public final class ItemTasklistBinding {
    public final LinearLayout rootView;
    public final LinearLayout contentLo;
    public final TextImageView dateTiv;
    public final TextImageView groupTitleTiv;
    public final View memoDivider;
    public final LinearLayout memoLo;
    public final TextView memoTxt;
    public final TextImageView remindTiv;
    public final CheckBox selectCkbx;
    public final TextImageView tagTiv;
    public final TextView titleTxt;

    /**
     * Stores each reference exactly as passed, with no lookup or null check, so the caller must
     * find every view in the inflated row first.
     */
    public ItemTasklistBinding(LinearLayout rootView, LinearLayout contentLo, TextImageView dateTiv, TextImageView groupTitleTiv,
            View memoDivider, LinearLayout memoLo, TextView memoTxt, TextImageView remindTiv, CheckBox selectCkbx,
            TextImageView tagTiv, TextView titleTxt) {
        this.rootView = rootView;
        this.contentLo = contentLo;
        this.dateTiv = dateTiv;
        this.groupTitleTiv = groupTitleTiv;
        this.memoDivider = memoDivider;
        this.memoLo = memoLo;
        this.memoTxt = memoTxt;
        this.remindTiv = remindTiv;
        this.selectCkbx = selectCkbx;
        this.tagTiv = tagTiv;
        this.titleTxt = titleTxt;
    }
}
