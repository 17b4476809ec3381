/*
 * Keeps a checklist entity's title in step with its edit field as the user types. On each change
 * it trims the text. If the raw text holds a newline, it strips the newlines and writes the result
 * back into the field. It then stores the trimmed title on the entity.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;

import com.fensalix.waterapp.data.db.entity.ChecklistEntity;

import java.util.regex.Pattern;
import kotlin.text.StringsKt;

public final class ChecklistTitleWatcher implements TextWatcher {
    public final ChecklistAdapter.ViewHolder holder;
    public final ChecklistEntity entity;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public ChecklistTitleWatcher(ChecklistAdapter.ViewHolder holder, ChecklistEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence,  int start, int before, int count) {
        // Kotlin null check: a null text throws here instead of failing later inside trim.
        if (charSequence == null) {
            Intrinsics.throwParameterIsNullException("s");
            throw null;
        }

        // Trim removes leading and trailing whitespace, including a trailing newline. For example
        // " a\nb " becomes "a\nb".
        CharSequence title = StringsKt.trim(charSequence);
        // Titles stay on one line: newlines are stripped and written back to the field.
        if (StringsKt.contains(charSequence, "\n", false)) {
            Pattern compile = Pattern.compile("\n");
            Intrinsics.checkExpressionValueIsNotNull(compile, "Pattern.compile(pattern)");
            if (title != null) {
                title = compile.matcher(title).replaceAll("");
                Intrinsics.checkExpressionValueIsNotNull(title, "nativePattern.matcher(in…).replaceAll(replacement)");
                // Setting the text fires this watcher again. The new text has no newline, so the
                // second pass skips this branch and the cycle stops after one round. The field
                // also loses its surrounding spaces here.
                this.holder.editText.setText(title);
            } else {
                Intrinsics.throwParameterIsNullException("input");
                throw null;
            }
        }

        // The entity always gets the trimmed text, even when the field itself still shows leading
        // or trailing spaces.
        this.entity.setTitle(title.toString());
    }
}
