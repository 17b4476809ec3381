package app.core;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.fensalix.waterapp.R;

/**
 * Navigation action from the settings screen to the in-app web page, carrying its address under
 * the key "url".
 */
public final class WebPageDestination implements NavDirections {
    public final String url;

    public WebPageDestination(String url) {
        this.url = url;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        result.putString("url", this.url);
        return result;
    }

    @Override
    public int getActionId() {
        return R.id.action_settingsFragment_to_faqWebViewActivity;
    }
}
