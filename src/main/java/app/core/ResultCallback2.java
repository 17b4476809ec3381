/*
 * Declares a one-method callback that is handed a CallResult.
 */
package app.core;

public interface ResultCallback2 {
  void onResult(CallResult result);
}
