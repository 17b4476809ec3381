/*
 * Holds views of an alert dialog that were already found: title and body texts, a background
 * image, and four buttons arranged by two Flow helpers. The constructor only stores the references
 * it is given and neither inflates nor looks up anything, so the caller must supply every view.
 */
package core;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import fensalix.utils.stuikit.button.GeneralButton;

/** The views of layout dialog_alert. */
public final class DialogAlertBinding {
    /**
     * Root view of the whole layout.
     */
    public final ConstraintLayout rootView;
    public final Flow flowHorizontalButton;
    public final Flow flowVerticalButton;
    public final GeneralButton generalButtonBottom;
    public final GeneralButton generalButtonLeft;
    public final GeneralButton generalButtonRight;
    public final GeneralButton generalButtonTop;
    public final AppCompatImageView imageViewBackground;
    public final AppCompatTextView textViewDialogBody;
    public final AppCompatTextView textViewDialogTitle;

    /**
     * Arguments follow field order, so swapping two of the four buttons, two Flows or two text
     * views still compiles but binds the wrong view.
     */
    public DialogAlertBinding(ConstraintLayout rootView, Flow flowHorizontalButton, Flow flowVerticalButton,
            GeneralButton generalButtonBottom, GeneralButton generalButtonLeft, GeneralButton generalButtonRight,
            GeneralButton generalButtonTop, AppCompatImageView imageViewBackground, AppCompatTextView textViewDialogBody,
            AppCompatTextView textViewDialogTitle) {
        this.rootView = rootView;
        this.flowHorizontalButton = flowHorizontalButton;
        this.flowVerticalButton = flowVerticalButton;
        this.generalButtonBottom = generalButtonBottom;
        this.generalButtonLeft = generalButtonLeft;
        this.generalButtonRight = generalButtonRight;
        this.generalButtonTop = generalButtonTop;
        this.imageViewBackground = imageViewBackground;
        this.textViewDialogBody = textViewDialogBody;
        this.textViewDialogTitle = textViewDialogTitle;
    }
}
