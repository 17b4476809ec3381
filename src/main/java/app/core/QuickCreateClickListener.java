/*
 * Handles clicks for a quick-create task fragment, where the kind set at construction picks the
 * action and the target is always cast to QuickCreateTaskFragment. Submit clicks go through the
 * fragment's hideKeyboardAndSubmit helper, or to another destination when the view model does not
 * report connectivity as true. The close click finishes the host activity. The tag click hides the
 * soft keyboard, reloads tags for the task's current tag, then navigates to the tag picker with a
 * bundle of mode and tag ids.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.navigation.NavController;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.tag.TagPickerDialog;
import com.fensalix.waterapp.feature.widget.QuickCreateTaskFragment;

import java.io.Serializable;
import java.util.Objects;


public final class QuickCreateClickListener implements android.view.View.OnClickListener {
   public final int kind;
   /**
    * For kinds 0 to 3 this must be a QuickCreateTaskFragment, or the cast throws
    * ClassCastException.
    */
   public final Object target;

   public QuickCreateClickListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   // The kind picks which of the fragment's buttons this listener handles.
   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      NavController navController;
      QuickCreateTaskFragment fragment;
      Context context;
      // Kinds 0 and 1 submit, 2 finishes the activity, 3 opens the tag picker; any other kind throws
      // a NullPointerException.
      if(kind != 0) {
         if(kind != 1) {
            if(kind != 2) {
               if(kind != 3) {
                  throw null;
               }

               context = ((QuickCreateTaskFragment)this.target).requireContext();
               Activity activity = ((QuickCreateTaskFragment)this.target).requireActivity();
               View currentFocus = activity.getCurrentFocus();
               InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService("input_method");
               // When the service lookup returns null, hiding the keyboard is skipped and
               // navigation still goes ahead.
               if(inputMethodManager != null) {
                  IBinder windowToken;
                  if(currentFocus != null) {
                     windowToken = currentFocus.getWindowToken();
                  } else {
                     // With no focused view, a null window token is passed to
                     // hideSoftInputFromWindow.
                     windowToken = null;
                  }

                  inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
               }

               TagSelectionViewModel tagViewModel = (TagSelectionViewModel)((QuickCreateTaskFragment)this.target).tagViewModel$delegate.getValue();
               Long tagId = ((QuickCreateTaskFragment)this.target).getViewModel().task.getTag().getId();
               int initialFlag = TagSelectionViewModel.INITIAL_FLAG;
               // Tags are reloaded with the task's current tag id before the picker opens.
               tagViewModel.loadTags(tagId, null);
               navController = ((QuickCreateTaskFragment)this.target).getNavController();
               Long selectedTagId = ((QuickCreateTaskFragment)this.target).getViewModel().task.getTag().getId();
               // Unboxing here throws NullPointerException if the task's tag has no id.
               long selectedId = selectedTagId;
               TagPickerDialog.Mode mode = TagPickerDialog.Mode.Selection;
               Objects.requireNonNull(navController);
               Bundle bundle = new Bundle();
               // Mode is stored as a Parcelable if its class implements Parcelable, otherwise as a
               // Serializable; if it implements neither, the "mode" key is left out.
               if(Parcelable.class.isAssignableFrom(TagPickerDialog.Mode.class)) {
                  bundle.putParcelable("mode", (Parcelable)(Object)mode);
               } else if(Serializable.class.isAssignableFrom(TagPickerDialog.Mode.class)) {
                  bundle.putSerializable("mode", mode);
               }

               bundle.putLong("selected_tag_id", selectedId);
               long editedTagId = 0L;
               // Starts at 0 and subtracts 1, so edited_tag_id is sent as -1.
               editedTagId -= (long)1;
               bundle.putLong("edited_tag_id", editedTagId);
               navController.navigate(R.id.action_select_tag, bundle, null, null);
            } else {
               ((QuickCreateTaskFragment)this.target).requireActivity().finish();
            }
         } else {
            fragment = (QuickCreateTaskFragment)this.target;
            // Objects.equals against Boolean.TRUE sends both false and a null live value to the
            // navigate branch instead of submitting.
            if(Objects.equals((Boolean)fragment.getViewModel().getConnectivityLive().getValue(), Boolean.TRUE)) {
               QuickCreateTaskFragment.access$hideKeyboardAndSubmit((QuickCreateTaskFragment)this.target);
            } else {
               navController = ((QuickCreateTaskFragment)this.target).getNavController();
               Objects.requireNonNull(navController);
               navController.navigate(2131361894, new Bundle(), null, null);
            }

            return;
         }
      } else {
         QuickCreateTaskFragment.access$hideKeyboardAndSubmit((QuickCreateTaskFragment)this.target);
      }

   }
}
