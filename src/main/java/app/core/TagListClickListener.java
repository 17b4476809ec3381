/*
 * A click listener for the tag list screen that casts target to TagListFragment and acts on it
 * according to index. Index 0 navigates up from the fragment. Index 1 navigates through
 * navigateSafe to a CreateTagAction with TagPickerDialog in Creation mode. Any other index throws.
 */
package app.core;

import android.view.View;

import androidx.navigation.NavController;

import com.fensalix.waterapp.app.mvvm.BaseFragment;
import com.fensalix.waterapp.feature.tag.TagListFragment;
import com.fensalix.waterapp.feature.tag.TagPickerDialog;

public final class TagListClickListener implements View.OnClickListener {
  /**
   * Fixed at construction; it selects the onClick branch, and only 0 and 1 are handled.
   */
  public final int index;

  public final Object target;

  public TagListClickListener(int index, Object target) {
    this.index = index;
    this.target = target;
  }

  @Override
  public final void onClick(View p0) {
    switch (index) {
      case 0: {
      BaseFragment fragment = (TagListFragment) target;
      fragment.getNavController().navigateUp();
      break;
      }
      case 1: {
      BaseFragment fragment = (TagListFragment) target;
      NavController controller = fragment.getNavController();
      TagPickerDialog.Mode mode = TagPickerDialog.Mode.Creation;
      UiUtilsKt.navigateSafe(controller, new CreateTagAction(mode, -1L, -1L));
      break;
      }
      default:
      throw null;
    }
  }
}
