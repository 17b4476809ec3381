/*
 * Runs a three-page onboarding: a ViewPager shows one text page per position, three Lottie
 * animations are switched by showPage, and three parallax layers receive their bitmaps. showPage
 * compares the new page with currentPosition to pick an instant or a faded switch, then stores the
 * new page for the next call. onCreate must fill lotties and hide every animation before the first
 * showPage, because showPage indexes that array. The last page's start button finishes the
 * activity.
 */
package com.fensalix.waterapp.feature.tutorial;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.fensalix.waterapp.R;

import java.util.HashMap;

import me.relex.circleindicator.CircleIndicator;

import app.core.BaseActivity;
import app.core.LottieFrameListener;
import app.core.PageChangeListener;
import app.core.UiUtilsKt;

import androidx.viewpager.widget.PagerAdapter;

public final class TutorialActivity extends BaseActivity {
  public static final int START_PAGE;
  /**
   * One animation per pager page, in page order (lottie1 to lottie3), filled in onCreate before
   * any showPage call.
   */
  public LottieAnimationView[] lotties;

  @Nullable
  public Integer currentPosition;

  public HashMap viewCache;

  /** Switches the visible page animation, fading it in when moving back to an earlier page. */
  public final void showPage(final int newPosition) {
    final boolean backwards;
    // Backwards only when a page is already shown and has a higher index; the first call and
    // forward moves take the other branch.
    if (this.currentPosition != null && this.currentPosition > newPosition) {
      backwards = true;
    } else {
      backwards = false;
    }

    LottieAnimationView oldLottie = null;
    if (this.currentPosition != null) {
      this.currentPosition.intValue();
      oldLottie = this.lotties[this.currentPosition.intValue()];
    }

    final LottieAnimationView newLottie = this.lotties[newPosition];
    // Forward moves swap instantly by alpha. Backward moves fade the old animation out over 300 ms
    // and fade the new one in over 300 ms after a 150 ms delay, so the two fades overlap by 150
    // ms.
    if (!backwards) {
      if (oldLottie != null) {
        oldLottie.setAlpha(0.0F);
      }

      newLottie.setAlpha(1.0F);
    } else {
      if (oldLottie != null) {
        oldLottie.animate().alpha(0.0F).setDuration(300L).start();
        oldLottie.pauseAnimation();
      }

      newLottie.animate().alpha(1.0F).setDuration(300L).setStartDelay(150L).start();
    }

    // Restarts the new animation from its first frame so each visit plays it from the beginning.
    newLottie.setMinFrame(0);
    newLottie.setFrame(0);
    LottieAnimationView[] allLotties = this.lotties;
    int index = 0;

    // index runs alongside i, so each listener is built with the position of the animation it is
    // attached to.
    for (int i = 0; i < allLotties.length; ++i) {
      final LottieAnimationView item = allLotties[i];
      // Replace the update listeners of every animation with a fresh one bound to its page.
      item.removeAllUpdateListeners();
      item.addAnimatorUpdateListener(new LottieFrameListener(index, item));
      index++;
    }

    newLottie.playAnimation();
    this.currentPosition = Integer.valueOf(newPosition);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_tutorial);
    UiUtilsKt.setTransparentStatusBar(this);
    // Array order must match pager positions 0 to 2, since showPage indexes it with the page
    // number.
    LottieAnimationView[] views = new LottieAnimationView[3];
    views[0] = (LottieAnimationView) this.findCachedView(R.id.lottie1);
    views[1] = (LottieAnimationView) this.findCachedView(R.id.lottie2);
    views[2] = (LottieAnimationView) this.findCachedView(R.id.lottie3);
    this.lotties = views;
    ViewPager pager = (ViewPager) this.findCachedView(R.id.pager);
    pager.setAdapter(new TutorialPagerAdapter(this));
    ((ViewPager) this.findCachedView(R.id.pager)).addOnPageChangeListener(new PageChangeListener(this));
    ((CircleIndicator) this.findCachedView(R.id.pageIndicator)).setViewPager((ViewPager) this.findCachedView(R.id.pager));

    // All three are hidden first; showPage then makes only START_PAGE visible, because with no
    // current page it takes the forward branch and sets alpha 1 directly.
    for (LottieAnimationView lottie : this.lotties) {
      lottie.setAlpha(0.0F);
    }

    this.showPage(START_PAGE);
    ((ParallaxView) this.findCachedView(R.id.bgParallaxView)).setBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.tutorial_parallax_bg));
    ((ParallaxView) this.findCachedView(R.id.fgParallaxView)).setBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.tutorial_parallax_fg));
    ((ParallaxView) this.findCachedView(R.id.seaParallaxView)).setBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.tutorial_parallax_sea));
  }

  /**
   * Looks a view up once and keeps it in viewCache, which is created on first use. An id with no
   * matching view stores null, so the next call searches again.
   */
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View) this.viewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  static {
    START_PAGE = 0;
  }

  /**
   * Builds each tutorial page on demand; the page view itself is the key handed back to the pager,
   * as isViewFromObject and destroyItem expect.
   */
  public static final class TutorialPagerAdapter extends PagerAdapter {
    public final TutorialActivity activity;

    @NonNull
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
      final LayoutInflater inflater = LayoutInflater.from(container.getContext());
      final View itemView = inflater.inflate(R.layout.item_tutorial_page, container, false);
      final TextView descriptionTxt = (TextView) itemView.findViewById(R.id.descriptionTxt);
      int description;
      // Positions 0 to 2 pick the page text; any other position throws, and getCount of 3 keeps
      // the pager within that range.
      switch (position) {
        case 0:
          description = R.string.onboarding_page_1;
          break;
        case 1:
          description = R.string.onboarding_page_2;
          break;
        case 2:
          description = R.string.onboarding_page_3;
          break;
        default:
          throw new IllegalStateException();
      }

      descriptionTxt.setText(description);
      final Button startBtn = (Button) itemView.findViewById(R.id.startBtn);
      int visibility;
      // The start button is VISIBLE only on the last page. Elsewhere it is INVISIBLE, which keeps
      // its layout space.
      if (position == 2) {
        visibility = View.VISIBLE;
      } else {
        visibility = View.INVISIBLE;
      }

      startBtn.setVisibility(visibility);
      final Button clickableStartBtn = (Button) itemView.findViewById(R.id.startBtn);
      // Tapping start swaps the button for this page's progress bar, then finishes the activity.
      clickableStartBtn.setOnClickListener(new View.OnClickListener() {
        public final void onClick(View it) {
          final View pageView = itemView;
          final ProgressBar progress = (ProgressBar) pageView.findViewById(R.id.progress);
          progress.setVisibility(View.VISIBLE);
          it.setVisibility(View.INVISIBLE);
          TutorialPagerAdapter.this.activity.finish();
        }
      });
      container.addView(itemView);
      return (Object) itemView;
    }

    public int getItemPosition(@NonNull Object object) {
      // -2 is PagerAdapter.POSITION_NONE: on notifyDataSetChanged the pager treats every page as
      // gone and rebuilds it.
      return -2;
    }

    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      return view == object;
    }

    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      container.removeView((View) object);
    }

    public int getCount() {
      return 3;
    }

    public TutorialPagerAdapter(TutorialActivity activity) {
      this.activity = activity;
    }
  }
}
