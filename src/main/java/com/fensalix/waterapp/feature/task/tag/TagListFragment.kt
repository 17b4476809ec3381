/*
 * Shows the tag list as a RecyclerView between a Compose header and a Compose footer, and shares
 * its view model with the parent fragment. Item lists from the view model go to the adapter while
 * the view is alive, and an empty list shows a placeholder. Row checks update the view model's
 * state, and the edit action opens the tag detail screen in partial mode.
 */
package com.fensalix.waterapp.feature.task.tag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensalix.waterapp.analytics.task.TaskEditAnalyzer
import com.fensalix.waterapp.core.base.BaseFragment
import com.fensalix.waterapp.core.base.collectIn
import com.fensalix.waterapp.core.base.viewLifecycle
import com.fensalix.waterapp.domain.Tag
import com.fensalix.waterapp.feature.task.R
import com.fensalix.waterapp.feature.task.databinding.FragmentTagListBinding
import com.fensalix.waterapp.core.R as CoreR
import kotlin.LazyThreadSafetyMode
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import shared.ActionButton
import shared.AppTheme
import shared.BaseViewModel
import shared.ItemActions
import shared.ItemSpacingDecoration
import com.fensalix.waterapp.feature.task.tag.SettingsProvider
import shared.TagListViewModel
import shared.isVisible
import shared.safeNavigate
import shared.show

internal class TagListFragment : BaseFragment() {
    private var binding: FragmentTagListBinding by viewLifecycle()

    // Shares the view model of the parent fragment
    private val viewModel: TagListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // requireParentFragment throws if this fragment has no parent, so the first read must
        // happen after attachment.
        val viewModel = getViewModel(
            owner = { ViewModelOwner.from(requireParentFragment()) },
            clazz = TagListViewModel::class,
        )
        if (viewModel is BaseViewModel) {
            registerViewModel(viewModel)
        }
        viewModel
    }

    /**
     * The first read resolves the instance from Koin, and later reads reuse it.
     */
    private val settings: SettingsProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<SettingsProvider>()
    }
    private val analyzer: TaskEditAnalyzer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<TaskEditAnalyzer>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentTagListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The local lets the lambdas below capture this view's binding rather than reading the
        // property later.
        val binding = this.binding
        super.onViewCreated(view, savedInstanceState)

        binding.header.setContent {
            AppTheme {
                TagListHeader(this@TagListFragment)
            }
        }

        binding.emptyPlaceholder.show(
            icon = com.fensalix.waterapp.R.drawable.placeholder_tag,
            title = getString(CoreR.string.taglist_empty_placeholder),
            description = getString(CoreR.string.taglist_empty_hint),
        )
        with(binding.recycler) {
            adapter = TagListAdapter(
                ItemActions(::editTag) { index: Int, isChecked: Boolean ->
                    if (isChecked) {
                        // A check only takes effect from Default, so while one tag is checked,
                        // checking another leaves the state unchanged.
                        if (viewModel.uiState.value is TagListViewModel.UiState.Default) {
                            viewModel.uiState.value = TagListViewModel.UiState.Checked(index)
                        }
                    } else {
                        viewModel.uncheckTag(index)
                    }
                },
                settings.isEnabled(),
            )

            clipToOutline = true
            layoutManager = LinearLayoutManager(requireContext())

            addItemDecoration(
                ItemSpacingDecoration(
                    spacing = (requireContext().resources.displayMetrics.density * 16f).roundToInt(),
                    dividerColor = ContextCompat.getColor(requireContext(), R.color.palette_gray),
                )
            )
        }
        binding.footer.setContent {
            // collectAsState recomposes the footer whenever isEditing changes, so the add button
            // hides during editing and shows again afterwards.
            if (!viewModel.isEditing.collectAsState().value) {
                ActionButton(stringResource(R.string.tag_add)) {
                    viewModel.addTag()
                }
            }
        }

        // Collection is bound to viewLifecycleOwner, so it stops when the view is destroyed.
        viewModel.items
            .onEach { items ->
                (binding.recycler.adapter as TagListAdapter).submitList(items)
                binding.emptyPlaceholder.isVisible = items.isEmpty()
            }
            .collectIn(viewLifecycleOwner)
    }

    private fun editTag(tag: Tag) {
        // The tag is selected in the shared view model before navigation starts.
        viewModel.selectTag(tag)

        val controller = navController()
        val args = Bundle()
        args.putBoolean("is_partial_mode", true)
        controller.safeNavigate(R.id.action_taskSettingFragment_to_tagDetailFragment, args)
    }
}
