/*
 * Receives the log export's outcome as a flag and a string. It closes the progress dialog and
 * opens a chooser for an e-mail send intent. When the flag is true, the string is a file path
 * shared as a zip; otherwise it is the body text.
 */
package app.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.fensalix.waterapp.feature.setting.SettingFragment;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Ends the log export: closes the progress dialog and offers the logs to send by e-mail, the zip
 * file attached when the first argument is true, else the text in the body.
 */
public final class SendLogsCallback implements Function2<Boolean, String, Unit> {
    public final SettingFragment fragment;
    public final ProgressDialog progressDialog;

    public SendLogsCallback(SettingFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final Unit invoke(Boolean attached, String content) {
        // The dialog closes before the chooser opens, whatever the outcome.
        this.progressDialog.dismiss();
        Context context = this.fragment.requireContext();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "WaterDo logs");
        if (attached) {
            // The authority must match a FileProvider declared under the package name plus
            // ".fileprovider"; otherwise getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(content));
            intent.setType("application/zip");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Without this grant, the app that receives the intent cannot read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, content);
        }
        // A null title leaves the chooser with the platform's default heading.
        this.fragment.startActivity(Intent.createChooser(intent, null));
        return Unit.INSTANCE;
    }
}
