/*
 * Fans each analytics call out to every tool in an immutable set, logging most calls to Timber
 * under the "AnalyticsTools" tag first. The constructor fills the set with a single
 * DefaultAnalyticsTool, so each call currently reaches that one tool. start and stop forward
 * without logging.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import timber.log.Timber;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Forwards analytics calls to each of its tools and logs them.
 */
public final class CompositeAnalyticsTool implements AnalyticsTool {
  /**
   * Built once by SetsKt.setOf and never reassigned; tools receive calls in the set's iteration
   * order.
   */
  public final Set<AnalyticsTool> tools;

  /**
   * Creates a CompositeAnalyticsTool with its default tool.
   */
  public CompositeAnalyticsTool(Context context) {
    // A null context stops here, before any tool is built; throw null ends the method even if the
    // helper returned.
    if (context == null) {
      Intrinsics.throwParameterIsNullException("context");
      throw null;
    }

    tools = SetsKt.setOf(new DefaultAnalyticsTool(context));
  }

  @Override
  public void logEvent(String name, Bundle parameters) {
    if (name == null) {
      Intrinsics.throwParameterIsNullException("name");
      throw null;
    }

    // Parameters are optional: null picks the shorter log line, and null is still passed on to
    // each tool.
    if (parameters == null) {
      Timber.tag("AnalyticsTools")
          .d(new StringBuilder("Log event (").append(name).append(')').toString());
    } else {
      Timber.tag("AnalyticsTools")
          .d(new StringBuilder("Log event (").append(name)
              .append(") with parameters = ").append(parameters).append("}").toString());
    }

    for (AnalyticsTool tool : this.tools) {
      tool.logEvent(name, parameters);
    }
  }

  @Override
  public void logEndScreen(Activity activity, String string) {
    if (activity == null) {
      Intrinsics.throwParameterIsNullException("activity");
      throw null;
    }

    // The placeholder only shapes the log text; the tools below receive the original string, null
    // included.
    String screenName = string != null ? string : "<last_screen_name>";

    Timber.tag("AnalyticsTools")
        .d(new StringBuilder("Log end screen (").append(screenName).append(')').toString());

    for (AnalyticsTool tool : this.tools) {
      tool.logEndScreen(activity, string);
    }
  }

  @Override
  public void start(Context context) {
    for (AnalyticsTool tool : this.tools) {
      tool.start(context);
    }
  }

  @Override
  public void initialize(Context context) {
    Timber.tag("AnalyticsTools")
        .d("Initializing analytics tools.");

    for (AnalyticsTool tool : this.tools) {
      tool.initialize(context);
    }
  }

  @Override
  public void stop(Context context) {
    for (AnalyticsTool tool : this.tools) {
      tool.stop(context);
    }
  }

  @Override
  public void setEnabled(boolean isEnabled) {
    Timber.tag("AnalyticsTools")
        .d(new StringBuilder("Set analytics isEnabled = ").append(isEnabled)
            .toString());

    for (AnalyticsTool tool : this.tools) {
      tool.setEnabled(isEnabled);
    }
  }

  @Override
  public void logStartScreen(Activity activity, String string) {
    if (activity == null) {
      Intrinsics.throwParameterIsNullException("activity");
      throw null;
    }

    // String concatenation prints a null screen name as "null", unlike logEndScreen's placeholder.
    Timber.tag("AnalyticsTools")
        .d("Log start screen (" + string + ")");

    for (AnalyticsTool tool : this.tools) {
      tool.logStartScreen(activity, string);
    }
  }
}
