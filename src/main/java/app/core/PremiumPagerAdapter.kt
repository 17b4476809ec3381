/*
 * The adapter behind the premium ViewPager2. Each position picks the Feature with that ordinal,
 * looks up its title and description string ids in a fixed map, and sets them on the inflated
 * card.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensalix.waterapp.R
import com.fensalix.waterapp.feature.payment.Feature

/**
 * The premium feature cards, one page per Feature in its order, each with a title and a description.
 */
class PremiumPagerAdapter : RecyclerView.Adapter<PremiumPagerAdapter.CardHolder>() {
    /**
     * getValue throws NoSuchElementException for a Feature with no entry here, so every Feature
     * value needs a pair in this map.
     */
    private val cards = mapOf(
        Feature.Repeat to (R.string.repeattask_premium_card_title to R.string.repeattask_premium_card_context),
        Feature.Account to (R.string.account_premium_card_title to R.string.account_premium_card_context),
        Feature.Tag to (R.string.tag_premium_card_title to R.string.tag_premium_card_context),
        Feature.Notes to (R.string.notes_premium_card_title to R.string.notes_premium_card_context),
        Feature.Theme to (R.string.location_premium_card_title to R.string.location_premium_card_context)
    )

    /**
     * The page count follows the enum, not the map, so positions 0 to size-1 match
     * Feature.values() by ordinal; PremiumPageChangeCallback reduces positions modulo this count.
     */
    override fun getItemCount(): Int = Feature.values().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder =
        CardHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_premium_card, parent, false))

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        // For example, position 2 binds Feature.values()[2], the third constant declared, and
        // destructures its pair into title and description ids.
        val (title, context) = cards.getValue(Feature.values()[position])
        holder.itemView.findViewById<TextView>(R.id.cardTitleTxt)!!.setText(title)
        holder.itemView.findViewById<TextView>(R.id.cardContextTxt)!!.setText(context)
    }

    class CardHolder(view: View) : RecyclerView.ViewHolder(view)
}
