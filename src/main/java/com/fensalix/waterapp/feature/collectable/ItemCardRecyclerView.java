/*
 * Shows collectable item cards in a horizontal list that snaps one card into place at a time and
 * reports the card that ends up snapped. A PagerSnapHelper picks the card to settle on. The nested
 * layout manager passes each child's offset from the middle to a page transformer after each
 * layout and scroll step. When scrolling stops, the view compares the snapped position with the
 * last one it reported. setInitPosition jumps to a card, centers it once layout has run and tells
 * the listener at once.
 */
package com.fensalix.waterapp.feature.collectable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.core.CollectableCardAdapter;
import app.core.DepthPageTransformer;
import app.core.Intrinsics;
import app.core.Item;
import timber.log.Timber;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ItemCardRecyclerView extends RecyclerView {
   public final CollectableCardAdapter cardAdapter;
   /**
    * Starts at -1, so the first idle state always reports, since any real position differs.
    */
   public int lastPosition;
   public final PagerSnapHelper pagerSnapHelper;
   public Function1<? super Item, Unit> onSelectedListener;

   public ItemCardRecyclerView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.pagerSnapHelper = new PagerSnapHelper();
      CollectableCardAdapter adapter = new CollectableCardAdapter(context);
      this.setAdapter(adapter);
      this.cardAdapter = adapter;
      this.lastPosition = -1;
      this.setLayoutManager(new ItemCardRecyclerView.CardScalingLayoutManager(context));
      this.pagerSnapHelper.attachToRecyclerView(this);
   }

   /**
    * Asks the snap helper which child it would settle on and maps that child to an adapter
    * position. Throws a NullPointerException when there is no layout manager or no child to snap
    * to, as with an empty adapter.
    */
   public final int getCurrentPosition() {
      LayoutManager layoutManager = this.getLayoutManager();
      if (layoutManager == null) {
         Intrinsics.throwNpe();
         throw null;
      } else {
         PagerSnapHelper snapHelper = this.pagerSnapHelper;
         LayoutManager currentLayoutManager = this.getLayoutManager();
         if (currentLayoutManager == null) {
            Intrinsics.throwNpe();
            throw null;
         } else {
            View snapView = snapHelper.findSnapView(currentLayoutManager);
            if (snapView == null) {
               Intrinsics.throwNpe();
               throw null;
            } else {
               return layoutManager.getPosition(snapView);
            }
         }
      }
   }

   public final CollectableCardAdapter getCardAdapter() {
      return this.cardAdapter;
   }

   public final Function1<Item, Unit> getOnSelectedListener() {
      return (Function1<Item, Unit>) this.onSelectedListener;
   }

   @Override
   public void onScrollStateChanged(int state) {
      super.onScrollStateChanged(state);
      int position = this.getCurrentPosition();
      // State 0 is SCROLL_STATE_IDLE. With lastPosition 2, a swipe that passes through dragging
      // and settling and ends idle on card 3 reports item 3 once; a swipe that snaps back to 2
      // reports nothing.
      if (state == 0 && this.lastPosition != position) {
         this.lastPosition = position;
         Function1<? super Item, Unit> listener = this.onSelectedListener;
         if (listener != null) {
            Object item = this.cardAdapter.getItems().get(position);
            Intrinsics.checkExpressionValueIsNotNull(item, "items[position]");
            listener.invoke((Item)item);
         }
      }

   }

   public final void setInitPosition(final int position) {
      // Brings the card into view without centering it; the snap correction waits for the posted
      // runnable, which runs after the pending layout.
      this.scrollToPosition(position);
      this.post((Runnable)(new Runnable() {
         @Override
         public final void run() {
            LayoutManager layoutManager = ItemCardRecyclerView.this.getLayoutManager();
            if (layoutManager == null) {
               Intrinsics.throwNpe();
               throw null;
            } else {
               // Null when the card was not laid out by then; the card is then left where
               // scrollToPosition put it.
               View view = layoutManager.findViewByPosition(position);
               if (view == null) {
                  Timber.d("Item view not found.");
               } else {
                  Intrinsics.checkExpressionValueIsNotNull(view, "layoutManager!!.findView\u2026return@post\n            }");
                  PagerSnapHelper snapHelper = ItemCardRecyclerView.this.pagerSnapHelper;
                  LayoutManager currentLayoutManager = ItemCardRecyclerView.this.getLayoutManager();
                  if (currentLayoutManager == null) {
                     Intrinsics.throwNpe();
                     throw null;
                  }

                  int[] distance = snapHelper.calculateDistanceToFinalSnap(currentLayoutManager, view);
                  Intrinsics.checkExpressionValueIsNotNull(distance, "pagerSnapHelper.calculat…(layoutManager!!, view)!!");
                  // Scrolls only by the remaining offset to the snap point, so a card that is
                  // already centered does not move.
                  if (distance[0] != 0 || distance[1] != 0) {
                     ItemCardRecyclerView.this.scrollBy(distance[0], distance[1]);
                  }

               }
            }
         }
      }));
      // The listener is told at once, before the posted correction runs. position must be a valid
      // item index or the get throws.
      Function1<? super Item, Unit> listener = this.onSelectedListener;
      if (listener != null) {
         // lastPosition is not updated here, so a later idle state at this same position still
         // reports it to the listener.
         CollectableCardAdapter adapter = this.cardAdapter;
         Object item = adapter.getItems().get(position);
         Intrinsics.checkExpressionValueIsNotNull(item, "items[position]");
         listener.invoke((Item)item);
      }

   }

   public final void setOnSelectedListener(Function1<? super Item, Unit> listener) {
      this.onSelectedListener = listener;
   }

   /**
    * Horizontal, non-reversed linear layout whose children are passed to a DepthPageTransformer
    * after each completed layout and each horizontal scroll step.
    */
   public static final class CardScalingLayoutManager extends LinearLayoutManager {
      public final DepthPageTransformer pageTransformer;

      public CardScalingLayoutManager(Context context) {
         super(context, 0, false);
         this.pageTransformer = new DepthPageTransformer(context);
      }

      @Override
      public void onLayoutCompleted(RecyclerView.State state) {
         if (state != null) {
            super.onLayoutCompleted(state);
            this.applyScaleToChildren();
         } else {
            Intrinsics.throwParameterIsNullException("state");
            throw null;
         }
      }

      // Passes each child's distance from the center, in view widths, to the transformer.
      public final void applyScaleToChildren() {
         // Example: a width of 1000 gives a center of 500. A child spanning 600 to 1400 has its
         // center at 1000 and gets (1000 - 500) / 1000 = 0.5. A centered child gets 0.
         float center = (float)this.getWidth() / 2.0F;
         int childCount = this.getChildCount();

         for(int index = 0; index < childCount; ++index) {
            Object child = this.getChildAt(index);
            if (child == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            View view = (View)child;
            int left = this.getDecoratedLeft(view);
            float childCenter = (float)(this.getDecoratedRight(view) + left) / 2.0F;
            this.pageTransformer.transformPage(view, (childCenter - center) / (float)this.getWidth());
         }

      }

      @Override
      public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
         // Orientation 0 is horizontal, as set in the constructor. The transform is reapplied
         // after super has moved the children, so it matches their new offsets.
         if (this.getOrientation() == 0) {
            int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            this.applyScaleToChildren();
            return scrolled;
         } else {
            return 0;
         }
      }
   }
}
