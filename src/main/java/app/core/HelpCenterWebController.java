package app.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fensalix.utils.sthelpcenter.HelpCenterActivity;

import java.util.Objects;
import kotlin.text.StringsKt;

/**
 * Controls a help center WebView and forwards its events to a listener.
 */
public final class HelpCenterWebController {

    public final WebView webView;
    public final String baseUrl;
    public final HelpCenterListener listener;

    public interface HelpCenterListener {
        void setNavBarButtonsEnabled(boolean isEnabled);
        void setLeftNavButtonsVisible(boolean isVisible);
        void setViewTitle(String title);
        void onContactSupportRequested();
        void onUrlClicked(String url);
    }

    /**
     * Injects the page event listeners after each new page and keeps URLs outside baseUrl out of
     * the WebView.
     */
    public final class HelpCenterWebViewClient extends WebViewClient {
        public final String navigationScript;
        public final String navBarScript;
        public final String contactScript;

        public String lastLoadedUrl;


        public HelpCenterWebViewClient() {
            super();
            // Each script listens for a window event named "fensalix_" plus the event's raw
            // value. It then calls the bridge object registered as "android".
            this.navigationScript = new StringBuilder("\n            window.addEventListener('fensalix_")
                .append(HelpCenterActivity.JavaScriptEventHandler.Navigation.getRawValue())
                .append("', function (event) {\n                android.updateViewTitle(event.detail.title);\n                android.updateLeftNavButtons(!event.detail.isRoot);\n            });\n            ")
                .toString();
            this.navBarScript = new StringBuilder("\n            window.addEventListener('fensalix_")
                .append(HelpCenterActivity.JavaScriptEventHandler.EnableNavBarButtons.getRawValue())
                .append("', function (event) {\n                android.enableNavBarButtons();\n            });\n            ")
                .toString();
            this.contactScript = new StringBuilder("\n            window.addEventListener('fensalix_")
                .append(HelpCenterActivity.JavaScriptEventHandler.ContactSupport.getRawValue())
                .append("', function (event) {\n                android.contactSupport();\n            });\n            ")
                .toString();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            this.lastLoadedUrl = null;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // inject the event listeners once per page load
            if (!Objects.equals(this.lastLoadedUrl, url)) {
                StringBuilder scriptInjection = new StringBuilder("javascript:(function() {")
                    .append(this.navigationScript)
                    .append(this.navBarScript)
                    .append(this.contactScript)
                    .append("})()");
                // Recorded before the script loads. A later finish for the same URL within the
                // same page load therefore injects nothing; onPageStarted clears it.
                this.lastLoadedUrl = url;
                view.loadUrl(scriptInjection.toString());
            }
        }

        /**
         * WebView calls this overload below API 24; the request overload covers newer levels.
         */
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs outside baseUrl go to the listener. Returning true stops the WebView from
            // loading them.
            if (!StringsKt.startsWith(url, baseUrl, false)) {
                listener.onUrlClicked(url);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Same rule as the String overload, applied to the request-based callback.
            if (!StringsKt.startsWith(request.getUrl().toString(), baseUrl, false)) {
                listener.onUrlClicked(request.getUrl().toString());
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }
    }

    /**
     * JavaScript interface that forwards page events to the listener on the main thread.
     */
    public final class JavaScriptBridge {
        /**
         * Forwards a title update event to the listener.
         * @param title the title to show.
         */
        @JavascriptInterface
        public final void updateViewTitle(String title) {
            // JavascriptInterface methods run on a WebView thread, not the main thread. Each
            // bridge method therefore posts its listener call to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    listener.setViewTitle(title);
                }
            });
        }

        /**
         * Forwards a left nav button visibility event to the listener.
         * @param isVisible {@code true} if the left nav buttons should be visible, {@code false}
         *                  otherwise.
         */
        @JavascriptInterface
        public final void updateLeftNavButtons(boolean isVisible) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    listener.setLeftNavButtonsVisible(isVisible);
                }
            });
        }

        /**
         * Forwards a nav bar button enabling event to the listener.
         */
        @JavascriptInterface
        public final void enableNavBarButtons() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    listener.setNavBarButtonsEnabled(true);
                }
            });
        }

        /**
         * Forwards a contact support event to the listener.
         */
        @JavascriptInterface
        public final void contactSupport() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    listener.onContactSupportRequested();
                }
            });
        }

        public JavaScriptBridge() { }
    }

    /**
     * Enables JavaScript and DOM storage on the web view and installs the client and the
     * JavaScript bridge.
     */
    public HelpCenterWebController(WebView webView, String baseUrl,
                                   HelpCenterListener helpCenterListener) {
        this.webView = webView;
        this.baseUrl = baseUrl;
        this.listener = helpCenterListener;
        this.webView.requestFocus();

        WebSettings webViewSettings = this.webView.getSettings();
        // The injected listeners and the bridge calls only work with JavaScript enabled.
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setDomStorageEnabled(true);
        this.webView.setWebViewClient(new HelpCenterWebViewClient());
        // This name must match the object the injected scripts call. Renaming it on one side only
        // silently breaks all three events.
        this.webView.addJavascriptInterface(new JavaScriptBridge(), "android");
    }

    /**
     * Loads the requested URL into the web view
     * @param url the url to load into the web view
     */
    public final void load(String url) {
        Log.d("HelpCenter", "HelpCenter url: " + url);
        this.webView.loadUrl(url);
    }

}
