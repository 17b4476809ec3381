/*
 * Implements the help center controller's listener by driving a HelpCenterView and a
 * caller-supplied listener. It sets the title text and shows or hides the back and menu buttons,
 * which it finds through the view's cached lookup. It forwards URL clicks and support requests to
 * the listener. A blank title falls back to the title given at construction, and a null title
 * throws before the view is touched.
 */
package app.core;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.fensalix.waterapp.R;
import fensalix.utils.sthelpcenter.HelpCenterView;
import kotlin.text.StringsKt;

public final class HelpCenterPresenter implements HelpCenterWebController.HelpCenterListener {

    public final HelpCenterView view;
    public final String fallbackTitle;
    public final HelpCenterView.Listener callback;

    public HelpCenterPresenter(HelpCenterView view, String fallbackTitle, HelpCenterView.Listener callback) {
        this.view = view;
        this.fallbackTitle = fallbackTitle;
        this.callback = callback;
    }

    @Override
    public void onUrlClicked(String url) {
        this.callback.onUrlNavigation(url);
    }

    @Override
    public void onContactSupportRequested() {
        // A support request reaches the listener as onCloseClick; no separate contact callback is
        // called.
        this.callback.onCloseClick();
    }

    @Override
    public void setViewTitle(String title) {
        if (title != null) {
            AppCompatTextView titleView = (AppCompatTextView) this.view.findViewCached(R.id.text_title);
            Intrinsics.checkNotNullExpressionValue(titleView, "text_title");
            // isBlank treats whitespace-only text as empty, so a title of "   " shows
            // fallbackTitle.
            titleView.setText(StringsKt.isBlank(title) ? this.fallbackTitle : title);
        } else {
            Intrinsics.throwParameterIsNullException("title");
            throw null;
        }
    }

    @Override
    public void setLeftNavButtonsVisible(boolean visible) {
        AppCompatImageView backButton = (AppCompatImageView) this.view.findViewCached(R.id.image_back_button);
        Intrinsics.checkNotNullExpressionValue(backButton, "image_back_button");
        int visibility;
        // GONE removes the button from layout, so a hidden button takes no space.
        if (visible) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        backButton.setVisibility(visibility);
    }

    @Override
    public void setNavBarButtonsEnabled(boolean enabled) {
        AppCompatImageView menuButton = (AppCompatImageView) this.view.findViewCached(R.id.image_menu_button);
        Intrinsics.checkNotNullExpressionValue(menuButton, "image_menu_button");
        int visibility;
        // Despite the enabled parameter, this toggles visibility the same way as the back button,
        // so a disabled menu button is GONE and takes no space.
        if (enabled) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        menuButton.setVisibility(visibility);
    }
}
