/*
 * Shows a survey invitation with two actions. The fill button has the host MainActivity open
 * QuestionnaireWebViewActivity with the survey address in the "url" extra. The underlined
 * never-show text writes -1 to the "questionnaire_state" preference. Both actions close the dialog
 * once their work is done.
 */
package com.fensalix.waterapp.feature.questionnaire;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.MainActivity;
import com.fensalix.waterapp.app.mvvm.BaseDialog;

import app.core.PreferenceManager;

import kotlin.Lazy;

public final class QuestionnaireDialog extends BaseDialog {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_questionnaire, container, false);
    ((Button) view.findViewById(R.id.fillBtn)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View clicked) {
        FragmentActivity activity = getActivity();

        if (activity != null) {
          // The host must be MainActivity, or this cast throws ClassCastException.
          FragmentActivity mainActivity = (MainActivity) activity;
          Intent intent = new Intent(mainActivity, QuestionnaireWebViewActivity.class);
          intent.putExtra("url", "https://www.surveycake.com/s/n7wMe");
          // The activity starts the survey, not the fragment, so the result comes back to
          // MainActivity's onActivityResult with request code 1002 and outlives this dialog.
          mainActivity.startActivityForResult(intent, 1002);
          dismiss();
        } else {
          // With no host activity the click fails loudly instead of silently doing nothing.
          throw new NullPointerException();
        }
      }
    });
    TextView neverShowText = (TextView) view.findViewById(R.id.neverShowTxt);
    TextView underlinedText = (TextView) view.findViewById(R.id.neverShowTxt);
    // OR-ing keeps every paint flag the text already has and only adds the underline; both lookups
    // return the same view.
    neverShowText.setPaintFlags(underlinedText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    ((TextView) view.findViewById(R.id.neverShowTxt)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View clicked) {
        BaseDialog dialog = QuestionnaireDialog.this;
        Lazy preferenceManager = dialog.preferenceManager$delegate;
        ((PreferenceManager) preferenceManager.getValue()).putInt("questionnaire_state", -1);
        dismiss();
      }
    });
    return view;
  }

  @Override
  public void onViewDestroyed() {
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
}
