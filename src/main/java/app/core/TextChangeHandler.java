package app.core;

import android.widget.TextView;

/**
 * Variant 0 shows the text in the preview. Variant 1 puts it in the input field and enables save
 * only for non-blank text. Any other variant throws NullPointerException.
 */
public final class TextChangeHandler extends LambdaBase implements UnaryFunction<String, UnitValue> {
   public final int variant;
   public final Object target;

   public Object invoke(Object value) {
      String text = (String)value;
      switch(this.variant) {
      case 0:
         ((TagItemBinding)this.target).previewText.setText(text);
         break;
      case 1:
         ((TagItemBinding)this.target).inputField.setTextKeepState(text);
         // setTextKeepState keeps the current cursor position while replacing the text.
         TextView saveTxt = ((TagItemBinding)this.target).saveTxt;
         NullChecks.checkExpressionNotNull(saveTxt, "saveTxt");
         NullChecks.checkExpressionNotNull(text, "it");
         boolean enabled;
         if(!TextUtils2.isBlank(text)) {
            enabled = true;
         } else {
            enabled = false;
         }

         saveTxt.setEnabled(enabled);
         break;
      default:
         throw null;
      }

      return UnitValue.INSTANCE;
   }

   public TextChangeHandler(int variant, Object target) {
      super(1);
      this.variant = variant;
      this.target = target;
   }
}
