/*
 * Keeps direct references to the task screen's views, resolved by id once when the binding is
 * built, so callers never search the tree again. inflate is the only way to get an instance. It
 * inflates the layout, casts the returned view to FrameLayout and gives it to the private
 * constructor, which fills every field.
 */
package com.fensalix.waterapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.ui.ImportanceView;
import com.fensalix.waterapp.ui.TextImageView;

/** View binding of fragment_task, the task detail screen. */
public final class FragmentTaskBinding {
   public final FrameLayout root;
   /**
    * content refers to the same FrameLayout as root, not to a child view.
    */
   public final FrameLayout content;
   public final LinearLayout titleLo;
   public final ImageButton dismissIb;
   public final TextView saveTxt;
   public final EditText titleEdt;
   public final ImportanceView importanceView;
   public final LinearLayout dueDateLo;
   public final TextView dueDateTxt;
   public final TextImageView setToTodayTiv;
   public final ImageView tagColorImg;
   public final TextImageView tagTiv;
   public final TextImageView locationReminderTiv;
   public final LinearLayout memoAndChecklistsLo;
   public final EditText noteEdt;
   public final RecyclerView checklistRv;
   public final FrameLayout ctaLo;
   public final LinearLayout editLo;
   public final TextImageView doneTiv;
   public final TextImageView undoTiv;
   public final ImageButton editDeleteIb;

   private FragmentTaskBinding(FrameLayout root) {
      this.root = root;
      this.content = root;
      // findViewById returns null for an id absent from the inflated layout, and the field then
      // stays null without any check here.
      this.titleLo = root.findViewById(R.id.titleLo);
      this.dismissIb = root.findViewById(R.id.dismissIb);
      this.saveTxt = root.findViewById(R.id.saveTxt);
      this.titleEdt = root.findViewById(R.id.titleEdt);
      this.importanceView = root.findViewById(R.id.importanceView);
      this.dueDateLo = root.findViewById(R.id.dueDateLo);
      this.dueDateTxt = root.findViewById(R.id.dueDateTxt);
      this.setToTodayTiv = root.findViewById(R.id.setToTodayTiv);
      this.tagColorImg = root.findViewById(R.id.tagColorImg);
      this.tagTiv = root.findViewById(R.id.tagTiv);
      this.locationReminderTiv = root.findViewById(R.id.locationReminderTiv);
      this.memoAndChecklistsLo = root.findViewById(R.id.memoAndChecklistsLo);
      this.noteEdt = root.findViewById(R.id.noteEdt);
      this.checklistRv = root.findViewById(R.id.checklistRv);
      this.ctaLo = root.findViewById(R.id.ctaLo);
      this.editLo = root.findViewById(R.id.editLo);
      this.doneTiv = root.findViewById(R.id.doneTiv);
      this.undoTiv = root.findViewById(R.id.undoTiv);
      this.editDeleteIb = root.findViewById(R.id.editDeleteIb);
   }

   public FrameLayout getRoot() {
      return root;
   }

   /**
    * When attachToParent is true, LayoutInflater.inflate returns parent rather than the new view.
    * The cast below then needs parent to be a FrameLayout, and the lookups search parent's whole
    * tree.
    */
   public static FragmentTaskBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(R.layout.fragment_task, parent, attachToParent);
      return new FragmentTaskBinding((FrameLayout) view);
   }
}
