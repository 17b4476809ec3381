/*
 * Holds views of an event dialog that were already found: a cover image in a Fresco
 * SimpleDraweeView; title, body and time texts; a cancel image and a background image; and two
 * buttons in a Flow. The constructor only stores the references, so the caller must have found
 * each view first.
 */
package core;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import fensalix.utils.stuikit.button.GeneralButton;

/** The views of layout dialog_event. */
public final class DialogEventBinding {
    /**
     * Outer root, held in a separate field from layoutDialog even though both are
     * ConstraintLayouts.
     */
    public final ConstraintLayout rootView;
    public final SimpleDraweeView draweeViewCoverImageEvent;
    public final Flow flowButtonEvent;
    public final GeneralButton generalButtonLeft;
    public final GeneralButton generalButtonRight;
    public final AppCompatImageView imageButtonCancelDialog;
    public final AppCompatImageView imageViewBackground;
    public final ConstraintLayout layoutDialog;
    public final AppCompatTextView textViewDialogBodyEvent;
    public final AppCompatTextView textViewDialogTimeEvent;
    public final AppCompatTextView textViewDialogTitleEvent;

    /**
     * Arguments follow field order; the three text views, the two image views and the two buttons
     * each share a type, so passing them in the wrong order still compiles but binds the wrong
     * views.
     */
    public DialogEventBinding(ConstraintLayout rootView, SimpleDraweeView draweeViewCoverImageEvent, Flow flowButtonEvent,
            GeneralButton generalButtonLeft, GeneralButton generalButtonRight, AppCompatImageView imageButtonCancelDialog,
            AppCompatImageView imageViewBackground, ConstraintLayout layoutDialog, AppCompatTextView textViewDialogBodyEvent,
            AppCompatTextView textViewDialogTimeEvent, AppCompatTextView textViewDialogTitleEvent) {
        this.rootView = rootView;
        this.draweeViewCoverImageEvent = draweeViewCoverImageEvent;
        this.flowButtonEvent = flowButtonEvent;
        this.generalButtonLeft = generalButtonLeft;
        this.generalButtonRight = generalButtonRight;
        this.imageButtonCancelDialog = imageButtonCancelDialog;
        this.imageViewBackground = imageViewBackground;
        this.layoutDialog = layoutDialog;
        this.textViewDialogBodyEvent = textViewDialogBodyEvent;
        this.textViewDialogTimeEvent = textViewDialogTimeEvent;
        this.textViewDialogTitleEvent = textViewDialogTitleEvent;
    }
}
