/*
 * Shows an onboarding walkthrough as swipeable ViewPager2 pages whose texts depend on the
 * fromLegacy argument. onViewCreated builds the page list, hands it to PagesAdapter and registers
 * a callback that recolors the root, the next button and the skip button to match the selected
 * page. The next button advances one page, and on the last item it calls proceed, as the skip
 * button always does. proceed stores walkthroughDone in the DataStore and only then calls q on
 * navController.
 */
package com.fensalix.waterapp.app.entry

import android.animation.Animator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fensalix.waterapp.R
import com.fensalix.waterapp.core.base.BackAwareBaseFragment
import com.fensalix.waterapp.core.base.viewLifecycle
import com.fensalix.waterapp.databinding.FragmentWalkThroughBinding
import com.fensalix.waterapp.databinding.ItemWalkthroughPageBinding
import common.PreferenceKeys
import common.WalkThroughFragmentArgs
import common.dataStore
import common.getColorCompat
import kotlinx.coroutines.launch

class WalkThroughFragment : BackAwareBaseFragment() {
    private var binding: FragmentWalkThroughBinding by viewLifecycle()
    /**
     * Read once on first access. The classLoader is set on the bundle before the flag is read, and
     * a missing "fromLegacy" key falls back to false.
     */
    private val argsLazy = lazy {
        val bundle = requireArguments()
        bundle.classLoader = WalkThroughFragmentArgs::class.java.classLoader
        WalkThroughFragmentArgs(if (bundle.containsKey("fromLegacy")) bundle.getBoolean("fromLegacy") else false)
    }
    private val isFromLegacy get() = argsLazy.value.fromLegacy

    private val activeAnimators = hashSetOf<Animator>()
    private val shownPageIds = hashSetOf<Int>()

    /**
     * Empty body, so this screen takes no action of its own on a back press.
     */
    override fun handleBack() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWalkThroughBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // List index matches pager position for these three entries. Each title and content picks
        // the v2 string when isFromLegacy is true.
        val pages = listOf(
            WalkthroughPage(
                lottieResId = R.raw.walkthrough_page1,
                title = getString(if (isFromLegacy) R.string.walkthrough_v2_page_1_title else R.string.walkthrough_page_1_title),
                content = getString(if (isFromLegacy) R.string.walkthrough_v2_page_1_content else R.string.walkthrough_page_1_content),
                backgroundColor = getColorCompat(R.color.lightAquaBlue),
                textColor = getColorCompat(R.color.deepBlue),
            ),
            WalkthroughPage(
                lottieResId = R.raw.walkthrough_page2,
                title = getString(if (isFromLegacy) R.string.walkthrough_v2_page_2_title else R.string.walkthrough_page_2_title),
                content = getString(if (isFromLegacy) R.string.walkthrough_v2_page_2_content else R.string.walkthrough_page_2_content),
                backgroundColor = getColorCompat(R.color.lightYellow),
                textColor = getColorCompat(R.color.lightAquaBlue),
            ),
            WalkthroughPage(
                lottieResId = R.raw.walkthrough_page3,
                title = getString(if (isFromLegacy) R.string.walkthrough_v2_page_3_title else R.string.walkthrough_page_3_title),
                content = getString(if (isFromLegacy) R.string.walkthrough_v2_page_3_content else R.string.walkthrough_page_3_content),
                backgroundColor = Color.parseColor("#E8EFFF"),
                textColor = getColorCompat(R.color.deepBlue)
            ),
        )

        binding.pager.adapter = PagesAdapter(pages)
        binding.pager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // getOrNull skips positions past the list. For the extra non-legacy page at
                // position 3, the colors of page 3 stay in place.
                pages.getOrNull(position)?.also { page ->
                    binding.root.setBackgroundColor(page.backgroundColor)
                    binding.nextButton.setColorFilter(page.textColor)
                    binding.skipButton.setTextColor(page.textColor)
                }
            }
        })
        // Attached after the adapter is set, so the indicator can take its page count from the
        // pager.
        binding.indicator.setViewPager(binding.pager)

        binding.nextButton.setOnClickListener {
            // Compares the next index with the item count. Non-legacy has 4 items: at item 2, 3 <
            // 4 moves to item 3, and at item 3, 4 < 4 fails and proceed runs. Legacy has 3 items,
            // so item 2 already proceeds. With no adapter the count is 0 and proceed runs.
            if (binding.pager.currentItem.inc() < (binding.pager.adapter?.itemCount ?: 0)) {
                binding.pager.currentItem = binding.pager.currentItem.inc()
            } else {
                proceed()
            }
        }

        binding.skipButton.setOnClickListener {
            proceed()
        }
    }

    // Marks the walkthrough as done, then leaves this screen.
    private fun proceed() {
        // edit suspends until the write finishes, so q is only called once the flag is stored.
        // Each tap starts its own coroutine.
        fragmentScope.launch {
            requireContext().dataStore.edit { it[PreferenceKeys.walkthroughDone] = true }
            navController.q()
        }
    }

    /**
     * One entry per shown page, holding the animation resource, the resolved texts and the two
     * colors applied by the pager callback and the adapter.
     */
    private data class WalkthroughPage(
        val lottieResId: Int,
        val title: String,
        val content: String,
        val backgroundColor: Int,
        val textColor: Int
    )

    private inner class PagesAdapter(private val pages: List<WalkthroughPage>) : RecyclerView.Adapter<PageViewHolder>() {
        // Users not coming from the legacy app get one extra, empty page at the end.
        override fun getItemCount(): Int = pages.size + if (!isFromLegacy) 1 else 0

        // The extra page has its own view type, so its holder is never one that showed a page.
        override fun getItemViewType(position: Int): Int = if (position >= pages.size) 1 else 0

        /**
         * The same layout serves both view types. Only content binding tells them apart.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            val binding = ItemWalkthroughPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PageViewHolder(binding)
        }

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            // The extra page is left as inflated, with no animation, text or colors set.
            if (position >= pages.size) return
            val page = pages[position]
            // Tags the page root with its data, so code that holds the view can find which page it
            // shows.
            holder.binding.root.tag = page
            holder.binding.root.setBackgroundColor(page.backgroundColor)
            holder.binding.lottie.apply {
                setAnimation(page.lottieResId)
            }
            holder.binding.title.apply {
                setText(page.title)
                setTextColor(page.textColor)
            }
            holder.binding.content.apply {
                setText(page.content)
                setTextColor(page.textColor)
            }
        }
    }

    /**
     * Keeps the item binding so onBindViewHolder can reach the lottie, title and content views
     * without looking them up.
     */
    private class PageViewHolder(
        val binding: ItemWalkthroughPageBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
