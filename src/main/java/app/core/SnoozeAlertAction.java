/*
 * Runs when a snooze is chosen. It first calls the dialog's optional onSnoozed callback, then
 * dismisses the dialog, and then logs a snooze_alert event with a snoozed_duration of 0 through
 * the dialog's lazily resolved analytics tool.
 */
package app.core;

import android.os.Bundle;

import com.fensalix.waterapp.app.mvvm.BaseDialog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SnoozeAlertAction extends Lambda<Unit> implements Function0<Unit> {
    public final SnoozeOptionHandler owner;

    SnoozeAlertAction(final SnoozeOptionHandler owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        final Function0<Unit> onSnoozed = owner.this$0.onSnoozed;
        // The callback is optional; with none set, the dialog is still dismissed and the event
        // still logged.
        if (onSnoozed != null) {
            onSnoozed.invoke();
        }
        this.owner.this$0.dismiss(false, false);
        final Lazy analyticsTools = owner.this$0.analyticsTools;
        final KProperty property = BaseDialog.delegateProperties[4];
        // The Lazy resolves the analytics tool on first access and reuses it after that.
        final CompositeAnalyticsTool analyticsTool = (CompositeAnalyticsTool) analyticsTools.getValue();
        if (analyticsTool == null) {
            Intrinsics.throwParameterIsNullException("logger");
            throw null;
        }
        final Bundle bundle = new Bundle();
        bundle.putInt("snoozed_duration", 0);
        analyticsTool.logEvent("snooze_alert", bundle);
        return Unit.INSTANCE;
    }
}
