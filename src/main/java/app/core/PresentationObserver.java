package app.core;

import com.fensalix.waterapp.app.MainActivity;
import com.fensalix.waterapp.app.MainViewModel;

/**
 * 显示observer
 */
public final class PresentationObserver<T> implements Consumer {

   public PresentationObserver(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onChanged(Object value) {
      // The value must be a non-null Integer, because unboxing null throws NullPointerException.
      Integer state = (Integer) value;

      MainActivity target = this.activity;
      int intValue = state;
      MainViewModel.Presentation presentation = this.activity.getViewModel2().presentationStateData.getValue();

      Boolean surveyAnswered = (Boolean) activity.getViewModel2().surveyAnsweredData.getValue();
      boolean isSurvey = Intrinsics.areEqual(surveyAnswered, Boolean.TRUE);
      // An unset presentation falls back to GAME, and an unset survey flag counts as unanswered.
      target.updateQuestionnaireButton(intValue, presentation == null ? MainViewModel.Presentation.GAME : presentation, isSurvey);
   }

   public final MainActivity activity;
}
