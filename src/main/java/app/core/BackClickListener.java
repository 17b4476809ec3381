package app.core;

import android.view.View;

import com.fensalix.waterapp.feature.collectable.ChestFragment;

/**
 * The chest screen's back button: does what the system back does on that screen.
 */
public final class BackClickListener implements View.OnClickListener {
    public final ChestFragment fragment;

    public BackClickListener(ChestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onBackPressed();
    }
}
