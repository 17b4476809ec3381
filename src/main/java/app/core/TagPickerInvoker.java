/*
 * Wraps a tag picker dialog in a one-argument Kotlin function: each call ignores the given tag
 * color, asks the dialog to refresh its save button, and returns Unit.
 */
package app.core;

import kotlin.Unit;

import com.fensalix.waterapp.feature.tag.TagPickerDialog;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TagPickerInvoker extends Lambda<Unit> implements Function1<TagColor, Unit>  {
  public final TagPickerDialog dialog;

  @Override
  public Unit invoke(TagColor colorTag) {
    this.dialog.updateSaveButton();
    return Unit.INSTANCE;
  }

  public TagPickerInvoker(TagPickerDialog dialog) {
    super(1);
    this.dialog = dialog;
  }
}
