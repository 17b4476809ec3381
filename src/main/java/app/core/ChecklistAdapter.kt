/*
 * Shows checklist rows in an order worked out again on every read. shownItems filters items each
 * time, and getItemCount adds one for the trailing add row, which getItemViewType gives type 1 and
 * an empty anonymous holder. Edits go straight into the entities: the title through the text
 * watcher, the tick through the checkbox and removal through the delete button. Each change of
 * order or content rebuilds the whole list with notifyDataSetChanged.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.fensalix.waterapp.R
import com.fensalix.waterapp.data.db.entity.ChecklistEntity

/**
 * The checklist of the task detail: active items, then ticked ones, then a row that adds an item.
 * A removed item stays in items, marked deleted and hidden, so that saving writes its deletion.
 */
class ChecklistAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val items = ArrayList<ChecklistEntity>()

    /** Unticked items, the removed ones included. */
    val activeItems: List<ChecklistEntity>
        get() = items.filter { !it.isChecked }

    val completedItems: List<ChecklistEntity>
        get() = items.filter { it.isChecked }

    /**
     * Adapter positions refer to this list, not to items. For items [A ticked, B, C deleted] it
     * gives [B, A], and the add row sits at position 2.
     */
    private val shownItems: List<ChecklistEntity>
        get() = (activeItems + completedItems).filter { !it.isDeleted }

    override fun getItemCount() = shownItems.size + 1

    override fun getItemViewType(position: Int) = if (position < shownItems.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == 0) {
            ViewHolder(inflater.inflate(R.layout.item_checklist, parent, false))
        } else {
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_checklist_add, parent, false)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ViewHolder) {
            holder.itemView.setOnClickListener {
                // The new item is untitled, and its sort index equals the list size, so it sorts
                // after every existing item.
                items.add(ChecklistEntity(title = "", sortIndex = items.size))
                notifyDataSetChanged()
            }
            return
        }
        val entity = shownItems[position]
        // A recycled holder still carries the previous row's watcher. Removing it first keeps
        // setText, and later typing, from writing into the old entity.
        holder.watcher?.let { holder.editText.removeTextChangedListener(it) }
        holder.editText.setText(entity.title)
        holder.watcher = ChecklistTitleWatcher(holder, entity).also { holder.editText.addTextChangedListener(it) }
        // The old listener is cleared before the bound value is set, so setting isChecked does not
        // fire the previous row's handler.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = entity.isChecked
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            entity.isChecked = isChecked
            holder.itemView.post { notifyDataSetChanged() }
        }
        holder.deleteIb.setOnClickListener {
            entity.isDeleted = true
            // An id of 0 means the row was never stored; the insert turns 0 into a new id. Such an
            // item is dropped outright, while a stored one stays in items with isDeleted set so
            // its deletion can be written.
            if (entity.id == 0L) items.remove(entity)
            notifyDataSetChanged()
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        val editText: EditText = view.findViewById<EditText>(R.id.checklistEdt)!!
        val checkBox: CheckBox = view.findViewById<CheckBox>(R.id.checkbox)!!
        val deleteIb: ImageButton = view.findViewById<ImageButton>(R.id.deleteIb)!!
        var watcher: ChecklistTitleWatcher? = null
    }
}
