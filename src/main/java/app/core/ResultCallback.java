/*
 * Callback that receives one result whose type R extends BaseResult.
 */
package app.core;

public interface ResultCallback<R extends BaseResult> {
  void onResult(R result);
}
