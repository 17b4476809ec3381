package com.fensalix.waterapp.feature.collectable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppLogger;
import app.core.CollectableCardAdapter;
import app.core.DepthPageTransformer;
import app.core.Function1;
import app.core.Intrinsics;
import app.core.Item;
import kotlin.Unit;

/**
 * Horizontal card list that snaps one card at a time and reports the card that is settled on.
 */
public final class ItemCardRecyclerView extends RecyclerView {
   public final CollectableCardAdapter cardAdapter;
   public int lastPosition;
   public final PagerSnapHelper pagerSnapHelper;
   public Function1<? super Item, Unit> onSelectedListener;

   public ItemCardRecyclerView(Context var1, AttributeSet var2) {
      super(var1, var2);
      this.pagerSnapHelper = new PagerSnapHelper();
      CollectableCardAdapter var6 = new CollectableCardAdapter(var1);
      this.setAdapter(var6);
      this.cardAdapter = var6;
      // Starts at -1 so the first idle settle always differs and always notifies.
      this.lastPosition = -1;
      this.setLayoutManager(new ItemCardRecyclerView.CardScalingLayoutManager(var1));
      this.pagerSnapHelper.attachToRecyclerView(this);
   }

   /**
    * Throws a NullPointerException when there is no layout manager or no snapped view, for example
    * with an empty adapter.
    */
   public final int getCurrentPosition() {
      LayoutManager var2 = this.getLayoutManager();
      if (var2 == null) {
         Intrinsics.throwNpe();
         throw null;
      } else {
         PagerSnapHelper var1 = this.pagerSnapHelper;
         LayoutManager var4 = this.getLayoutManager();
         if (var4 == null) {
            Intrinsics.throwNpe();
            throw null;
         } else {
            View var3 = var1.findSnapView(var4);
            if (var3 == null) {
               Intrinsics.throwNpe();
               throw null;
            } else {
               return var2.getPosition(var3);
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
   public void onScrollStateChanged(int var1) {
      super.onScrollStateChanged(var1);
      int var2 = this.getCurrentPosition();
      // Notifies only when scrolling goes idle (state 0) on a different card than the last one
      // reported.
      if (var1 == 0 && this.lastPosition != var2) {
         this.lastPosition = var2;
         Function1<? super Item, Unit> var3 = this.onSelectedListener;
         if (var3 != null) {
            Object var4 = this.cardAdapter.getItems().get(var2);
            Intrinsics.checkExpressionValueIsNotNull(var4, "items[position]");
            var3.invoke((Item)var4);
         }
      }

   }

   public final void setInitPosition(final int var1) {
      // scrollToPosition brings the card on screen but may leave it off centre. The posted task
      // runs after layout, nudging it by the snap distance.
      this.scrollToPosition(var1);
      this.post((Runnable)(new Runnable() {
         @Override
         public final void run() {
            LayoutManager var5 = ItemCardRecyclerView.this.getLayoutManager();
            if (var5 == null) {
               Intrinsics.throwNpe();
               throw null;
            } else {
               View var4 = var5.findViewByPosition(var1);
               if (var4 == null) {
                  // If the view is still not laid out, the offset stays uncorrected and only a log
                  // entry is written.
                  AppLogger.instance.log("Item view not found.");
               } else {
                  Intrinsics.checkExpressionValueIsNotNull(var4, "layoutManager!!.findView\u2026return@post\n            }");
                  PagerSnapHelper var7 = ItemCardRecyclerView.this.pagerSnapHelper;
                  LayoutManager var3 = ItemCardRecyclerView.this.getLayoutManager();
                  if (var3 == null) {
                     Intrinsics.throwNpe();
                     throw null;
                  }

                  int[] var6 = var7.calculateDistanceToFinalSnap(var3, var4);
                  Intrinsics.checkExpressionValueIsNotNull(var6, "pagerSnapHelper.calculat…(layoutManager!!, view)!!");
                  if (var6[0] != 0 || var6[1] != 0) {
                     ItemCardRecyclerView.this.scrollBy(var6[0], var6[1]);
                  }

               }
            }
         }
      }));
      // The listener is told at once, before the posted correction runs. var1 must be a valid item
      // index or the get throws.
      Function1<? super Item, Unit> var2 = this.onSelectedListener;
      if (var2 != null) {
         CollectableCardAdapter var3 = this.cardAdapter;
         Object var4 = var3.getItems().get(var1);
         Intrinsics.checkExpressionValueIsNotNull(var4, "items[position]");
         var2.invoke((Item)var4);
      }

   }

   public final void setOnSelectedListener(Function1<? super Item, Unit> var1) {
      this.onSelectedListener = var1;
   }

   public static final class CardScalingLayoutManager extends LinearLayoutManager {
      public final DepthPageTransformer pageTransformer;

      public CardScalingLayoutManager(Context var1) {
         super(var1, 0, false);
         this.pageTransformer = new DepthPageTransformer(var1);
      }

      @Override
      public void onLayoutCompleted(RecyclerView.State var1) {
         if (var1 != null) {
            super.onLayoutCompleted(var1);
            // Rescales after the super call so the transforms use the new child positions.
            this.applyScaleToChildren();
         } else {
            Intrinsics.throwParameterIsNullException("state");
            throw null;
         }
      }

      // Passes each child's distance from the center, in view widths, to the transformer.
      public final void applyScaleToChildren() {
         // Example: a child centred at three quarters of w gives (0.75w - 0.5w) / w = 0.25; a
         // centred child gives 0.
         float var3 = (float)this.getWidth() / 2.0F;
         int var2 = this.getChildCount();

         for(int var1 = 0; var1 < var2; ++var1) {
            Object var4 = this.getChildAt(var1);
            if (var4 == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            View var5 = (View)var4;
            int var7 = this.getDecoratedLeft(var5);
            float var6 = (float)(this.getDecoratedRight(var5) + var7) / 2.0F;
            this.pageTransformer.transformPage(var5, (var6 - var3) / (float)this.getWidth());
         }

      }

      @Override
      public int scrollHorizontallyBy(int var1, RecyclerView.Recycler var2, RecyclerView.State var3) {
         if (this.getOrientation() == 0) {
            int var4 = super.scrollHorizontallyBy(var1, var2, var3);
            // Rescales after the scroll has moved the children.
            this.applyScaleToChildren();
            return var4;
         } else {
            // Consumes no scroll unless y is 0.
            return 0;
         }
      }
   }
}
