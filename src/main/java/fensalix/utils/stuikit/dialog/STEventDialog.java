/*
 * Event dialog fragment with a cover image, two buttons, a close control and three text views.
 * onCreateView builds the binding by hand, and onActivityCreated then uses it to round the cover
 * image's corners and to make the close control and both buttons dismiss the dialog. No text is
 * assigned in this class. Its width limit also makes room for the close button's margin.
 */
package fensalix.utils.stuikit.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import com.fensalix.waterapp.R;
import java.util.Arrays;
import java.util.List;

import core.DialogEventBinding;
import kotlin.Pair;

import fensalix.utils.stuikit.button.GeneralButton;

public final class STEventDialog extends STDialog {
   public DialogEventBinding binding;
   /**
    * Left then right button, filled in onActivityCreated; it is null before that.
    */
   public List<GeneralButton> buttonList;

   @Override
   public Pair<Integer, Integer> getSizeLimits() {
      Context context = this.requireContext();
      Resources resources = context.getResources();
      // The width is 300 plus one dialog margin plus the close-button margin, truncated; for
      // example, margins of 16 and 12 px give 328.
      Integer width = (int)(resources.getDimension(R.dimen.dialog_margin) + 300.0F + resources.getDimension(R.dimen.dialog_close_button_margin));
      return new Pair<>(width, null);
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      GeneralButton[] buttons = new GeneralButton[2];
      buttons[0] = this.binding.generalButtonLeft;
      buttons[1] = this.binding.generalButtonRight;
      this.buttonList = Arrays.asList(buttons);
      // The cast assumes the drawee uses the generic hierarchy; the corner radius comes from the
      // dialog_corner_radius dimension.
      GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy)this.binding.draweeViewCoverImageEvent.getHierarchy();
      Context context = this.requireContext();
      this.applyCornerRadius(hierarchy, context.getResources().getDimension(R.dimen.dialog_corner_radius));
      // Tapping the close image dismisses the dialog.
      this.binding.imageButtonCancelDialog.setOnClickListener(view -> this.dismiss());
      // Each button's click listener is replaced so that any tap dismisses the dialog; no
      // per-button action is registered here.
      for (GeneralButton button : this.buttonList) {
         button.setOnClickListener(view -> this.dismiss());
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.dialog_event, container, false);
      int missingId = R.id.draweeView_coverImage_event;
      SimpleDraweeView coverImage = (SimpleDraweeView)view.findViewById(R.id.draweeView_coverImage_event);
      if (coverImage != null) {
         missingId = R.id.flow_button_event;
         Flow flow = (Flow)view.findViewById(R.id.flow_button_event);
         if (flow != null) {
            missingId = R.id.generalButton_button1_event;
            GeneralButton leftButton = (GeneralButton)view.findViewById(R.id.generalButton_button1_event);
            if (leftButton != null) {
               missingId = R.id.generalButton_button2_event;
               GeneralButton rightButton = (GeneralButton)view.findViewById(R.id.generalButton_button2_event);
               if (rightButton != null) {
                  missingId = R.id.imageButton_cancelDialog;
                  AppCompatImageView leftDecoration = (AppCompatImageView)view.findViewById(R.id.imageButton_cancelDialog);
                  if (leftDecoration != null) {
                     missingId = R.id.imageView_background;
                     AppCompatImageView rightDecoration = (AppCompatImageView)view.findViewById(R.id.imageView_background);
                     if (rightDecoration != null) {
                        ConstraintLayout layout = (ConstraintLayout)view;
                        missingId = R.id.textView_dialogBody_event;
                        AppCompatTextView titleView = (AppCompatTextView)view.findViewById(R.id.textView_dialogBody_event);
                        if (titleView != null) {
                           missingId = R.id.textView_dialogTime_event;
                           AppCompatTextView bodyView = (AppCompatTextView)view.findViewById(R.id.textView_dialogTime_event);
                           if (bodyView != null) {
                              missingId = R.id.textView_dialogTitle_event;
                              AppCompatTextView dateView = (AppCompatTextView)view.findViewById(R.id.textView_dialogTitle_event);
                              if (dateView != null) {
                                 DialogEventBinding eventBinding = new DialogEventBinding(layout, coverImage, flow, leftButton, rightButton, leftDecoration, rightDecoration, layout, titleView, bodyView, dateView);
                                 this.binding = eventBinding;
                                 return eventBinding.rootView;
                              }
                           }
                        }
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
