/*
 * Hosts the survey page in a WebView. The page is loaded from the "url" extra with JavaScript and
 * DOM storage on, and with cookies cleared first. The survey ends when a navigation URL contains
 * "exit", or when page script calls Callback.done(). Both paths call finishSurvey on the lazily
 * resolved view model. Its exitEvent is observed and handed to ExitResultObserver. Back presses
 * need a confirmation before the activity closes.
 */
package com.fensalix.waterapp.feature.questionnaire;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fensalix.waterapp.R;

import java.util.HashMap;

import app.core.BaseActivity;
import app.core.ExitResultObserver;
import app.core.OneTimeEvent;
import app.core.ScriptResultCallback;
import app.core.UiUtilsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

import fensalix.utils.stuikit.dialog.STInfoDialog;

public final class QuestionnaireWebViewActivity extends BaseActivity {
   public static final Companion Companion;
   /**
    * Caches views by id so repeated lookups of the WebView and progress bar skip findViewById; it
    * is created on first use.
    */
   public HashMap _$_findViewCache;
   public String url;
   /**
    * The view model is resolved through Koin on first getValue, and every later access shares that
    * one instance.
    */
   public final Lazy viewModel$delegate = LazyKt.lazy(new Function0<QuestionnaireViewModel>() {
      @Override
      public QuestionnaireViewModel invoke() {
         return (QuestionnaireViewModel) LifecycleOwnerExtKt.getViewModel(QuestionnaireWebViewActivity.this, Reflection.getOrCreateKotlinClass(QuestionnaireViewModel.class), null, null);
      }
   });

   static {
      Companion = new Companion(null);
   }

   public View _$_findCachedViewById(int id) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View) this._$_findViewCache.get(id);
      // A missing id caches null, and since get then returns null the lookup simply runs again
      // next time.
      if (view == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void onBackPressed() {
      String title = this.getString(R.string.alert_changes_unsaved_confirm_title);
      String confirmText = this.getString(R.string.alert_changes_unsaved_confirm_btn);
      // Only the confirm action runs the normal back handling, which closes the activity;
      // cancelling leaves the survey open with its progress intact.
      UiUtilsKt.showConfirmDialogDefault(this, null, title, null, confirmText, this.getString(R.string.common_btn_cancel), "", null, true, null, new Function1<STInfoDialog, Unit>() {
         @Override
         public Unit invoke(STInfoDialog dialog) {
            QuestionnaireWebViewActivity.super.onBackPressed();
            return Unit.INSTANCE;
         }
      });
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_questionnaire_web_view);
      String urlExtra = this.getIntent().getStringExtra("url");
      // Without the extra the URL is the empty string, which loadUrl is then given.
      this.url = urlExtra == null ? "" : urlExtra;
      WebView webView = (WebView) this._$_findCachedViewById(R.id.webView);
      webView.setWebViewClient(new WebViewClient() {
         @Override
         public void onPageFinished(WebView view, String pageUrl) {
            super.onPageFinished(view, pageUrl);
            String surveyUrl = QuestionnaireWebViewActivity.this.url;

            if (Intrinsics.areEqual(pageUrl, surveyUrl) && Intrinsics.areEqual("global", "china")) {
               WebView surveyView = (WebView) QuestionnaireWebViewActivity.this._$_findCachedViewById(R.id.webView);
               // Removes the page footer and calls Callback.done() once the 'appearset_bg' node is removed
               surveyView.evaluateJavascript("\n\nMutationObserver = window.MutationObserver || window.WebKitMutationObserver;\n\nvar observer = new MutationObserver(function(mutations, observer) {\n    if (mutations.filter(m=>m.removedNodes.length === 1).filter(m=>m.removedNodes[0].id === 'appearset_bg').length === 1) {\n        Callback.done()\n    }\n});\n\nlet body = document.getElementsByTagName('body')[0]\n\nobserver.observe(body, {\n    subtree: true,\n    attributes: false,\n    childList: true\n});\n\ndocument.getElementsByClassName('footer_content')[0].remove()\n            \n        ",
                       ScriptResultCallback.INSTANCE);
            }
         }

         @Override
         public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String requestUrl = request.getUrl().toString();

            // The match is case-sensitive, so ".../exit" ends the survey but ".../Exit" loads
            // normally; returning true stops the WebView from loading the exit page.
            if (StringsKt.contains(requestUrl, "exit", false)) {
               ((QuestionnaireViewModel) viewModel$delegate.getValue()).finishSurvey();
               return true;
            } else {
               return false;
            }
         }
      });
      webView = (WebView) this._$_findCachedViewById(R.id.webView);
      webView.setWebChromeClient(new WebChromeClient() {
         @Override
         public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            ProgressBar progressBar = (ProgressBar) QuestionnaireWebViewActivity.this._$_findCachedViewById(R.id.progressBar);
            progressBar.setProgress(progress);
            // The bar hides at 100 and reappears when a new load reports less.
            if (progress == 100) {
               progressBar = (ProgressBar) QuestionnaireWebViewActivity.this._$_findCachedViewById(R.id.progressBar);
               progressBar.setVisibility(View.GONE);
            } else {
               progressBar = (ProgressBar) QuestionnaireWebViewActivity.this._$_findCachedViewById(R.id.progressBar);
               progressBar.setVisibility(View.VISIBLE);
            }

         }
      });
      webView = (WebView) this._$_findCachedViewById(R.id.webView);
      WebSettings settings = webView.getSettings();
      // JavaScript must be on for evaluateJavascript and for the Callback bridge to work at all.
      settings.setJavaScriptEnabled(true);
      settings.setDomStorageEnabled(true);
      // Clearing cookies before the first load keeps an earlier survey session from being reused.
      // removeAllCookies runs asynchronously with no completion callback, and flush writes the
      // cleared store out.
      CookieManager.getInstance().removeAllCookies(null);
      CookieManager.getInstance().flush();
      ((WebView) this._$_findCachedViewById(R.id.webView)).addJavascriptInterface(new Object() {
         @JavascriptInterface
         public final void done() {
            (new Handler(QuestionnaireWebViewActivity.this.getMainLooper())).post(new Runnable() {
               @Override
               public final void run() {
                  ((QuestionnaireViewModel) viewModel$delegate.getValue()).finishSurvey();
               }
            });
         }
      }, "Callback");
      WebView surveyView = (WebView) this._$_findCachedViewById(R.id.webView);
      // Loading happens only after both clients, the settings and the bridge are in place, so the
      // first page already gets all of them.
      surveyView.loadUrl(this.url);
      // Observation is tied to this activity's lifecycle, and each non-null exitEvent value is
      // passed to an ExitResultObserver built on this activity.
      UiUtilsKt.observeIgnoreNull(((QuestionnaireViewModel) this.viewModel$delegate.getValue()).exitEvent, this, new Function1<OneTimeEvent<? extends QuestionnaireViewModel.State>, Unit>() {
         @Override
         public Unit invoke(OneTimeEvent<? extends QuestionnaireViewModel.State> event) {
            event.observe(new ExitResultObserver(QuestionnaireWebViewActivity.this));
            return Unit.INSTANCE;
         }
      });
   }

   /**
    * An empty holder with no members.
    */
   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }
   }
}
