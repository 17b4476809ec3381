package app.core

/**
 * Closes the group-by tutorial once its popup is dismissed: the highlight goes and the coach mark
 * counts as shown.
 */
class TutorialStepCallback(
    private val consumer: GroupByTutorialConsumer,
    private val showcaseController: ShowcaseController
) : () -> Unit {
    override fun invoke() {
        showcaseController.dismiss()
        consumer.fragment.preferenceManager.putBoolean("is_coach_mark_group_by_shown", true)
    }
}
