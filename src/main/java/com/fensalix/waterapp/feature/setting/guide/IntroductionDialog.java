/*
 * Shows a dialog with a six-page swipeable pager and a dot indicator. Each page's icon and text
 * are chosen by an int topic read lazily from the fragment arguments. Topic 1 picks the concept
 * set, and any other value picks the tips set. Reading the topic fails with an exception when the
 * arguments or the "topic" key are missing.
 */
package com.fensalix.waterapp.feature.setting.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseDialog;
import com.fensalix.waterapp.ui.WrapHeightViewPager;

import me.relex.circleindicator.CircleIndicator;

import app.core.IntroductionDialogArgs;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class IntroductionDialog extends BaseDialog {
  /**
   * Reflection metadata for the single delegated property, topic, at index 0.
   */
  public static final KProperty[] $$delegatedProperties;
  /**
   * Computed on the first getValue, in onCreateView, and then reused for later view creations.
   */
  public final Lazy<Integer> topic$delegate = LazyKt.lazy(new TopicArgumentLoader());

  static {
    KProperty[] arrayOfKProperty = new KProperty[1];
    arrayOfKProperty[0] = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(IntroductionDialog.class), "topic", "getTopic()I"));
    $$delegatedProperties = arrayOfKProperty;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.dialog_introduction, container, false);
    ViewPager pager = (WrapHeightViewPager)view.findViewById(R.id.pager);
    // Reading the topic here makes a missing argument fail as soon as the dialog view is created.
    int topic = ((Number)topic$delegate.getValue()).intValue();
    pager.setAdapter(new IntroductionPagerAdapter(topic));
    ((CircleIndicator)view.findViewById(R.id.pageIndicator)).setViewPager((WrapHeightViewPager)view.findViewById(R.id.pager));
    return view;
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
  }

  /**
   * Nothing is cached per view in this dialog, so there is nothing to release.
   */
  @Override
  public void onViewDestroyed()
  {
  }

  public static final class IntroductionPagerAdapter extends PagerAdapter {
    public final int topic;

    public IntroductionPagerAdapter(int topic)
    {
      this.topic = topic;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
      container.removeView((View)object);
    }

    @Override
    public int getCount()
    {
      // The count must stay in step with the switch cases 0 to 5; a larger count makes
      // instantiateItem throw IllegalStateException for the extra positions.
      return 6;
    }

    @Override
    public int getItemPosition(Object object)
    {
      // -2 is PagerAdapter.POSITION_NONE, so on notifyDataSetChanged every page is dropped and
      // rebuilt.
      return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
      // Inflated without attaching because ViewPager expects instantiateItem itself to add the
      // page, which happens just before returning.
      View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_introduction_page, container, false);
      // Topic 1 selects the concept pages; every other value, including 0, falls through to the
      // tips pages.
      if (topic == 1)
      {
        ImageView icon = (ImageView)view.findViewById(R.id.iconIv);
        int iconRes;
        switch (position)
        {
        case 0:
          iconRes = R.drawable.ic_setting_tutorial_concept_1;
          break;
        case 1:
          iconRes = R.drawable.ic_setting_tutorial_concept_2;
          break;
        case 2:
          iconRes = R.drawable.ic_setting_tutorial_concept_3;
          break;
        case 3:
          iconRes = R.drawable.ic_setting_tutorial_concept_4;
          break;
        case 4:
          iconRes = R.drawable.ic_setting_tutorial_concept_5;
          break;
        case 5:
          iconRes = R.drawable.ic_setting_tutorial_concept_6;
          break;
        default:
          throw new IllegalStateException();
        }
        icon.setImageResource(iconRes);
        TextView description = (TextView)view.findViewById(R.id.descriptionTxt);
        String text;
        switch (position)
        {
        case 0:
          text = view.getContext().getString(R.string.setting_tutorial_concept_1);
          break;
        case 1:
          text = view.getContext().getString(R.string.setting_tutorial_concept_2);
          break;
        case 2:
          // The third concept string is a format string and receives the integer 6 as its
          // argument.
          text = view.getContext().getString(R.string.setting_tutorial_concept_3, Integer.valueOf(6));
          break;
        case 3:
          text = view.getContext().getString(R.string.setting_tutorial_concept_4);
          break;
        case 4:
          text = view.getContext().getString(R.string.setting_tutorial_concept_5);
          break;
        case 5:
          text = view.getContext().getString(R.string.setting_tutorial_concept_6);
          break;
        default:
          throw new IllegalStateException();
        }
        // The concept branch resolves text to a String so that the format argument can be applied;
        // the tips branch passes the resource id directly.
        description.setText(text);
      }
      else
      {
        ImageView icon = (ImageView)view.findViewById(R.id.iconIv);
        int iconRes;
        switch (position)
        {
        case 0:
          iconRes = R.drawable.ic_setting_tutorial_tips_1;
          break;
        case 1:
          iconRes = R.drawable.ic_setting_tutorial_tips_2;
          break;
        case 2:
          iconRes = R.drawable.ic_setting_tutorial_tips_3;
          break;
        case 3:
          iconRes = R.drawable.ic_setting_tutorial_tips_4;
          break;
        case 4:
          iconRes = R.drawable.ic_setting_tutorial_tips_5;
          break;
        case 5:
          iconRes = R.drawable.ic_setting_tutorial_tips_6;
          break;
        default:
          throw new IllegalStateException();
        }
        icon.setImageResource(iconRes);
        TextView description = (TextView)view.findViewById(R.id.descriptionTxt);
        int textRes;
        switch (position)
        {
        case 0:
          textRes = R.string.setting_tutorial_tips_1_longpress;
          break;
        case 1:
          textRes = R.string.setting_tutorial_tips_2;
          break;
        case 2:
          textRes = R.string.setting_tutorial_tips_3;
          break;
        case 3:
          textRes = R.string.setting_tutorial_tips_4;
          break;
        case 4:
          textRes = R.string.setting_tutorial_tips_5;
          break;
        case 5:
          textRes = R.string.setting_tutorial_tips_6;
          break;
        default:
          throw new IllegalStateException();
        }
        description.setText(textRes);
      }
      container.addView(view);
      // The returned view serves as the page key: isViewFromObject compares by identity and
      // destroyItem casts it back to a View.
      return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
      return view == object;
    }
  }

  /**
   * Supplies the lazy topic value; it runs inside the dialog, so it can read the dialog's
   * arguments.
   */
  private final class TopicArgumentLoader extends Lambda<Integer>
    implements Function0<Integer>
  {
    TopicArgumentLoader()
    {
      super(0);
    }

    @Override
    public Integer invoke()
    {
      Bundle arguments = IntroductionDialog.this.getArguments();
      if (arguments == null)
      {
        // throwNpe always throws, so the following throw null is never reached; the dialog must be
        // shown with arguments.
        Intrinsics.throwNpe();
        throw null;
      }
      // Sets the class loader before any value is read, so unparcelling the bundle uses the app's
      // classes.
      arguments.setClassLoader(IntroductionDialogArgs.class.getClassLoader());
      // getInt alone would return 0 for a missing key and silently select the tips pages, so the
      // key is checked first.
      if (arguments.containsKey("topic"))
        return arguments.getInt("topic");
      throw new IllegalArgumentException("Required argument \"topic\" is missing and does not have an android:defaultValue");
    }
  }
}
