/*
 * Holds direct references to the views of the date dialog's layout, each found once by id after
 * inflation. The root holds the first page's controls and two nested pages, the repeat-type page
 * and the customized-repeat page. Each nested page is wrapped in its own binding class, which
 * looks up its views inside its own root. Because the constructor is private, inflate is the only
 * way to build the outer binding.
 */
package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensalix.lib.stcalendar.StCalendarView;
import com.fensalix.waterapp.R;
import com.fensalix.waterapp.ui.TextImageView;

/** View binding of dialog_date, the due date, reminder and repeat dialog. */
public final class DialogDateBinding {
   public final View root;
   /**
    * Container of the first page.
    */
   public final View firstLo;
   /**
    * Calendar used to pick the due date.
    */
   public final StCalendarView calendarView;
   public final View dueDateDeleteBtn;
   public final TextImageView reminderTiv;
   public final View reminderDeleteBtn;
   public final TextImageView repeatTiv;
   public final View repeatDeleteBtn;
   public final View saveBtn;
   /**
    * Binding of the repeat-type page, whose lookups start at the repeatTypeLo view.
    */
   public final RepeatTypeBinding repeatTypeLo;
   /**
    * Binding of the customized-repeat page, whose lookups start at the customizedLo view.
    */
   public final CustomizedBinding customizedLo;

   /**
    * findViewById returns null for an id not found under root, so a missing view leaves its field
    * null rather than failing here.
    */
   private DialogDateBinding(View root) {
      this.root = root;
      this.firstLo = root.findViewById(R.id.firstLo);
      this.calendarView = root.findViewById(R.id.calendarView);
      this.dueDateDeleteBtn = root.findViewById(R.id.dueDateDeleteBtn);
      this.reminderTiv = root.findViewById(R.id.reminderTiv);
      this.reminderDeleteBtn = root.findViewById(R.id.reminderDeleteBtn);
      this.repeatTiv = root.findViewById(R.id.repeatTiv);
      this.repeatDeleteBtn = root.findViewById(R.id.repeatDeleteBtn);
      this.saveBtn = root.findViewById(R.id.saveBtn);
      // Nested lookups start at each page's root, so those ids are found inside that page only. If
      // repeatTypeLo or customizedLo is absent, the nested constructor fails on a null root.
      this.repeatTypeLo = new RepeatTypeBinding(root.findViewById(R.id.repeatTypeLo));
      this.customizedLo = new CustomizedBinding(root.findViewById(R.id.customizedLo));
   }

   public View getRoot() {
      return root;
   }

   /**
    * Following LayoutInflater, when attachToParent is true the returned view is parent itself.
    * Root is then the parent, and the lookups search the whole parent.
    */
   public static DialogDateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return new DialogDateBinding(inflater.inflate(R.layout.dialog_date, parent, attachToParent));
   }

   /** The repeat-type page. */
   public static final class RepeatTypeBinding {
      public final View root;
      public final RecyclerView repeatTypeRv;
      public final View ignoreExpiredIb;
      public final CompoundButton ignoreExpiredSw;
      public final View backToFirstIb;
      public final View customBtnLo;
      public final TextView customBtnTxt;
      public final ImageView customMoreIv;
      public final TextView repeatDescriptionTxt;

      /**
       * Built with the page's own view, so only views inside the repeat-type page are found.
       */
      RepeatTypeBinding(View root) {
         this.root = root;
         this.repeatTypeRv = root.findViewById(R.id.repeatTypeRv);
         this.ignoreExpiredIb = root.findViewById(R.id.ignoreExpiredIb);
         this.ignoreExpiredSw = root.findViewById(R.id.ignoreExpiredSw);
         this.backToFirstIb = root.findViewById(R.id.backToFirstIb);
         this.customBtnLo = root.findViewById(R.id.customBtnLo);
         this.customBtnTxt = root.findViewById(R.id.customBtnTxt);
         this.customMoreIv = root.findViewById(R.id.customMoreIv);
         this.repeatDescriptionTxt = root.findViewById(R.id.repeatDescriptionTxt);
      }
   }

   /** The customized-repeat page. */
   public static final class CustomizedBinding {
      public final View root;
      public final RecyclerView dayRv;
      public final TextView frequencyTitleTxt;
      public final View backToRepeatTypeIb;
      public final TextView frequencyTxt;
      public final Divider divider2;
      public final Divider divider3;
      public final TextView customDescriptionTxt;

      /**
       * Built with the page's own view, so only views inside the customized-repeat page are found.
       */
      CustomizedBinding(View root) {
         this.root = root;
         this.dayRv = root.findViewById(R.id.dayRv);
         this.frequencyTitleTxt = root.findViewById(R.id.frequencyTitleTxt);
         this.backToRepeatTypeIb = root.findViewById(R.id.backToRepeatTypeIb);
         this.frequencyTxt = root.findViewById(R.id.frequencyTxt);
         // Each divider is wrapped, so its view is reached as divider2.root or divider3.root.
         this.divider2 = new Divider(root.findViewById(R.id.divider2));
         this.divider3 = new Divider(root.findViewById(R.id.divider3));
         this.customDescriptionTxt = root.findViewById(R.id.customDescriptionTxt);
      }
   }

   /** A divider line. */
   public static final class Divider {
      public final View root;

      Divider(View root) {
         this.root = root;
      }
   }
}
