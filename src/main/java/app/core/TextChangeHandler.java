/*
 * One-argument text callback with two variants on a task form binding. Variant 0 puts the text
 * into the note field. Variant 1 puts it into the title field and enables the save control only
 * when the title is not blank.
 */
package app.core;

import android.widget.TextView;

import com.fensalix.waterapp.databinding.FragmentTaskBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TextChangeHandler extends Lambda<Unit> implements Function1<String, Unit> {
   public final int variant;
   public final Object target;

   public Unit invoke(String value) {
      String text = (String)value;
      switch(this.variant) {
      case 0:
         ((FragmentTaskBinding)this.target).noteEdt.setTextKeepState(text);
         break;
      case 1:
         ((FragmentTaskBinding)this.target).titleEdt.setTextKeepState(text);
         TextView saveTxt = ((FragmentTaskBinding)this.target).saveTxt;
         Intrinsics.checkExpressionValueIsNotNull(saveTxt, "saveTxt");
         Intrinsics.checkExpressionValueIsNotNull(text, "it");
         boolean enabled;
         // Example: "  " is blank, so save is disabled; "Buy" enables it.
         if(!StringsKt.isBlank(text)) {
            enabled = true;
         } else {
            enabled = false;
         }

         saveTxt.setEnabled(enabled);
         break;
      default:
         // Any variant other than 0 or 1 throws NullPointerException.
         throw null;
      }

      return Unit.INSTANCE;
   }

   public TextChangeHandler(int variant, Object target) {
      // Arity 1 for the Kotlin lambda base class.
      super(1);
      this.variant = variant;
      this.target = target;
   }
}
