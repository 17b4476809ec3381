/*
 * Runs the stored no-argument callback when invoked with a non-null info dialog and returns Unit;
 * the dialog is used only for that null check.
 */
package app.core;

import fensalix.utils.stuikit.dialog.STInfoDialog;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/**
 * Runs the callback for the info dialog it is given.
 */
public final class InfoDialogDismissAction extends Lambda implements OneArgFunction<STInfoDialog, Unit> {
  public final NoArgFunction callback;

  @Override
  public Unit invoke(STInfoDialog dialog) {
    // A null dialog throws through NullChecks, and the callback does not run.
    if (dialog != null) {
      this.callback.invoke();
      return Unit.INSTANCE;
    }
    NullChecks.throwParameterIsNull("it");
    throw null;
  }

  public InfoDialogDismissAction(NoArgFunction callback) {
    super(1);
    this.callback = callback;
  }
}
