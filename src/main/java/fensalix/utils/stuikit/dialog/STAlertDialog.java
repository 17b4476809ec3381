/*
 * Alert dialog fragment showing an optional title, a body and up to two buttons, laid out either
 * side by side or stacked. The caller fills the public text fields and may preset stackedButtons;
 * onCreateView must run before onActivityCreated because onActivityCreated reads the binding it
 * builds. onActivityCreated measures the button texts, chooses one button pair, stores it in
 * buttonList and hides the other pair. It then puts the texts into that pair and subscribes to
 * both buttons' debounced click streams.
 */
package fensalix.utils.stuikit.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fensalix.waterapp.R;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.internal.functions.Functions;

import java.util.Arrays;
import java.util.List;

import core.DialogAlertBinding;
import kotlin.Pair;
import app.core.ViewUtils;

import fensalix.utils.stuikit.button.GeneralButton;

public final class STAlertDialog extends STDialog {
   /**
    * Style resource fixed in the constructor and returned by getThemeResId.
    */
   public final int themeResId2;
   /**
    * Assigned in onCreateView; it stays null until then, so onActivityCreated depends on that
    * order.
    */
   public DialogAlertBinding binding;
   /**
    * The visible pair chosen in onActivityCreated: index 0 shows firstButtonText and index 1 shows
    * secondButtonText.
    */
   public List<GeneralButton> buttonList;
   public String title;
   public String body;
   public String firstButtonText;
   public String secondButtonText;
   /**
    * Callers may set this to true to force stacking; onActivityCreated only ever changes it to
    * true, so once stacked the dialog stays stacked if that method runs again.
    */
   public boolean stackedButtons = false;

   public STAlertDialog() {
      this.themeResId2 = R.style.Fensalix_UIKit_Dialog;
   }

   @Override
   public int getThemeResId() {
      return this.themeResId2;
   }

   @Override
   public Pair<Integer, Integer> getSizeLimits() {
      Context context = this.requireContext();
      Integer width = (int)(300 + 2 * context.getResources().getDimension(R.dimen.dialog_margin));
      return new Pair<>(width, null);
   }

   /**
    * A throwaway TextView built on this dialog's context supplies the TextPaint, so text is
    * measured with that view's default text settings. A new view is created on every call.
    */
   public final int measureTextWidth(String text) {
      TextView fakeTextView = new TextView(this.requireContext());
      TextPaint paint = fakeTextView.getPaint();
      return ViewUtils.measureTextWidth(paint, text);
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      View titleView = this.binding.textViewDialogTitle;
      int titleVisibility;
      // A null title removes the title row instead of leaving an empty gap.
      if (this.title != null) {
         titleVisibility = View.VISIBLE;
      } else {
         titleVisibility = View.GONE;
      }

      titleView.setVisibility(titleVisibility);
      TextView textView = this.binding.textViewDialogTitle;
      textView.setText(this.title);
      textView = this.binding.textViewDialogBody;
      textView.setText(this.body);
      // Texts are measured only when stacking is not already forced.
      if (!this.stackedButtons) {
         String text = this.firstButtonText;
         int firstWidth;
         if (text != null) {
            firstWidth = this.measureTextWidth(text);
         } else {
            firstWidth = 0;
         }

         text = this.secondButtonText;
         // A missing button text counts as width 0, so only present texts can trigger stacking.
         float widestText = Math.max(firstWidth, text != null ? this.measureTextWidth(text) : 0);
         Context context = this.requireContext();
         Pair<Integer, Integer> sizeLimits = this.getSizeLimits();
         Integer maxWidth = sizeLimits.getFirst();
         int halfWidth;
         // With no width limit the threshold is 0 px, so any text of positive width stacks
         // the buttons.
         if (maxWidth != null) {
            // Integer division rounds down: a limit of 333 gives 166, which is then passed through
            // ViewUtils.dpToPx before the comparison.
            halfWidth = maxWidth / 2;
         } else {
            halfWidth = 0;
         }

         // buttons whose text does not fit side by side are stacked
         if (widestText > ViewUtils.dpToPx(context, halfWidth)) {
            this.stackedButtons = true;
         }
      }

      // The left and right buttons show only when unstacked, and the top and bottom buttons only
      // when stacked, so one pair is visible at a time.
      View button = this.binding.generalButtonLeft;
      int visibility;
      if (!this.stackedButtons) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      button.setVisibility(visibility);
      button = this.binding.generalButtonRight;
      if (!this.stackedButtons) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      button.setVisibility(visibility);
      button = this.binding.generalButtonTop;
      if (this.stackedButtons) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      button.setVisibility(visibility);
      button = this.binding.generalButtonBottom;
      if (this.stackedButtons) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      button.setVisibility(visibility);
      List<GeneralButton> buttons;
      // Both branches keep the order first then second, so the text assignments below work for
      // either layout.
      if (this.stackedButtons) {
         GeneralButton[] stackedPair = new GeneralButton[2];
         stackedPair[0] = this.binding.generalButtonTop;
         stackedPair[1] = this.binding.generalButtonBottom;
         buttons = Arrays.asList(stackedPair);
      } else {
         GeneralButton[] sidePair = new GeneralButton[2];
         sidePair[0] = this.binding.generalButtonLeft;
         sidePair[1] = this.binding.generalButtonRight;
         buttons = Arrays.asList(sidePair);
      }

      this.buttonList = buttons;
      GeneralButton firstButton = buttons.get(0);
      int buttonVisibility;
      // A null text hides the button inside the chosen pair, so a single-button alert shows only
      // one of the pair.
      if (this.firstButtonText != null) {
         buttonVisibility = View.VISIBLE;
      } else {
         buttonVisibility = View.GONE;
      }

      firstButton.setVisibility(buttonVisibility);
      firstButton.setButtonText(this.firstButtonText);
      GeneralButton secondButton = this.buttonList.get(1);
      if (this.secondButtonText != null) {
         buttonVisibility = View.VISIBLE;
      } else {
         buttonVisibility = View.GONE;
      }

      secondButton.setVisibility(buttonVisibility);
      secondButton.setButtonText(this.secondButtonText);
      // Both click streams go through ViewUtils.debounce with this fragment and are subscribed
      // with empty consumers and RxJava's missing-error handler, so the subscriber itself does
      // nothing when a button is tapped.
      ViewUtils.debounce(RxView.clicks(this.buttonList.get(0)), this, 0L, null, 6).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
      ViewUtils.debounce(RxView.clicks(this.buttonList.get(1)), this, 0L, null, 6).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      super.onDismiss(dialog);

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      View view = inflater.inflate(R.layout.dialog_alert, container, false);
      int missingId = R.id.flow_horizontalButton;
      Flow firstFlow = (Flow)view.findViewById(R.id.flow_horizontalButton);
      if (firstFlow != null) {
         missingId = R.id.flow_verticalButton;
         Flow secondFlow = (Flow)view.findViewById(R.id.flow_verticalButton);
         if (secondFlow != null) {
            missingId = R.id.generalButton_bottom;
            GeneralButton bottomButton = (GeneralButton)view.findViewById(R.id.generalButton_bottom);
            if (bottomButton != null) {
               missingId = R.id.generalButton_left;
               GeneralButton leftButton = (GeneralButton)view.findViewById(R.id.generalButton_left);
               if (leftButton != null) {
                  missingId = R.id.generalButton_right;
                  GeneralButton rightButton = (GeneralButton)view.findViewById(R.id.generalButton_right);
                  if (rightButton != null) {
                     missingId = R.id.generalButton_top;
                     GeneralButton topButton = (GeneralButton)view.findViewById(R.id.generalButton_top);
                     if (topButton != null) {
                        missingId = R.id.imageView_background;
                        AppCompatImageView imageView = (AppCompatImageView)view.findViewById(R.id.imageView_background);
                        if (imageView != null) {
                           missingId = R.id.textView_dialogBody;
                           AppCompatTextView bodyView = (AppCompatTextView)view.findViewById(R.id.textView_dialogBody);
                           if (bodyView != null) {
                              missingId = R.id.textView_dialogTitle;
                              AppCompatTextView titleView = (AppCompatTextView)view.findViewById(R.id.textView_dialogTitle);
                              if (titleView != null) {
                                 DialogAlertBinding alertBinding = new DialogAlertBinding((ConstraintLayout)view, firstFlow, secondFlow, bottomButton, leftButton, rightButton, topButton, imageView, bodyView, titleView);
                                 this.binding = alertBinding;
                                 return alertBinding.rootView;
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
