/*
 * Shows a task filter screen that animates in on resume and out on pause, and links its date,
 * importance and tag controls to a shared TaskFilterViewModel. Taps and changes in the views push
 * selections into the view model, and LiveData observers push task counts, importance levels and
 * tag selection back into the views. Tag data goes from viewModel.tags into TagPagerAdapter, and
 * updateSelectedTags then copies the tag ids in groupData onto the adapter's selectedTags. Because
 * tagPagerAdapter is lateinit and set in onActivityCreated, the observers and tag callbacks depend
 * on that method having run first.
 */
package com.fensalix.waterapp.feature.task.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.mvvm.BaseFragment
import com.fensalix.waterapp.data.db.entity.Tag
import app.core.Analytics
import app.core.NullSafeObserver
import app.core.TagPagerAdapter
import app.core.TaskFilterViewModel
import kotlinx.android.synthetic.main.fragment_task_filter.*
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TaskFilterFragment : BaseFragment() {
    override fun onResume() {
        super.onResume()
        // The isShown flag makes the entrance play once per show, so a second resume without a
        // pause in between does not replay it.
        if(!isShown){
            isShown = true

            filterLo.visibility = View.VISIBLE
            val alphaAanimation = AlphaAnimation(0f, 1f)
            alphaAanimation.duration = 300
            filterLo.startAnimation(alphaAanimation)

            val animations = ArrayList<Animation>()
            // Each of the three cards fades in while sliding down from 30dp above its place.
            // startOffset staggers them by 50ms each (i=1 waits 50ms, i=3 waits 150ms), and each
            // lasts 300ms, so the last card settles at 450ms.
            for(i in 1..3) {
                val animationSet = AnimationSet(true)
                val alpha = AlphaAnimation(0f, 1f)
                // Multiplying density by 30 converts 30dp to pixels, so on a 3.0-density screen
                // the start offset is -90px.
                val translate = TranslateAnimation(0f, 0f, -context!!.resources.getDisplayMetrics().density*30f, 0f)
                animationSet.addAnimation(alpha)
                animationSet.addAnimation(translate)
                animationSet.duration = 300
                animationSet.startOffset = 50L*i
                animations.add(animationSet)

                if(i==3){
                    animationSet.setAnimationListener(object : Animation.AnimationListener{
                        override fun onAnimationRepeat(p0: Animation?) {}

                        override fun onAnimationStart(p0: Animation?) {}

                        override fun onAnimationEnd(p0: Animation?) {}
                    })
                }
            }
            // setAnimation only attaches each set to its card. The loop below starts them all
            // together, so every startOffset counts from the same moment.
            filterDateCard.setAnimation(animations[0])
            filterImportanceCard.setAnimation(animations[1])
            filterTagCard.setAnimation(animations[2])
            for(a in animations){
                a.start()
            }
            
        }
    }

    override fun onPause() {
        super.onPause()
        if(isShown){
            isShown = false
            val alphaAanimation = AlphaAnimation(1f, 0f)
            alphaAanimation.duration = 300
            filterLo.startAnimation(alphaAanimation)
            filterLo.visibility = View.INVISIBLE

            val anim = AnimationSet(true)
            val fadeOut = AlphaAnimation(1f,  0f)
            // The card group fades out while moving up by the same 30dp, speeding up because of
            // the AccelerateInterpolator.
            val moveDown = TranslateAnimation(0f, 0f, 0f, -context!!.resources.getDisplayMetrics().density*30f)
            anim.addAnimation(fadeOut)
            anim.addAnimation(moveDown)
            anim.duration = 300
            anim.interpolator = AccelerateInterpolator()
            filterCardOutsideLo.setAnimation(anim)

            // The close is logged only when a pause actually hides a filter that was shown.
            Analytics.log(Analytics.Event.CLOSE_TASK_FILTER)
        }
    }

    /**
     * This flag is true from the resume that plays the entrance until the next pause.
     */
    private var isShown = false
    private lateinit var tagPagerAdapter: TagPagerAdapter

    /**
     * Koin's sharedViewModel scopes this to the host activity, so other screens in that activity
     * see the same filter state.
     */
    private val viewModel: TaskFilterViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_task_filter, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tapping outside the card marks the filter hidden in the view model and then pops this
        // destination.
        filterCardOutsideLo.setOnClickListener { viewModel.hide(); findNavController().navigateUp() }
        filterAllTiv.setOnClickListener { viewModel.selectAll() }
        filterTodayTiv.setOnClickListener { viewModel.selectToday() }
        filterUpcomingTiv.setOnClickListener { viewModel.selectUpcoming() }
        filterUnscheduledTiv.setOnClickListener { viewModel.selectUnscheduled() }
        filterImportanceView.setOnChangeListener { viewModel.importance.value = it }
        filterImportanceSelectAllTxt.setOnClickListener { viewModel.selectAllImportances() }
        filterTagSelectAllTxt.setOnClickListener { viewModel.selectAllTags() }

        val tagListener = object : TagPagerAdapter.TagSelectionListener {
                // The adapter has already toggled the tapped tag in selectedTags.
                override fun onSelectionChanged(tags: Set<Tag>) {
                    viewModel.selectTags(tags)
                }
                override fun onTagDeselected(tag: Tag) {}
                override fun onTagSelected(tag: Tag) {}
                // When the tag list is empty, the pager is one row tall plus two category margins.
                // Otherwise it is pageNum rows, so with a 100px row and 3 pages it becomes 300px.
                fun onTagNumChange(tagNum: Int, pageNum: Int) {
                    val wrapContentHeight = requireContext().resources.getDimensionPixelSize(
                        R.dimen.tagLayoutHeight_one_row) + 2*requireContext().resources.getDimensionPixelSize(
                        R.dimen.tagCategoryMargin)
                    if(tagPagerAdapter.tagList.isEmpty()){
                        filterTagPager.layoutParams.height = wrapContentHeight
                    } else
                        filterTagPager.layoutParams.height = pageNum*requireContext().resources.getDimensionPixelSize(R.dimen.tagLayoutHeight_one_row)
                    filterTagPager.requestLayout()
                }
            }
        tagPagerAdapter = TagPagerAdapter(context!!, true, tagListener)

        filterTagPager.adapter = tagPagerAdapter
        // On each tag update the adapter takes the new list, the pager is resized and the
        // selection is reapplied. The !! requires groupData to already hold a value when tags
        // arrive.
        viewModel.tags.observe(viewLifecycleOwner, NullSafeObserver{
            tagPagerAdapter.setTags(it)
            tagListener.onTagNumChange(it.size, tagPagerAdapter.pageCount)
            updateSelectedTags(viewModel.groupData.value!!)
        })

        // Each filter change reapplies both the tag selection and the importance set.
        viewModel.groupData.observe(viewLifecycleOwner, NullSafeObserver{
            updateSelectedTags(it)
            filterImportanceView.selectedSet = it.importanceLevels
        })
        // The counts are still delivered even though their observers are added after refresh,
        // because LiveData hands its latest value to an observer when it is added.
        viewModel.refresh()

        viewModel.allTaskCount.observe(viewLifecycleOwner, NullSafeObserver{
            filterAllTiv.count = it
        })
        viewModel.todayTaskCount.observe(viewLifecycleOwner, NullSafeObserver{
            filterTodayTiv.count = it
        })
        viewModel.upcomingTaskCount.observe(viewLifecycleOwner, NullSafeObserver{
            filterUpcomingTiv.count = it
        })
        viewModel.unscheduledTaskCount.observe(viewLifecycleOwner, NullSafeObserver{
            filterUnscheduledTiv.count = it
        })
    }

    // Mirrors the filter's tag selection in the tag pager
    private fun updateSelectedTags(filter: TaskFilter) {
        // Only tags present in tagList can be selected, so an id with no matching tag is ignored.
        if (!filter.allTagsSelected) {
            val ids = filter.tagIds

            // In single-select mode, more than one id throws. Otherwise the first matching tag
            // replaces the selection, so ids {7} with tag 7 in the list gives {tag 7}. When
            // nothing matches, the previous selection stays.
            if (!tagPagerAdapter.multiSelect) {
                if (ids.size > 1) {
                    throw IllegalStateException("Multiple selection is not supported here.")
                }

                tagPagerAdapter.tagList.firstOrNull { tag ->
                    ids.contains(tag.id)
                }
                    ?.let {
                        tagPagerAdapter.selectedTags.clear()
                        tagPagerAdapter.selectedTags.add(it)
                    }
            } else {
                // In multi-select mode the selection is rebuilt from scratch, so an empty id set
                // leaves no tag selected.
                tagPagerAdapter.selectedTags.clear()
                tagPagerAdapter.tagList.forEach { tag ->
                    if (ids.contains(tag.id)) {
                        tagPagerAdapter.selectedTags.add(tag)
                    }
                }
            }

            // Notifying the adapter makes the pager redraw the new selection state.
            tagPagerAdapter.notifyDataSetChanged()
        } else {
            // With all tags selected, every tag is added to the current selection without clearing
            // it first. Single-select mode cannot show this state and throws.
            if (tagPagerAdapter.multiSelect) {
                tagPagerAdapter.selectedTags.addAll(tagPagerAdapter.tagList)

                tagPagerAdapter.notifyDataSetChanged()
            } else {
                throw IllegalStateException("Multiple selection is not supported here.")
            }
        }
    }
}
