/*
 * Shows a bottom sheet with a tag list page and a tag edit page stacked in one view, and slides
 * between them with a translate-and-fade animation. All tag, mode and edit state lives in a
 * TagManagementViewModel shared with the parent fragment, and both pages render from its flows. In
 * task-editing mode, tapping a tag assigns it to the task and closes the sheet; the edit action
 * loads that tag into the editor and moves forward a page. editDepth counts the page switches, and
 * back navigation reads it to choose between returning to the list and hiding the sheet.
 */
package com.fensalix.waterapp.feature.task.tag

import android.annotation.SuppressLint
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fensalix.waterapp.analytics.task.TaskEditAnalyzer
import com.fensalix.waterapp.core.base.BaseBottomSheetFragment
import com.fensalix.waterapp.core.base.launchIn
import com.fensalix.waterapp.core.base.viewLifecycle
import com.fensalix.waterapp.feature.task.R
import com.fensalix.waterapp.feature.task.databinding.FragmentTagManagementBinding
import common.BaseViewModel
import common.GridSpaceDecoration
import common.ItemClickListener
import common.ItemTagColorBinding
import common.LineDividerDecoration
import common.Tag
import common.TagColor
import common.TagListAdapter
import common.TagManagementFragmentArgs
import common.TagManagementViewModel
import common.UserSettings
import common.hideKeyboard
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

public class TagManagementFragment : BaseBottomSheetFragment() {
  /**
   * Goes up by one on each forward switchPage and down by one on each backward one; handleBack2
   * slides back only while it is above zero.
   */
  var editDepth = 0

  private var binding: FragmentTagManagementBinding by viewLifecycle()

  private val userSettings: UserSettings by inject()

  /**
   * Reads "is_partial_mode" from the arguments and defaults to false when the key is absent; when
   * true, back always hides the sheet, whatever page is showing.
   */
  private val isPartialMode: Boolean by lazy {
    val bundle = requireArguments()
    bundle.classLoader = TagManagementFragmentArgs::class.java.classLoader
    if (bundle.containsKey("is_partial_mode")) bundle.getBoolean("is_partial_mode") else false
  }

  /**
   * Scoped to the parent fragment, so both fragments see the same mode and tag state; the lazy is
   * unsynchronized, so its first access must not race across threads.
   */
  val viewModel: TagManagementViewModel by lazy(LazyThreadSafetyMode.NONE) {
    val vm = getViewModel(
      owner = { ViewModelOwner.from(requireParentFragment()) },
      clazz = TagManagementViewModel::class,
    )
    if (vm is BaseViewModel) {
      registerViewModel(vm)
    }
    vm
  }

  private val analyzer: TaskEditAnalyzer by inject()

  override val fillMaxWidth: Boolean
    get() = false

  var tagAdapter: TagColorAdapter? = null

  @SuppressLint("MissingSuperCall")
  override fun handleBack() {
    handleBack2()
  }

  /**
   * True only while the current mode is TaskEditing; TagEditing, Idle and any other mode give
   * false.
   */
  val isEditing: Boolean
    get() {
      viewModel.mode.value.apply {
        if (this is TagManagementViewModel.Mode.TaskEditing) {
          return true
        }
      }

      return false
    }

  /**
   * Outside task-editing mode a tap does nothing; the tag is set in viewModelScope, which is not
   * tied to this fragment's view, so dismissing the parent sheet right after does not cancel it.
   */
  private fun selectTag(tag: Tag) {
    if (isEditing) {
      val viewModel = viewModel
      viewModel.viewModelScope.launch {
        viewModel.setTaskTag(tag)
      }
      parentSheet.dismiss()
    }
  }

  @Composable
  override fun Content() {
    FragmentView(factory = { _, parent ->
      binding = FragmentTagManagementBinding.inflate(layoutInflater, parent)

      val tagList = binding.tagList
      tagList.titleCv.setContent {
        TagListTitle(onBackClick = ::handleBack2)
      }
      tagList.tagRv.apply {
        adapter =
          TagListAdapter(
            ItemClickListener<Tag>(
              { tag -> selectTag(tag) },
              { tag ->
                viewModel.startEdit(tag)
                // Loads the tag into the editor before the page slides in, so the edit fields show
                // its values on arrival.
                switchPage(true, true)
              },
            ),
            userSettings.isDarkMode(),
          )

        clipToOutline = true

        layoutManager = LinearLayoutManager(requireContext())

        // Converts 16dp to pixels; at density 2.75, 16 × 2.75 = 44 px of divider inset.
        val smallSpace = (requireContext().resources.displayMetrics.density * 16f).roundToInt()
        val dividerColor = ContextCompat.getColor(requireContext(), R.color.white_15)
        addItemDecoration(LineDividerDecoration(smallSpace, dividerColor))
      }

      tagList.premiumCv.setContent {
        TagListFooter(viewModel = viewModel)
      }

      viewModel.tags.onEach { tags ->
        (tagList.tagRv.adapter as TagListAdapter).submitList(tags)
      }.launchIn(viewLifecycleOwner)

      val editLo = binding.editLo
      editLo.apply {
        titleCv.setContent {
          TagEditTitle(onBackClick = ::handleBack2)
        }

        doneTiv.setOnClickListener {
          // Saves first, then slides back, which returns editDepth from 1 to 0.
          viewModel.addOrSaveTag()
          switchPage(false, true)
        }

        // Caps names at 50 characters; each change toggles the clear button and passes the text to
        // the view model, as an empty string when it is null.
        nameEdt.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
        nameEdt.doAfterTextChanged {
          clearBtn.isVisible = !it.isNullOrEmpty()
          viewModel.updateTagName(it?.toString().orEmpty())
        }

        clearBtn.setOnClickListener {
          nameEdt.text.clear()
        }

        tagAdapter = TagColorAdapter(
          onColorClick = { viewModel.setEditColor(it) },
          isDarkTheme = userSettings.isDarkMode(),
        )
        colorRv.adapter = tagAdapter
        colorRv.apply {
          // Lays colors out five per row with 24dp gaps, for example 72 px at density 3.
          layoutManager = GridLayoutManager(requireContext(), 5)
          val space = (requireContext().resources.displayMetrics.density * 24f).roundToInt()
          addItemDecoration(GridSpaceDecoration(space))
        }
      }

      viewScope.launch {
        viewModel.checkedColors.collect { colors ->
          (editLo.colorRv.adapter as TagColorAdapter).submitList(colors)
        }
      }

      viewScope.launch {
        viewModel.isPremium.collect { isPremium ->
          tagAdapter?.isPremium = isPremium
          // isPremium is not part of the submitted items, so a new list would not rebind the rows;
          // every row is redrawn so the premium badges follow the flag.
          tagAdapter?.notifyDataSetChanged()
        }
      }

      viewModel.mode.value.apply {
        if (this is TagManagementViewModel.Mode.TagEditing) {
          viewModel.startEdit(tag)
          switchPage(true, false)
        }
      }

      parent
    })
  }

  fun switchPage(
    isForward: Boolean,
    animated: Boolean,
  ) {
    val pv = binding

    editDepth += if (isForward) 1 else -1
    // Slide distance is 100dp, signed by direction; at density 3 a forward switch moves the hiding
    // page to −300 px and starts the showing page at +300 px.
    val width =
      requireContext().resources.displayMetrics.density * 100 * if (isForward) +1 else -1

    val showingPage: View = if (isForward) pv.editLo.root else pv.tagList.root
    val hidingPage: View = if (isForward) pv.tagList.root else pv.editLo.root

    if (isForward) {
      analyzer.logPageStart("setting_tag_color")
    }

    if (animated) {
      // Resets the hiding page to rest so the animation starts from a visible, centered page even
      // if an earlier animation left it offset or faded.
      hidingPage.translationX = 0f
      hidingPage.alpha = 1f
      val pageAnimationTime = 300
      hidingPage
        .animate()
        .translationX(-width)
        .alpha(0f)
        .setDuration(pageAnimationTime.toLong())
        .withEndAction {
          // The hiding page becomes GONE only after it has faded out, while the showing page
          // becomes VISIBLE at the start, so both are drawn during the transition.
          hidingPage.visibility = View.GONE
        }
        .start()

      showingPage.translationX = +width
      showingPage.alpha = 0f
      showingPage
        .animate()
        .translationX(0f)
        .alpha(1f)
        .setDuration(pageAnimationTime.toLong())
        .withStartAction {
          showingPage.visibility = View.VISIBLE
        }
        .start()
    } else {
      showingPage.visibility = View.VISIBLE
      hidingPage.visibility = View.GONE
    }
  }

  /**
   * From the edit page, setting the mode to Idle means later tag taps no longer assign a tag,
   * because isEditing then returns false.
   */
  fun handleBack2() {
    hideKeyboard()
    analyzer.logPageEnd("setting_tag_color")
    if (isPartialMode) {
      hide()
    } else if (editDepth > 0) {
      switchPage(false, true)
      viewModel.mutableMode.value = TagManagementViewModel.Mode.Idle
    } else {
      hide()
    }
  }

  /**
   * Renders each color swatch with a premium badge and a checkmark; the click handler reports the
   * chosen TagColor back to the caller.
   */
  class TagColorAdapter(
    val onColorClick: (TagColor) -> Unit,
    val isDarkTheme: Boolean,
  ) : ListAdapter<CheckedTagColor, TagColorViewHolder>(TagColorDiffCallback()) {
    var isPremium = false

    override fun onBindViewHolder(holder: TagColorViewHolder, position: Int) {
      val item = getItem(position)
      val isPremium = isPremium
      val isDarkTheme = isDarkTheme
      val itemBinding = holder.binding
      itemBinding.colorIv.setImageDrawable(
        item.tagColor.getDrawable(holder.itemView.context, isDarkTheme),
      )
      // Every color except the free ones is marked as premium for non-premium users
      itemBinding.premiumIv.isVisible = !isPremium && when (item.tagColor) {
        TagColor.Basic, TagColor.Classic, TagColor.Default -> false
        else -> true
      }
      // Light theme uses checkIv and dark theme uses checkCircleIv, so at most one check icon
      // shows, and only for the checked color.
      itemBinding.checkIv.isVisible = !isDarkTheme && item.isChecked
      itemBinding.checkCircleIv.isVisible = isDarkTheme && item.isChecked
      holder.itemView.setOnClickListener {
        // Reads the position at click time rather than at bind time, so the current item is used
        // after list changes; clicks are ignored while a row has no adapter position.
        val clickedPosition = holder.bindingAdapterPosition
        if (clickedPosition != RecyclerView.NO_POSITION) {
          onColorClick(getItem(clickedPosition).tagColor)
        }
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagColorViewHolder {
      val itemBinding = ItemTagColorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return TagColorViewHolder(itemBinding)
    }
  }

  class TagColorViewHolder(val binding: ItemTagColorBinding) : RecyclerView.ViewHolder(binding.root)

  /**
   * Pairs a color with whether it is the one selected in the editor.
   */
  data class CheckedTagColor(
    val tagColor: TagColor,
    val isChecked: Boolean,
  )
}
