/*
 * Shows a card of snooze choices for one task, opened from a reminder notification's snooze action
 * with the task id in the "task_id" extra. onCreate reads that id, labels the rows and wires each
 * row to a SnoozeClickHandler. Once the layout is done, it slides the card up from 200 dp below.
 * Choosing a row broadcasts a snooze intent for the task and then runs animateOut. Tapping the
 * root layout runs animateOut alone, so no snooze is sent.
 */
package com.fensalix.waterapp.feature.task.reminder;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.fensalix.waterapp.R;

import java.util.HashMap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * User can choose to delay reminders if the user has a premium plan.
 */
public final class SnoozeActivity extends AppCompatActivity {
    /**
     * Created on first use by _$_findCachedViewById; maps view ids to views already looked up.
     */
    public HashMap _$_findViewCache;
    /**
     * Task to snooze; stays -1 if the launch intent carries no id, and is passed unchanged into
     * the snooze broadcast.
     */
    public long taskId;

    public SnoozeActivity() {
        super();
        this.taskId = -1L;
    }

    /**
     * Slides the card 200 dp down over 500 ms and finishes the activity only when that animation
     * ends, so the card visibly leaves first. Density converts dp to pixels: at density 2.0 the
     * card moves 400 px.
     */
    public static final void animateOut(SnoozeActivity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        ((CardView) activity._$_findCachedViewById(R.id.cardLo))
            .animate()
            .translationY(200.0F * density)
            .setDuration(500L)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    activity.finish();
                }
            })
            .start();
    }

    /**
     * Calls findViewById only when the cache has no entry for the id. A null result is stored, but
     * it reads back as a miss, so it is looked up again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_snooze);
        Intent intent = this.getIntent();
        // A missing intent or extra leaves taskId at -1.
        this.taskId = intent != null ? intent.getLongExtra("task_id", -1L) : -1L;
        ((FrameLayout) this._$_findCachedViewById(R.id.rootLo))
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Dismisses without sending any snooze broadcast.
                    SnoozeActivity.animateOut(SnoozeActivity.this);
                }
            });
        TextView textView = (TextView) this._$_findCachedViewById(R.id.snooze20MinsTxt);
        // The number passed fills the format placeholder in the label string.
        textView.setText(this.getString(R.string.snooze_20mins_android, 20));
        LinearLayout layout = (LinearLayout) this._$_findCachedViewById(R.id.snooze20MinLo);
        // The method reference adapts the Kotlin function to View.OnClickListener. The first
        // argument selects the snooze choice in SnoozeClickHandler: 0 for 20 minutes, 1 for one
        // hour, 2 for three hours, 3 for tomorrow.
        View.OnClickListener listener = new SnoozeClickHandler(0, this)::invoke;
        layout.setOnClickListener(listener);
        textView = (TextView) this._$_findCachedViewById(R.id.snooze1HourTxt);
        textView.setText(this.getString(R.string.snooze_1hour_android, 1));
        layout = (LinearLayout) this._$_findCachedViewById(R.id.snooze1HourLo);
        listener = new SnoozeClickHandler(1, this)::invoke;
        layout.setOnClickListener(listener);
        textView = (TextView) this._$_findCachedViewById(R.id.snooze3HoursTxt);
        textView.setText(this.getString(R.string.snooze_3hour_android, 3));
        layout = (LinearLayout) this._$_findCachedViewById(R.id.snooze3HourLo);
        listener = new SnoozeClickHandler(2, this)::invoke;
        layout.setOnClickListener(listener);
        // The tomorrow row keeps its label from the layout; only its click is wired here.
        layout = (LinearLayout) this._$_findCachedViewById(R.id.snoozeTomorrowLo);
        listener = new SnoozeClickHandler(3, this)::invoke;
        layout.setOnClickListener(listener);
        ((FrameLayout) this._$_findCachedViewById(R.id.rootLo)).post(new Runnable() {
            @Override
            public final void run() {
                CardView card = (CardView) SnoozeActivity.this._$_findCachedViewById(R.id.cardLo);
                Context context = SnoozeActivity.this;

                Resources resources = context.getResources();
                float offset = resources.getDisplayMetrics().density * 200.0F;
                card.setTranslationY(offset);
                ((CardView) SnoozeActivity.this._$_findCachedViewById(R.id.cardLo))
                    .animate()
                    .translationY(0.0F)
                    .setInterpolator(new OvershootInterpolator())
                    .setDuration(500L)
                    .start();
            }
        });
    }
}
