package app.core;

import android.app.Activity;

import com.fensalix.waterapp.feature.questionnaire.QuestionnaireViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Closes the questionnaire page once the survey ends, telling its caller that it was finished.
 */
public final class ExitResultObserver implements Function1<QuestionnaireViewModel.State, Unit> {
    public final Activity activity;

    public ExitResultObserver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(QuestionnaireViewModel.State state) {
        if (state == QuestionnaireViewModel.State.Finished) {
            this.activity.setResult(Activity.RESULT_OK);
        }
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
