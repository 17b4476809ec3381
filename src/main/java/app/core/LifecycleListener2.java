/*
 * Declares the lifecycle callbacks a component receives from its host activity: attaching with
 * state and argument bundles, creating and returning its view, saving state, and being destroyed.
 * The interface itself imposes no call order.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface LifecycleListener2 {
  public void onAttach(Activity activity, Bundle state, Bundle arguments);
  public void onCreate(Bundle savedInstanceState);
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
  public void onPause();
  public void onStop();
  public void onSave(Bundle outState);
  public void onLowMemory();
  public void onResume();
  public void onDestroyView();
  public void onDestroy();
  public void onStart();
}
