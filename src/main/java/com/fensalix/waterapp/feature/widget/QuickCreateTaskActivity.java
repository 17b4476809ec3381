package com.fensalix.waterapp.feature.widget;

import android.os.Bundle;

import com.fensalix.waterapp.R;

import app.core.BaseActivity;

/**
 * Hosts the quick-create navigation graph that the widget's "+" opens.
 */
public final class QuickCreateTaskActivity extends BaseActivity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_quick_create_task);
   }
}
