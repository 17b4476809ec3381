package app.core;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Navigation's fragment lookup under the short name the code calls.
 */
public final class oa {
   public static NavController t(Fragment fragment) {
      return NavHostFragment.findNavController(fragment);
   }
}
