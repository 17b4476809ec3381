/*
 * Binds a list of items to a RecyclerView of CollectableCardView cards. setItems replaces the
 * backing list in place, so the read-only items view reflects it at once. Each bound card sends
 * its purchase button clicks to onItemSelected with that card's item, and clicks on the card's
 * parent container to onPurchase with no item.
 */
package app.core

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.collectable.CollectableCardView

class CollectableCardAdapter(val context: Context) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  private val _items = mutableListOf<Item>()
  val items: List<Item> = _items

  fun setItems(value: List<Item>) {
    _items.clear()
    _items.addAll(value)
  }

  private val collected: MutableSet<Item> = mutableSetOf()

  var onPurchase: (() -> Unit)? = null
  var onItemSelected: ((item: Item) -> Unit)? = null

  override fun getItemCount(): Int {
    return items.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, idx: Int) {
    // Holders of any other type are left unbound.
    if (holder !is CardViewHolder) return

    // The item is captured per bind, so a recycled card's listeners are replaced with the item of
    // its new position.
    val curr = items[idx]
    (holder.itemView as CollectableCardView).setItem(curr)
    holder.itemView.findViewById<Button>(R.id.collectableCardPurchaseBtn)!!.setOnClickListener {
      onItemSelected?.invoke(curr)
    }

    holder.itemView.findViewById<CardView>(R.id.collectableCardRootLo)!!.parent
      .let { it as ViewGroup }
      .setOnClickListener {
        onPurchase?.invoke()
      }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return CardViewHolder(
      CollectableCardView(context, null).apply {
        layoutParams = FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.WRAP_CONTENT,
          FrameLayout.LayoutParams.MATCH_PARENT
        )
      }
    )
  }

  class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
