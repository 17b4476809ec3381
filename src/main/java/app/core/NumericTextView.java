/*
 * TextView that keeps an int in step with its text: each setText parses the new text into number.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import timber.log.Timber;

public final class NumericTextView extends TextView {
    public int number;

    public NumericTextView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask) {
        // Follows the default-argument mask: bit 2 drops the attribute set and bit 4 zeroes the
        // style, so mask 6 passes (null, 0).
        super(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        int attributeSetDefault = defaultsMask & 2;
        setText(String.valueOf(this.number));
    }

    public final int getNumber() {
        return this.number;
    }

    /**
     * Only the field changes here; the shown text is not updated.
     */
    public final void setNumber(int i) {
        this.number = i;
    }

    @Override
    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        if (charSequence == null) {
            Intrinsics.throwParameterIsNullException("text");
            throw null;
        }
        if (bufferType == null) {
            Intrinsics.throwParameterIsNullException("type");
            throw null;
        }
        super.setText(charSequence, bufferType);
        try {
            this.number = Integer.parseInt(charSequence.toString());
        } catch (NumberFormatException e) {
            Timber.w("You set a non-numeric text.", new Object[0]);
        }
    }
}
