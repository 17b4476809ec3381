/*
 * Holds views of a news dialog that were already found: a cover image in a Fresco
 * SimpleDraweeView, title and body texts, a see-more button, a cancel image and a background
 * image. The constructor only stores the references.
 */
package core;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import fensalix.utils.stuikit.button.GeneralButton;

/** The views of layout dialog_news. */
public final class DialogNewsBinding {
    /**
     * Outer root, held in a separate field from the layoutDialog ConstraintLayout.
     */
    public final ConstraintLayout rootView;
    public final SimpleDraweeView draweeViewCoverImage;
    public final GeneralButton generalButtonSeeMore;
    public final AppCompatImageView imageButtonCancelDialog;
    public final AppCompatImageView imageVIewBackground;
    public final ConstraintLayout layoutDialog;
    public final AppCompatTextView textViewDialogBody;
    public final AppCompatTextView textViewDialogTitle;

    /**
     * Arguments follow field order; the two image views, the two ConstraintLayouts and the two
     * text views share types, so swapping one pair still compiles.
     */
    public DialogNewsBinding(ConstraintLayout rootView, SimpleDraweeView draweeViewCoverImage, GeneralButton generalButtonSeeMore,
            AppCompatImageView imageButtonCancelDialog, AppCompatImageView imageVIewBackground, ConstraintLayout layoutDialog,
            AppCompatTextView textViewDialogBody, AppCompatTextView textViewDialogTitle) {
        this.rootView = rootView;
        this.draweeViewCoverImage = draweeViewCoverImage;
        this.generalButtonSeeMore = generalButtonSeeMore;
        this.imageButtonCancelDialog = imageButtonCancelDialog;
        this.imageVIewBackground = imageVIewBackground;
        this.layoutDialog = layoutDialog;
        this.textViewDialogBody = textViewDialogBody;
        this.textViewDialogTitle = textViewDialogTitle;
    }
}
