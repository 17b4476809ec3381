/*
 * Callback interface whose single method receives a Result.
 */
package app.core;

public interface ResultListener
{
  void onResult(Result result);
}
