/*
 * Zero-argument function that builds a new NetworkIssueDialog on each call; one shared stateless
 * instance serves as a lazy initializer.
 */
package app.core;

import com.fensalix.waterapp.ui.dialog.NetworkIssueDialog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NetworkDialogFactory extends Lambda<NetworkIssueDialog> implements Function0<NetworkIssueDialog> {
  public static final NetworkDialogFactory INSTANCE = new NetworkDialogFactory();

  public NetworkDialogFactory() {
    super(0);
  }

  @Override
  public NetworkIssueDialog invoke() {
    return new NetworkIssueDialog();
  }
}
