/*
 * Shows one ring for each entry in colors, which starts empty and is filled by callers;
 * selectedColor marks the checked ring. A tap stores its colour as selected, rebinds every row so
 * the previous ring unchecks, and then passes the colour to onColorClick.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.ui.TagRingCheckBox;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The colours a tag can take, one ring each; a tap selects that colour and reports it.
 */
public final class TagColorAdapter extends RecyclerView.Adapter<TagColorAdapter.ColorViewHolder> {
   public final Context context;
   public final Function1<TagColor, Unit> onColorClick;
   public final ArrayList<TagColor> colors = new ArrayList<>();
   /**
    * Null until it is set or a ring is tapped; while it is null, no ring is checked.
    */
   public TagColor selectedColor;

   public TagColorAdapter(Context context, Function1<TagColor, Unit> onColorClick) {
      this.context = context;
      this.onColorClick = onColorClick;
   }

   @Override
   public int getItemCount() {
      return this.colors.size();
   }

   @Override
   public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ColorViewHolder((TagRingCheckBox) LayoutInflater.from(this.context).inflate(R.layout.item_tag_color, parent, false));
   }

   @Override
   public void onBindViewHolder(ColorViewHolder holder, int position) {
      TagColor color = this.colors.get(position);
      holder.ring.setColor(color.argb);
      // Reference comparison is enough here because TagColor is an enum, so each colour has
      // exactly one instance.
      holder.ring.setChecked(color == this.selectedColor);
      holder.ring.setOnClickListener(view -> {
         this.selectedColor = color;
         // A full refresh is used because the position of the previously checked row is not
         // tracked.
         this.notifyDataSetChanged();
         this.onColorClick.invoke(color);
      });
   }

   /** Holds the ring of one colour. */
   public static final class ColorViewHolder extends RecyclerView.ViewHolder {
      public final TagRingCheckBox ring;

      public ColorViewHolder(TagRingCheckBox ring) {
         super(ring);
         this.ring = ring;
      }
   }
}
