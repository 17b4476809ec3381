/*
 * Takes each new list of tags, replaces the adapter's contents with it, and then asks the adapter
 * to rebind every row.
 */
package app.core;

import com.fensalix.waterapp.data.db.entity.Tag;
import com.fensalix.waterapp.feature.tag.TagListFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the active tags in the tag list.
 */
public final class TagListTagsObserver extends Lambda<Unit> implements Function1<List<Tag>, Unit> {
   public final TagListFragment fragment;

   public TagListTagsObserver(TagListFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Unit invoke(List<Tag> tags) {
      // Clearing first means a repeated or empty list replaces what is shown rather than being
      // appended to it.
      this.fragment.adapter.tagList.clear();
      this.fragment.adapter.tagList.addAll(tags);
      this.fragment.adapter.notifyDataSetChanged();
      return Unit.INSTANCE;
   }
}
