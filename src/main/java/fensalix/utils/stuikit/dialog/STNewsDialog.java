/*
 * News dialog fragment with a cover image, a scrollable body, a title, a see-more button and a
 * close image. onCreateView builds the binding and must come first; onActivityCreated then sets
 * the cover image's scale type and rounded corners, enables body scrolling and makes both controls
 * dismiss. No text is set in this class.
 */
package fensalix.utils.stuikit.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import com.fensalix.waterapp.R;
import core.CoverImageOption;
import core.DialogNewsBinding;
import kotlin.Pair;

import fensalix.utils.stuikit.button.GeneralButton;

public final class STNewsDialog extends STDialog {
   public DialogNewsBinding binding;

   @Override
   public Pair<Integer, Integer> getSizeLimits() {
      Context context = this.requireContext();
      Resources resources = context.getResources();
      // The width is 315 plus one dialog margin plus the close-button margin, truncated to int, so
      // this dialog's limit is 15 larger than the event dialog's with the same margins.
      Integer width = (int)(resources.getDimension(R.dimen.dialog_margin) + 315.0F + resources.getDimension(R.dimen.dialog_close_button_margin));
      return new Pair<>(width, null);
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy)this.binding.draweeViewCoverImage.getHierarchy();
      // The cover image's scale type is a CoverImageOption built with these two arguments and set
      // on the hierarchy before the corners are rounded.
      hierarchy.setActualImageScaleType(new CoverImageOption(0.0F, 1));
      Context context = this.requireContext();
      Resources resources = context.getResources();
      this.applyCornerRadius(hierarchy, resources.getDimension(R.dimen.dialog_corner_radius));
      // Without a movement method, body text longer than the view's height would be cut off
      // instead of scrolling inside the view.
      this.binding.textViewDialogBody.setMovementMethod(new ScrollingMovementMethod());
      this.binding.imageButtonCancelDialog.setOnClickListener(view -> this.dismiss());
      // The see-more button, like the close image, only dismisses the dialog here.
      this.binding.generalButtonSeeMore.setOnClickListener(view -> this.dismiss());
   }

   @Override
   public int getThemeResId() {
      // Returns 0 instead of a style resource id, unlike the alert dialog's Fensalix_UIKit_Dialog
      // style.
      return 0;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.dialog_news, container, false);
      int missingId = R.id.draweeView_coverImage;
      SimpleDraweeView coverImage = (SimpleDraweeView)view.findViewById(R.id.draweeView_coverImage);
      if (coverImage != null) {
         missingId = R.id.generalButton_seeMore;
         GeneralButton confirmButton = (GeneralButton)view.findViewById(R.id.generalButton_seeMore);
         if (confirmButton != null) {
            missingId = R.id.imageButton_cancelDialog;
            AppCompatImageView leftDecoration = (AppCompatImageView)view.findViewById(R.id.imageButton_cancelDialog);
            if (leftDecoration != null) {
               missingId = R.id.imageVIew_background;
               AppCompatImageView rightDecoration = (AppCompatImageView)view.findViewById(R.id.imageVIew_background);
               if (rightDecoration != null) {
                  // The root is cast only after the first four lookups succeed and is passed twice
                  // to the binding constructor.
                  ConstraintLayout layout = (ConstraintLayout)view;
                  missingId = R.id.textView_dialogBody;
                  AppCompatTextView bodyView = (AppCompatTextView)view.findViewById(R.id.textView_dialogBody);
                  if (bodyView != null) {
                     missingId = R.id.textView_dialogTitle;
                     AppCompatTextView titleView = (AppCompatTextView)view.findViewById(R.id.textView_dialogTitle);
                     if (titleView != null) {
                        DialogNewsBinding newsBinding = new DialogNewsBinding(layout, coverImage, confirmButton, leftDecoration, rightDecoration, layout, bodyView, titleView);
                        this.binding = newsBinding;
                        return newsBinding.rootView;
                     }
                  }
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public void onViewReleased() {
   }
}
