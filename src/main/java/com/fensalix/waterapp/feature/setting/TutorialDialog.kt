/*
 * Shows one of two tutorial sets, concepts or tips, as image and text pages inside a Compose
 * dialog. showTopicPages maps topic 1 to the seven concept lists and topic 2 to the five tip
 * lists. The topic argument is read lazily from the arguments bundle. The text lists need
 * requireContext, so they can only be read while the dialog is attached. onResume fixes the window
 * width and wraps its height.
 */
package com.fensalix.waterapp.feature.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.fensalix.waterapp.R
import com.fensalix.waterapp.core.base.BaseDialog
import kotlin.math.roundToInt

/**
 * Tutorial dialog that displays concepts or tips.
 */
class TutorialDialog : BaseDialog() {

    /**
     * Seven entries, matching conceptTexts one for one and in the same order.
     */
    private val conceptImages: List<Int> by lazy {
        listOf(
            R.drawable.settings_tutorial_concept_page_1,
            R.drawable.settings_tutorial_concept_page_2,
            R.drawable.settings_tutorial_concept_page_3,
            R.drawable.settings_tutorial_concept_page_4,
            R.drawable.settings_tutorial_concept_page_5,
            R.drawable.settings_tutorial_concept_page_6,
            R.drawable.settings_tutorial_concept_page_7,
        )
    }

    /**
     * Built on first read through requireContext, so reading it before attach throws. The fourth
     * page's string is formatted with the argument 10.
     */
    private val conceptTexts: List<String> by lazy {
        with(requireContext()) {
            listOf(
                this.getString(R.string.tutorial_concept_page_1),
                this.getString(R.string.tutorial_concept_page_2),
                this.getString(R.string.tutorial_concept_page_3),
                this.getString(R.string.tutorial_concept_page_4, 10),
                this.getString(R.string.tutorial_concept_page_5),
                this.getString(R.string.tutorial_concept_page_6),
                this.getString(R.string.tutorial_concept_page_7),
            )
        }
    }

    /**
     * Five entries, matching tipTexts one for one and in the same order.
     */
    private val tipImages: List<Int> by lazy {
        listOf(
            R.drawable.settings_tutorial_tips_page_1,
            R.drawable.settings_tutorial_tips_page_2,
            R.drawable.settings_tutorial_tips_page_3,
            R.drawable.settings_tutorial_tips_page_4,
            R.drawable.settings_tutorial_tips_page_5,
        )
    }

    private val tipTexts: List<String> by lazy {
        with(requireContext()) {
            listOf(
                this.getString(R.string.tutorial_tip_page_1),
                this.getString(R.string.tutorial_tip_page_2),
                this.getString(R.string.tutorial_tip_page_3),
                this.getString(R.string.tutorial_tip_page_4),
                this.getString(R.string.tutorial_tip_page_5),
            )
        }
    }

    /**
     * Read once on first access. requireArguments throws when there is no bundle, and the check
     * below throws IllegalArgumentException when "topic" is absent.
     */
    private val topic: Int by lazy {
        val bundle = requireArguments()
        bundle.classLoader = TutorialDialogArgs::class.java.classLoader
        if (!bundle.containsKey("topic")) {
            throw IllegalArgumentException("Required argument \"topic\" is missing and does not have an android:defaultValue")
        }
        bundle.getInt("topic")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                TutorialDialogContent(this@TutorialDialog)
            }
        }
    }

    /**
     * The window exists only once the dialog is shown, so sizing happens here and runs again on
     * every resume.
     */
    override fun onResume() {
        super.onResume()
        // The width is density times 300, rounded. For example, 2.625 × 300 = 787.5, which becomes
        // 788 px.
        dialog?.window?.setLayout(
            (requireContext().resources.displayMetrics.density * 300f).roundToInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    companion object {
        /**
         * Living in the companion lets this read the dialog's private lazy lists. Calling it
         * forces those lists, so the dialog must be attached.
         */
        @Composable
        fun showTopicPages(dialog: TutorialDialog, topic: Int) {
            // Any topic other than 1 or 2 throws IllegalStateException. That includes 0, the value
            // of the DEFAULT_TOPIC constants in this package.
            val (images, texts) = when (topic) {
                1 -> dialog.conceptImages to dialog.conceptTexts
                2 -> dialog.tipImages to dialog.tipTexts
                else -> throw IllegalStateException()
            }
            TutorialPager(images = images, texts = texts)
        }
    }
}
