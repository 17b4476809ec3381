/*
 * Dispatches on the type of each result. Anything that is neither Success nor Failure, such as the
 * Empty that ExportStartHandler posts when an export starts, falls to the last branch and shows
 * the dialog. The dialog is read from the fragment's delegate on every call.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.setting.SettingFragment;
import com.fensalix.waterapp.ui.LoadingDialogFragment;

import java.io.File;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the loading dialog while an export runs; once the file is written, closes it and offers
 * the file to share. A failed export closes it and says so.
 */
public final class ExportResultObserver extends Lambda implements Function1 {
    public final SettingFragment fragment;

    public ExportResultObserver(SettingFragment fragment) {
        // Arity 1 for Kotlin's Lambda base, matching invoke's single argument.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        LoadingDialogFragment loadingDialog = (LoadingDialogFragment) this.fragment.loadingDialogFragment$delegate.getValue();
        if (value instanceof SettingViewModel.ExportResult.Success) {
            loadingDialog.dismissIfShown();
            File file = ((SettingViewModel.ExportResult.Success) value).file;
            Context context = this.fragment.requireContext();
            // The authority must equal the one the FileProvider declares; getUriForFile throws
            // IllegalArgumentException for a file outside its configured paths.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/csv");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Without this grant, the app picked in the chooser could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.fragment.startActivity(Intent.createChooser(intent, this.fragment.getString(R.string.settings_export)));
        } else if (value instanceof SettingViewModel.ExportResult.Failure) {
            loadingDialog.dismissIfShown();
            Toast.makeText(this.fragment.requireContext(), R.string.common_error_please_retry, Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog.showOnce(this.fragment.getChildFragmentManager(), "export");
        }
        // Kotlin's Function1 must return a value, so Unit stands for none.
        return kotlin.Unit.INSTANCE;
    }
}
