/*
 * Redraws the activity's questionnaire button whenever a questionnaire state arrives, combining
 * that state with the view model's current values.
 */
package app.core

import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.app.MainViewModel
import io.reactivex.functions.Consumer

/**
 * Refreshes the questionnaire button for each questionnaire state.
 */
class QuestionnaireObserver(private val activity: MainActivity) : Consumer<Int> {
    override fun accept(state: Int) {
        val viewModel = activity.viewModel
        // A presentation not posted yet falls back to GAME, and a null answered flag counts as not
        // answered.
        val presentation = viewModel.presentationStateData.value ?: MainViewModel.Presentation.GAME
        activity.updateQuestionnaireButton(state, presentation, viewModel.surveyAnsweredData.value == true)
    }
}
