/*
 * A callback for the tag list's connection state. A true value shows the fragment's lazily held
 * network issue dialog in the fragment's child fragment manager.
 */
package app.core;

import com.fensalix.waterapp.feature.tag.TagListFragment;
import com.fensalix.waterapp.ui.dialog.NetworkIssueDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the network issue dialog when the tag list's view model reports no connection.
 */
public final class TagListStateObserver extends Lambda<Unit> implements Function1<Boolean, Unit> {
   public final TagListFragment fragment;

   public TagListStateObserver(TagListFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Unit invoke(Boolean noConnection) {
      // Only true acts here, so false leaves an already shown dialog open and shows nothing new.
      if (noConnection) {
         ((NetworkIssueDialog) this.fragment.noNetworkDialog$delegate.getValue()).show(this.fragment.getChildFragmentManager(), null);
      }
      return Unit.INSTANCE;
   }
}
