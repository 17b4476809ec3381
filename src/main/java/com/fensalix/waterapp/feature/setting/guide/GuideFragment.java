/*
 * Inflates the guide screen, shifts its title down by a shared top-margin value and wires three
 * taps: a dismiss button and two entries. Each entry's tap goes through a TrackingClickListener
 * that pairs the shared Analytics event with a GuideAction carrying 0 or 1. Views are found
 * through findCachedView, and the cache is emptied when the view is destroyed so that a recreated
 * view never gets stale references.
 */
package com.fensalix.waterapp.feature.setting.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseFragment;

import java.util.HashMap;
import java.util.Objects;

import app.core.Analytics;
import app.core.GuideAction;
import app.core.GuideDismissListener;
import app.core.TrackingClickListener;
import app.core.UiUtilsKt;

public final class GuideFragment extends BaseFragment {
  public HashMap viewCache;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_guide, container, false);
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Clearing after super drops every cached view of the old hierarchy, so the next onViewCreated
    // looks the views up again in the new one.
    onViewDestroyed();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // getView() is already set when onViewCreated runs, so these cached lookups resolve against
    // the freshly inflated layout.
    FrameLayout titleLayout = (FrameLayout)findCachedView(R.id.titleLo);
    Objects.requireNonNull(BaseFragment.Companion);
    UiUtilsKt.setTopMargin(titleLayout, BaseFragment.counter);
    ((ImageButton)findCachedView(R.id.dismissIb)).setOnClickListener(new GuideDismissListener(this));
    View conceptLayout = (FrameLayout)findCachedView(R.id.conceptLo);
    Analytics.Event event = Analytics.Event.INSTANCE;
    // Both listeners share one event instance; only the int passed to GuideAction, 0 or 1, tells
    // the two entries apart.
    GuideAction conceptAction = new GuideAction(0, this);
    conceptLayout.setOnClickListener(new TrackingClickListener(event, conceptAction));
    View tipLayout = (FrameLayout)findCachedView(R.id.tipLo);
    GuideAction tipAction = new GuideAction(1, this);
    tipLayout.setOnClickListener(new TrackingClickListener(event, tipAction));
  }

  @Override
  public void onViewDestroyed()
  {
    // The cache is created lazily, so it is still null if no view was ever looked up.
    if (viewCache != null)
      viewCache.clear();
  }

  // Looks views up by id once and caches them until the view is destroyed.
  public View findCachedView(int id)
  {
    if (viewCache == null)
      viewCache = new HashMap();
    View view = (View)viewCache.get(id);
    // A null result from findViewById is stored as null, so later calls for that id repeat the
    // lookup; without a root view nothing is cached.
    if (view == null)
    {
      View root = getView();
      if (root == null)
        return null;
      view = root.findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }
}
