/*
 * Splits a tag list into pages of up to eight tags, each shown as a four-column grid, and lets the
 * user pick tags by tapping them. setTags builds every page's GridView up front, and the pager
 * only attaches and detaches those prebuilt views, or a hint layout when there are no tags. All
 * grid adapters share the outer selectedTags set, so a selection survives paging. Each tap is
 * reported through the optional TagSelectionListener.
 */
package app.core

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.fensalix.waterapp.R
import com.fensalix.waterapp.data.db.entity.Tag
import com.fensalix.waterapp.ui.TagRingCheckBox

class TagPagerAdapter(val context: Context, val multiSelect: Boolean, val listener: TagSelectionListener?) : PagerAdapter() {

    var pageCount: Int = 0
    val tagList: ArrayList<Tag> = ArrayList()
    /**
     * Shared by every page's GridAdapter. Membership relies on Tag's equals and hashCode, and
     * setTags does not clear it, so selections persist across reloads.
     */
    val selectedTags: HashSet<Tag> = HashSet()
    val gridViews: ArrayList<GridView> = ArrayList()

    fun setTags(list: List<Tag>) {
        var tagPosition: Int
        tagList.clear()
        tagList.addAll(list)
        val listCount = tagList.size
        // Ceiling division by eight: 17 tags give 2 + 1 = 3 pages, the last holding one tag, and
        // an empty list gives 0 pages.
        pageCount = listCount / 8 + (if (listCount % 8 == 0) 0 else 1)
        gridViews.clear()

        for (currentPage in 0 until pageCount) {
            val gridView = GridView(context)
            gridView.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            gridView.setGravity(Gravity.CENTER_HORIZONTAL)
            val currentPageTagPosition = 8 * currentPage
            val nextPageTagPosition = currentPageTagPosition + 8
            tagPosition = currentPageTagPosition
            val tagInPageList = ArrayList<Tag>()
            // Stops at the page's end or the list's end, whichever comes first, so the final page
            // may hold fewer than eight tags.
            while (tagPosition < nextPageTagPosition && tagPosition < listCount) {
                tagInPageList.add(tagList[tagPosition])
                tagPosition += 1
            }
            // Four columns with at most eight tags gives each page up to two rows.
            gridView.setNumColumns(4)
            val gridAdapter = GridAdapter(tagInPageList)
            gridView.setAdapter(gridAdapter)
            gridViews.add(gridView)
            gridAdapter.notifyDataSetChanged()
        }
        // Goes through the override below, which refreshes each grid's adapter before the pager
        // itself.
        notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        // With no tags there are no grids, yet one page is reported so instantiateItem can show
        // the empty hint layout.
        if (tagList.isEmpty()) {
            return 1
        } else {
            return gridViews.size
        }
    }

    // pages are always rebuilt when the data changes
    override fun getItemPosition(obj: Any): Int {
        return -2
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (tagList.isEmpty()) {
            val noTagHintLayout = LayoutInflater.from(context).inflate(R.layout.item_tag_pager_empty, container, false)
            container.addView(noTagHintLayout)
            return noTagHintLayout
        } else {
            // Returns the prebuilt grid instead of creating one; this same object is what
            // isViewFromObject later compares against.
            val gridView = gridViews.get(position)
            container.addView(gridView)
            return gridView
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun notifyDataSetChanged() {
        gridViews.forEach { gridView -> (gridView.adapter as GridAdapter).notifyDataSetChanged() }
        super.notifyDataSetChanged()
    }

    inner class GridAdapter(val tags: List<Tag>) : BaseAdapter() {

        override fun getCount(): Int {
            return tags.size
        }

        override fun getItem(position: Int): Any {
            return tags.get(position)
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val viewHolder: TagViewHolder
            val tag = tags.get(position)
            if (convertView == null) {
                val inflatedLayoutView = LayoutInflater.from(context).inflate(R.layout.item_tag_pager, parent, false)
                viewHolder = TagViewHolder(inflatedLayoutView)
            } else {
                viewHolder = TagViewHolder(convertView)
            }

            // Every field is rebound on each call because a recycled convertView may have shown
            // another tag.
            viewHolder.nameView.setText(tag.name)
            viewHolder.checkBox.setColor(tag.tagColor.argb)
            viewHolder.checkBox.setChecked(selectedTags.contains(tag))

            // The listener is reattached on each bind so its captured tag always matches this
            // position.
            viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Multi-select toggles the tapped tag, while single-select replaces the whole
                    // set with it. Either way the per-tag callback fires before
                    // onSelectionChanged, which receives the live shared set.
                    if (multiSelect) {
                        if (selectedTags.contains(tag)) {
                            selectedTags.remove(tag)
                            if (listener != null) {
                                listener.onTagDeselected(tag)
                            }

                            if (listener != null) {
                                listener.onSelectionChanged(selectedTags)
                            }
                        } else {
                            selectedTags.add(tag)
                            if (listener != null) {
                                listener.onTagSelected(tag)
                            }

                            if (listener != null) {
                                listener.onSelectionChanged(selectedTags)
                            }
                        }
                    } else {
                        selectedTags.clear()
                        selectedTags.add(tag)
                        if (listener != null) {
                            listener.onTagSelected(tag)
                        }

                        if (listener != null) {
                            listener.onSelectionChanged(selectedTags)
                        }
                    }
                    // Rebinding this grid redraws its checkboxes from selectedTags.
                    this@GridAdapter.notifyDataSetChanged()
                }
            })

            return viewHolder.itemView
        }
    }

    /**
     * The non-null assertions fail at construction if the inflated layout lacks either id.
     */
    class TagViewHolder(val itemView: View) {

        var checkBox: TagRingCheckBox
        var nameView: TextView

        init {
            checkBox = itemView.findViewById<TagRingCheckBox>(R.id.tagCkbx)!!
            nameView = itemView.findViewById<TextView>(R.id.tagNameTxt)!!
        }
    }

    interface TagSelectionListener {

        fun onSelectionChanged(tags: Set<Tag>)

        fun onTagDeselected(tag: Tag)

        fun onTagSelected(tag: Tag)
    }
}
