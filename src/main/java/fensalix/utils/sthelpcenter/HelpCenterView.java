/*
 * A vertical LinearLayout that inflates a help-center layout made of a navigation bar and three
 * image buttons, then restyles them from a Style value. The constructor inflates the layout into
 * this view and gives the menu, back and close buttons IndexedClickListener instances built with
 * indexes 0, 1 and 2. setupStyle copies the current Config with the new Style and recolors the bar
 * and buttons. All view lookups go through findViewCached, which stores findViewById results in
 * viewCache. Config and Style are immutable value holders that compare, hash and print field by
 * field.
 */
package fensalix.utils.sthelpcenter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fensalix.waterapp.R;
import java.util.HashMap;

import app.core.HelpCenterWebController;
import app.core.IndexedClickListener;
import app.core.Intrinsics;

public final class HelpCenterView extends LinearLayout {
   public Listener listener;
   /**
    * May be null; setupStyle then leaves it null and only restyles the views.
    */
   public Config config;
   public final View rootView;
   /**
    * Read through getHelpCenter, which throws while this is still null.
    */
   public HelpCenterWebController helpCenter;
   /**
    * Raw map from boxed view id to the View found for it, created lazily by the first
    * findViewCached call.
    */
   public HashMap viewCache;

   public HelpCenterView(Context context, AttributeSet attrs) {
      // requireContext runs as an argument of super(...) because no statement may come before the
      // superclass constructor; 0 is passed as the default style attribute.
      super(requireContext(context), attrs, 0);
      // Set before inflating so the inflated children stack vertically.
      this.setOrientation(LinearLayout.VERTICAL);
      // With this as the root, inflate attaches the layout's children to this view and returns
      // this view itself, so rootView ends up referring to this.
      View view = inflate(context, R.layout.view_help_center, this);
      Intrinsics.checkNotNullExpressionValue(view, "inflate(context, R.layout.view_help_center, this)");
      this.rootView = view;
      ((AppCompatImageView)this.findViewCached(R.id.image_menu_button)).setOnClickListener(new IndexedClickListener(0, this));
      ((AppCompatImageView)this.findViewCached(R.id.image_back_button)).setOnClickListener(new IndexedClickListener(1, this));
      ((AppCompatImageView)this.findViewCached(R.id.image_close_button)).setOnClickListener(new IndexedClickListener(2, this));
   }

   // Null check on the context that has to run before the superclass constructor.
   private static Context requireContext(Context context) {
      if (context == null) {
         Intrinsics.throwParameterIsNullException("context");
         throw null;
      }
      return context;
   }

   /**
    * Static accessor that fails instead of returning null, so helpCenter must be assigned before
    * any call. If Intrinsics.throwUninitializedPropertyAccessException returns, `throw null`
    * raises a NullPointerException.
    */
   public static final HelpCenterWebController getHelpCenter(HelpCenterView view) {
      HelpCenterWebController helpCenter = view.helpCenter;
      if (helpCenter != null) {
         return helpCenter;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("helpCenter");
         throw null;
      }
   }

   /**
    * Fails at once on a null style; otherwise it records the style in config (when one exists) and
    * then applies the colors and icons to the bar and all three buttons.
    */
   public final void setupStyle(Style style) {
      if (style == null) {
         Intrinsics.throwParameterIsNullException("style");
         throw null;
      } else {
         // Config's fields are final, so changing the style means building a new Config that
         // copies the other six values, e.g. a config with language "en" and style A becomes one
         // equal to it except for style B.
         Config current = this.config;
         Config updated;
         if (current != null) {
            String baseUrl = current.baseUrl;
            String appName = current.appName;
            String language = current.language;
            boolean jailedNavigation = current.jailedNavigation;
            boolean prefersDarkMode = current.prefersDarkMode;
            boolean isGooglePlayAndroid = current.isGooglePlayAndroid;
            if (baseUrl == null) {
               Intrinsics.throwParameterIsNullException("baseUrl");
               throw null;
            }

            if (appName == null) {
               Intrinsics.throwParameterIsNullException("appName");
               throw null;
            }

            if (language == null) {
               Intrinsics.throwParameterIsNullException("language");
               throw null;
            }

            if (style == null) {
               Intrinsics.throwParameterIsNullException("style");
               throw null;
            }

            updated = new Config(baseUrl, appName, language, jailedNavigation, prefersDarkMode, isGooglePlayAndroid, style);
         } else {
            // Without a config there is nowhere to keep the style, but it is still applied to the
            // views below.
            updated = null;
         }

         // Stored before the views are touched, so config already holds the new style if a view
         // update below throws.
         this.config = updated;
         ((ConstraintLayout)this.findViewCached(R.id.root_nav_bar)).setBackgroundColor(style.navigationBarColor);
         AppCompatImageView button = (AppCompatImageView)this.findViewCached(R.id.image_back_button);
         // findViewCached returns null when the layout has no view with this id; restyling is then
         // skipped for that button.
         if (button != null) {
            button.setColorFilter(style.navigationBarButtonColor);
            button.setImageResource(style.backButtonDrawableResId);
         }

         button = (AppCompatImageView)this.findViewCached(R.id.image_close_button);
         if (button != null) {
            button.setColorFilter(style.navigationBarButtonColor);
            button.setImageResource(style.closeButtonDrawableResId);
         }

         button = (AppCompatImageView)this.findViewCached(R.id.image_menu_button);
         if (button != null) {
            button.setColorFilter(style.navigationBarButtonColor);
            button.setImageResource(style.menuButtonDrawableResId);
         }

      }
   }

   /**
    * Returns the view for an id, asking findViewById only when the cache holds no non-null entry
    * for it.
    */
   public View findViewCached(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      // The int id is boxed to an Integer key, and put uses the same boxing, so get and put match.
      View view = (View)this.viewCache.get(id);
      View result = view;
      // A missing key and a cached null look the same, so an id that is not found is searched
      // again on every call and stored as null again.
      if (view == null) {
         view = this.findViewById(id);
         result = view;
         this.viewCache.put(id, view);
      }

      return result;
   }

   public interface Listener {
      void onUrlNavigation(String url);

      void onBackClick();

      void onCloseClick();
   }

   public static final class Config {
      public final String baseUrl;
      public final String appName;
      public final String language;
      public final boolean jailedNavigation;
      public final boolean prefersDarkMode;
      public final boolean isGooglePlayAndroid;
      public final Style style;

      /**
       * The checks run in order, so with several null arguments only the first one (baseUrl,
       * appName, language, then style) is named in the failure.
       */
      public Config(String baseUrl, String appName, String language, boolean jailedNavigation, boolean prefersDarkMode, boolean isGooglePlayAndroid, Style style) {
         if (baseUrl == null) {
            Intrinsics.throwParameterIsNullException("baseUrl");
            throw null;
         } else if (appName == null) {
            Intrinsics.throwParameterIsNullException("appName");
            throw null;
         } else if (language == null) {
            Intrinsics.throwParameterIsNullException("language");
            throw null;
         } else if (style == null) {
            Intrinsics.throwParameterIsNullException("style");
            throw null;
         } else {
            this.baseUrl = baseUrl;
            this.appName = appName;
            this.language = language;
            this.jailedNavigation = jailedNavigation;
            this.prefersDarkMode = prefersDarkMode;
            this.isGooglePlayAndroid = isGooglePlayAndroid;
            this.style = style;
         }
      }

      /**
       * Equal only to another Config whose seven fields are all equal. Strings and style are
       * compared through Intrinsics.areEqual.
       */
      public boolean equals(Object other) {
         boolean equal = true;
         if (this != other) {
            compare: {
               if (other instanceof Config) {
                  Config that = (Config)other;
                  if (Intrinsics.areEqual(this.baseUrl, that.baseUrl) && Intrinsics.areEqual(this.appName, that.appName) && Intrinsics.areEqual(this.language, that.language) && this.jailedNavigation == that.jailedNavigation && this.prefersDarkMode == that.prefersDarkMode && this.isGooglePlayAndroid == that.isGooglePlayAndroid && Intrinsics.areEqual(this.style, that.style)) {
                     break compare;
                  }
               }

               equal = false;
            }
         }

         return equal;
      }

      /**
       * Combines the seven fields with a multiplier of 31, booleans counting as 1 or 0; int
       * overflow just wraps.
       */
      public int hashCode() {
         String value = this.baseUrl;
         int appNameHash;
         int hash;
         if (value != null) {
            hash = value.hashCode();
         } else {
            hash = 0;
         }

         value = this.appName;
         if (value != null) {
            appNameHash = value.hashCode();
         } else {
            appNameHash = 0;
         }

         value = this.language;
         int languageHash;
         if (value != null) {
            languageHash = value.hashCode();
         } else {
            languageHash = 0;
         }

         int flag = this.jailedNavigation ? 1 : 0;
         hash = (((hash * 31 + appNameHash) * 31 + languageHash) * 31 + flag) * 31;
         flag = this.prefersDarkMode ? 1 : 0;
         hash = (hash + flag) * 31;
         flag = this.isGooglePlayAndroid ? 1 : 0;

         Style style = this.style;
         int styleHash = 0;
         if (style != null) {
            styleHash = style.hashCode();
         }

         return (hash + flag) * 31 + styleHash;
      }

      /**
       * Produces text such as "Config(baseUrl=…, appName=…, …, style=Style(…))", nesting Style's
       * own toString.
       */
      public String toString() {
         StringBuilder builder = new StringBuilder("Config(baseUrl=");
         builder.append(this.baseUrl);
         builder.append(", appName=");
         builder.append(this.appName);
         builder.append(", language=");
         builder.append(this.language);
         builder.append(", jailedNavigation=");
         builder.append(this.jailedNavigation);
         builder.append(", prefersDarkMode=");
         builder.append(this.prefersDarkMode);
         builder.append(", isGooglePlayAndroid=");
         builder.append(this.isGooglePlayAndroid);
         builder.append(", style=");
         builder.append(this.style);
         builder.append(")");
         return builder.toString();
      }
   }

   public static final class Style {
      public final int navigationBarColor;
      public final int navigationBarButtonColor;
      public final int backButtonDrawableResId;
      public final int closeButtonDrawableResId;
      public final int menuButtonDrawableResId;

      // Each set bit in defaults replaces the matching argument with its default value.
      public Style(int barColor, int buttonColor, int backResId, int closeResId, int menuResId, int defaults) {
         // Example: defaults 6 (bits 2 and 4) replaces only buttonColor and backResId and keeps
         // the other three arguments as passed.
         if ((defaults & 1) != 0) {
            barColor = Color.parseColor("#276E87");
         }

         if ((defaults & 2) != 0) {
            buttonColor = -1;
         }

         if ((defaults & 4) != 0) {
            backResId = R.drawable.ic_help_center_back;
         }

         if ((defaults & 8) != 0) {
            closeResId = R.drawable.ic_help_center_close;
         }

         if ((defaults & 16) != 0) {
            menuResId = R.drawable.ic_help_center_menu;
         }

         this.navigationBarColor = barColor;
         this.navigationBarButtonColor = buttonColor;
         this.backButtonDrawableResId = backResId;
         this.closeButtonDrawableResId = closeResId;
         this.menuButtonDrawableResId = menuResId;
      }

      public Style() {
         // 31 sets all five bits, so every field takes its default and the zero arguments are
         // ignored.
         this(0, 0, 0, 0, 0, 31);
      }

      /**
       * Equal only to another Style whose five int fields all match.
       */
      public boolean equals(Object other) {
         boolean equal = true;
         if (this != other) {
            compare: {
               if (other instanceof Style) {
                  Style that = (Style)other;
                  if (this.navigationBarColor == that.navigationBarColor && this.navigationBarButtonColor == that.navigationBarButtonColor && this.backButtonDrawableResId == that.backButtonDrawableResId && this.closeButtonDrawableResId == that.closeButtonDrawableResId && this.menuButtonDrawableResId == that.menuButtonDrawableResId) {
                     break compare;
                  }
               }

               equal = false;
            }
         }

         return equal;
      }

      public int hashCode() {
         int barColor = this.navigationBarColor;
         int buttonColor = this.navigationBarButtonColor;
         int backResId = this.backButtonDrawableResId;
         int closeResId = this.closeButtonDrawableResId;
         // Example: fields 1, 2, 3, 4, 5 give 33, then 1026, then 31810, then 986115; all-zero
         // fields give 0.
         return (((barColor * 31 + buttonColor) * 31 + backResId) * 31 + closeResId) * 31 + this.menuButtonDrawableResId;
      }

      public String toString() {
         StringBuilder builder = new StringBuilder("Style(navigationBarColor=");
         builder.append(this.navigationBarColor);
         builder.append(", navigationBarButtonColor=");
         builder.append(this.navigationBarButtonColor);
         builder.append(", backButtonDrawableResId=");
         builder.append(this.backButtonDrawableResId);
         builder.append(", closeButtonDrawableResId=");
         builder.append(this.closeButtonDrawableResId);
         builder.append(", menuButtonDrawableResId=");
         builder.append(this.menuButtonDrawableResId);
         builder.append(")");
         return builder.toString();
      }
   }
}
