/*
 * Inflates layout dialog_info and keeps references to its root and thirteen child views, so
 * callers read fields instead of repeating lookups. inflate always inflates without attaching and
 * then attaches the view itself when asked. The private constructor then reads every field once.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fensalix.waterapp.R;

import fensalix.utils.stuikit.button.GeneralButton;

/** The views of layout dialog_info, looked up once. */
public final class DialogInfoBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView animationImage;
    public final GeneralButton buttonBottom;
    public final AppCompatTextView buttonClose;
    public final GeneralButton buttonLeft;
    public final GeneralButton buttonRight;
    public final GeneralButton buttonTop;
    public final ConstraintLayout cardContainer;
    public final AppCompatTextView content;
    public final NestedScrollView contentScroll;
    public final SimpleDraweeView image;
    public final AppCompatTextView label;
    public final AppCompatTextView textNeverShowAgain;
    public final AppCompatTextView title;

    private DialogInfoBinding(View view) {
        // The layout's root element must be a ConstraintLayout, or construction throws
        // ClassCastException.
        root = (ConstraintLayout) view;
        // findViewById returns null for an id the layout lacks, and nothing here checks for that,
        // so a missing view shows up later as a null field.
        animationImage = view.findViewById(R.id.animationImage);
        buttonBottom = view.findViewById(R.id.buttonBottom);
        buttonClose = view.findViewById(R.id.buttonClose);
        buttonLeft = view.findViewById(R.id.buttonLeft);
        buttonRight = view.findViewById(R.id.buttonRight);
        buttonTop = view.findViewById(R.id.buttonTop);
        cardContainer = view.findViewById(R.id.cardContainer);
        content = view.findViewById(R.id.content);
        contentScroll = view.findViewById(R.id.contentScroll);
        image = view.findViewById(R.id.image);
        label = view.findViewById(R.id.label);
        textNeverShowAgain = view.findViewById(R.id.textNeverShowAgain);
        title = view.findViewById(R.id.title);
    }

    public static DialogInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false returns the inflated root rather than parent, which the constructor needs,
        // while parent still supplies the layout params.
        View view = inflater.inflate(R.layout.dialog_info, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return new DialogInfoBinding(view);
    }
}
