/*
 * Relays check changes of the importance boxes to the view. In multi-choice mode, the whole
 * selected set goes to the multi-choice listener; otherwise only a newly checked box reports its
 * level, to the single-choice listener.
 */
package app.core;

import android.widget.CompoundButton;

import com.fensalix.waterapp.ui.ImportanceView;

/** Hands each check of an importance box on to the view's single- or multi-choice listener. */
public final class ImportanceCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final ImportanceView view;

   public ImportanceCheckedChangeListener(ImportanceView view) {
      this.view = view;
   }

   @Override
   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      if (!view.ignoreChanges) {
         return;
      }
      if (view.multiChoice) {
         if (view.multiChoiceListener != null) {
            view.multiChoiceListener.invoke(view.getSelectedSet());
         }
      } else if (isChecked) {
         int level = view.onLevelChecked(button);
         if (view.singleChoiceListener != null) {
            view.singleChoiceListener.invoke(level);
         }
      } else {
         // In single-choice mode a box cannot be unchecked by tapping it, so a level stays
         // selected.
         button.setChecked(true);
      }
   }
}
