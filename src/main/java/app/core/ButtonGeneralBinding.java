/*
 * A plain holder for the views of the button_general layout. It only stores the references it is
 * given, as final fields set once. It does no lookup, checking or view setup of its own.
 */
package app.core;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of layout button_general. */
public final class ButtonGeneralBinding {
    /**
     * The outermost view of the layout, which callers add to a parent.
     */
    public final ConstraintLayout rootView;
    public final AppCompatTextView buttonText;
    public final AppCompatImageView fillBackground;
    public final ConstraintLayout groupButton;
    public final AppCompatImageView imageLeft;
    public final AppCompatImageView imageViewButton;
    public final AppCompatImageView imageViewButtonShadow;
    public final MotionLayout motionLayout;

    /**
     * Each argument is stored exactly as passed; none is checked for null.
     */
    public ButtonGeneralBinding(ConstraintLayout rootView, AppCompatTextView buttonText, AppCompatImageView fillBackground,
            ConstraintLayout groupButton, AppCompatImageView imageLeft, AppCompatImageView imageViewButton,
            AppCompatImageView imageViewButtonShadow, MotionLayout motionLayout) {
        this.rootView = rootView;
        this.buttonText = buttonText;
        this.fillBackground = fillBackground;
        this.groupButton = groupButton;
        this.imageLeft = imageLeft;
        this.imageViewButton = imageViewButton;
        this.imageViewButtonShadow = imageViewButtonShadow;
        this.motionLayout = motionLayout;
    }
}
