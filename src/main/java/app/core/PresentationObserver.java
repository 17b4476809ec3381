/*
 * Kotlin one-argument callback that, for each Presentation it receives, reads the stored
 * questionnaire_state integer (0 when absent) and whether the view model's survey flag is true. It
 * then passes all three values to MainActivity.updateQuestionnaireButton.
 */
package app.core;

import com.fensalix.waterapp.app.MainActivity;
import com.fensalix.waterapp.app.MainViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * 显示observer
 */
public final class PresentationObserver extends Lambda<Unit> implements Function1<MainViewModel.Presentation, Unit> {

   public PresentationObserver(MainActivity activity) {
      // Passes arity 1 to the Kotlin Lambda base, matching the single Presentation parameter.
      super(1);
      this.activity = activity;
   }

   @Override
   public Unit invoke(MainViewModel.Presentation presentation) {
      MainActivity target = this.activity;
      int intValue = activity.getPreferenceManager().getInt("questionnaire_state", 0);

      Boolean surveyAnswered = (Boolean) activity.getViewModel2().surveyAnsweredData.getValue();
      boolean isSurvey = Intrinsics.areEqual(surveyAnswered, Boolean.TRUE);
      // An unset survey flag counts as unanswered.
      target.updateQuestionnaireButton(intValue, presentation, isSurvey);
      return Unit.INSTANCE;
   }

   public final MainActivity activity;
}
