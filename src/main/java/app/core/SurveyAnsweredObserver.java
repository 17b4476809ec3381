/*
 * Kotlin function object that, given an activated flag, refreshes the main activity's
 * questionnaire button from the stored questionnaire state and the view model's current
 * presentation.
 */
package app.core;

import com.fensalix.waterapp.app.MainActivity;
import com.fensalix.waterapp.app.MainViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SurveyAnsweredObserver extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final MainActivity activity;

    public SurveyAnsweredObserver(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Unit invoke(Boolean activated) {
        MainActivity mainActivity = activity;
        int questionnaire_state = mainActivity.getPreferenceManager().getInt("questionnaire_state", 0);
        MainViewModel.Presentation presentation = activity.getViewModel2().presentationStateData.getValue();
        // GAME is used while the presentation state holds no value yet, and a missing
        // questionnaire_state preference reads as 0.
        activity.updateQuestionnaireButton(questionnaire_state, presentation == null ? MainViewModel.Presentation.GAME : presentation, activated);
        return Unit.INSTANCE;
    }
}
