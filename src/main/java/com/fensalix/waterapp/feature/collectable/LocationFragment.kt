/*
 * Shows one location's character skins and collectables in two grids, with an unlock progress
 * summary and controls to apply the selection. The view model's location LiveData fills both
 * adapters and loads the location atlas once into a BehaviorSubject. Collectable cells subscribe
 * to that subject, so they draw their frame whenever the atlas arrives, before or after binding.
 * Progress text and bar are recomputed from the adapters' items each time the location or theme
 * emits. During onboarding, a delayed coroutine scrolls to the object section and shows a blocking
 * highlight with a popup; the popup's callback ends the scene.
 */
package com.fensalix.waterapp.feature.collectable

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fensalix.lib.android.showcase.ShowcaseTarget
import com.fensalix.util.atlas.view.AtlasFrameView
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.mvvm.BackAwareBaseFragment
import com.fensalix.waterapp.app.mvvm.BaseFragment
import com.fensalix.waterapp.data.db.entity.LocationWithCollectables
import com.fensalix.waterapp.feature.collectable.character.CharacterView
import com.fensalix.waterapp.ui.LoadingDialogFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import kotlinx.android.synthetic.main.fragment_location.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import kotlin.math.roundToInt

import app.core.EventParams
import app.core.Atlas
import app.core.CharacterSkinPopup
import app.core.Item
import app.core.ItemCharacterBinding
import app.core.ItemCollectableBinding
import app.core.Resource.LocationResource
import app.core.LocationSceneHandler
import app.core.NullSafeObserver
import app.core.OnboardingSceneManager
import app.core.RoundedShape
import app.core.ShowcaseController
import app.core.ScreenUtils
import app.core.setTopMargin

/**
 * Back presses are routed to onBackPressed by the base class, and dismissIb routes its clicks
 * there too.
 */
class LocationFragment : BackAwareBaseFragment() {

    /**
     * All three argument keys must be present, or creating the view model throws
     * IllegalArgumentException. Only location_gid is passed on as the view model's parameter; the
     * other two values are read and discarded.
     */
    private val viewModel: LocationViewModel by viewModel {
        val args = arguments!!
        args.classLoader = LocationFragment::class.java.classLoader
        if (!args.containsKey("location_gid")) {
            throw IllegalArgumentException("Required argument \"location_gid\" is missing and does not have an android:defaultValue")
        }
        val locationGid = args.getLong("location_gid")
        if (!args.containsKey("character_skin_gid")) {
            throw IllegalArgumentException("Required argument \"character_skin_gid\" is missing and does not have an android:defaultValue")
        }
        args.getLong("character_skin_gid")
        if (!args.containsKey("collectable_gid")) {
            throw IllegalArgumentException("Required argument \"collectable_gid\" is missing and does not have an android:defaultValue")
        }
        args.getLong("collectable_gid")
        parametersOf(locationGid)
    }

    private val loadingDialogFragment by lazy { LoadingDialogFragment() }

    /**
     * Assigned only when onboarding has started, so reading it outside that path throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sceneActor: OnboardingSceneManager.Actor

    /**
     * Created once per fragment instance and published as the current ReadCard at construction;
     * onStart republishes it and onStop logs and clears it.
     */
    private val readCard = EventParams.ReadCard().also { EventParams.ReadCard.current = it }

    /**
     * Holds the most recent atlas and replays it to every new subscriber, so cells bound before or
     * after the load both receive it.
     */
    private val behaviorSubject = BehaviorSubject.create<Atlas>()

    private var onboardingJob: Job? = null

    /* Region: UI */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_location, container, false)

    /**
     * While onboarding runs, back is ignored so the scene cannot be left midway.
     */
    override fun onBackPressed() {
        if (OnboardingSceneManager.started) return
        navController.popBackStack()
        requireView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        titleLo.setTopMargin(BaseFragment.topInset)

        dismissIb.setOnClickListener {
            this.onBackPressed()
        }

        locationAf.let {
            // Width is set in raw pixels from the screen size, so the frame view spans the full
            // screen width.
            it.layoutParams = it.layoutParams.apply { width = ScreenUtils.getScreenSize(requireContext()).x }
        }

        viewModel.backgroundColor.observe(viewLifecycleOwner,
            NullSafeObserver {
                scrollLo.setBackgroundColor(it)
            }
        )

        // This observer is bound to the view lifecycle and refreshes both grids. The observers
        // below are bound to the view lifecycle as well.
        viewModel.locationWithCollectables.observe(viewLifecycleOwner, Observer<LocationWithCollectables> {
            // The lists are replaced in place rather than reassigned, because each adapter holds
            // its own list instance.
            characterAdapter.items.clear()
            characterAdapter.items.addAll(it.characters.flatMap { character -> character.skins }.map { skin -> Item.CharacterSkinItem(skin) })
            collectableAdapter.items.clear()
            collectableAdapter.items.addAll(it.colletables.map { collectable -> Item.CollectableItem(collectable) })
            characterAdapter.notifyDataSetChanged()
            collectableAdapter.notifyDataSetChanged()
            // Errors are only printed; on failure the subject never emits and collectable cells
            // keep their previous frame.
            LocationResource(it.location).loadBasicAtlas(requireContext()).subscribe({ atlas -> behaviorSubject.onNext(atlas) }, { e -> e.printStackTrace() })
        })

        // Registered after the grid-filling observer so that, with LiveData dispatching in
        // registration order, updateProgress counts the new items.
        viewModel.locationWithCollectables.observe(viewLifecycleOwner,
            NullSafeObserver {
                updateProgress()
            }
        )

        viewModel.theme.observe(viewLifecycleOwner,
            NullSafeObserver {
                updateProgress()
            }
        )

        viewModel.selectedCharacterSkinGid.observe(viewLifecycleOwner,
            NullSafeObserver {
                characterAdapter.selectedGid = it
                characterAdapter.notifyDataSetChanged()
            }
        )

        viewModel.isUnlocked.observe(viewLifecycleOwner,
            NullSafeObserver {
                // A null isApplied counts as false, so the buttons stay consistent before the
                // other LiveData has a value.
                updateApplyButtons(it, viewModel.isApplied.value == true)
            }
        )

        applyBtn.setOnClickListener {
            // The dialog is dismissed by the isApplied observer once the view model reports a
            // result.
            loadingDialogFragment.show(childFragmentManager, null)
            viewModel.applySelection()
        }

        viewModel.isApplied.observe(viewLifecycleOwner,
            NullSafeObserver {
                // The isAdded check guards against dismissing when the dialog was never shown, for
                // example on the first emission.
                if (loadingDialogFragment.isAdded) loadingDialogFragment.dismiss()
                updateApplyButtons(viewModel.isUnlocked.value == true, it)
            }
        )

        // Columns are the screen width in dp divided by 86; for example 1080 px at density 3 gives
        // 360 dp, and 360 / 86 truncates to 4 columns.
        characterRv.layoutManager = GridLayoutManager(requireContext(), (ScreenUtils.getScreenSize(requireContext()).x.toFloat() / ScreenUtils.getDensity(requireContext()) / 86).toInt())
        characterRv.adapter = characterAdapter

        collectableRv.layoutManager = GridLayoutManager(requireContext(), (ScreenUtils.getScreenSize(requireContext()).x.toFloat() / ScreenUtils.getDensity(requireContext()) / 86).toInt())
        collectableRv.adapter = collectableAdapter

        viewModel.selectedCollectableGid.observe(viewLifecycleOwner,
            NullSafeObserver {
                collectableAdapter.selectedGid = it
                collectableAdapter.notifyDataSetChanged()
            }
        )

        // Everything below runs only during onboarding; normal visits stop here.
        if (!OnboardingSceneManager.started) {
            return
        }

        sceneActor = LocationSceneHandler(this, "LocationActivity")
        OnboardingSceneManager.instance.addActor(sceneActor)

        // The job is kept so onDestroyView can cancel it while it is still in its 1.5 s delay.
        onboardingJob = GlobalScope.launch(Dispatchers.Main) {
            delay(1500L)

            // Highlights the object section once the scroll animation has finished
            val showShowcase: () -> Unit = {
                val targetView = objectLo
                val rect = Rect()
                targetView.getDrawingRect(rect)
                targetView.rootView.findViewById<ViewGroup>(android.R.id.content)!!
                    .offsetDescendantRectToMyCoords(targetView, rect)

                val target = ShowcaseTarget().apply {
                    // The drawing rect starts in objectLo's own coordinates and is translated into
                    // the content view's coordinates so the highlight lines up on screen.
                    this.targetView = targetView
                    bounds.set(rect)
                    // The corner radius is 10 dp converted to pixels.
                    shape = RoundedShape(10 * requireContext().resources.displayMetrics.density)
                    color = ContextCompat.getColor(requireContext(), R.color.highlight_hand)
                    // The Block strategy keeps the highlight up until the popup callback dismisses
                    // it.
                    dismissStrategy = ShowcaseTarget.DismissStrategy.Block
                }
                val showcase = ShowcaseController(target)
                showcase.show(requireActivity())

                CharacterSkinPopup(getString(R.string.onboarding_theme_introduction_1), CharacterSkinPopup.FIRST_SKIN).show(requireActivity(), 0L
                ) {
                    showcase.dismiss()
                    // Leaving the scene is what lets the onboarding manager move on from this
                    // screen.
                    sceneActor.leaveScene("location_detail")
                }
            }

            // scrollY is animated to objectLo's top, so the section is in view before the
            // highlight measures it.
            ObjectAnimator.ofInt(scrollLo, "scrollY", objectLo.y.toInt())
                .apply {
                    duration = 500

                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // Only the end callback matters; the highlight is shown after the
                            // scroll settles so its bounds are measured at the final position.
                            showShowcase()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }
                    })
                }.start()
        }
    }

    override fun onDestroyView() {
        // Cancelling the job stops a pending onboarding sequence from touching views that no
        // longer exist.
        onboardingJob?.cancel()
        // Detaching the adapters ends every Atlas subscription made by their binds. The
        // BehaviorSubject stays open for the next view of this fragment instance.
        characterRv.adapter = null
        collectableRv.adapter = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Restores this fragment's ReadCard when returning from the background, since onStop
        // clears the shared slot.
        EventParams.ReadCard.current = readCard
    }

    override fun onStop() {
        super.onStop()
        val event = readCard
        val bundle = Bundle()
        // The logged amount is the size of readSet at the moment the fragment stops.
        bundle.putInt("card_amount", event.readSet.size)
        analyticsTools.logEvent(event.name, bundle)
        // Cleared so nothing records into this card while the fragment is not started.
        EventParams.ReadCard.current = null
    }
    /* End Region */

    /* Region: Logic */
    @Suppress("UNCHECKED_CAST")
    fun updateProgress() {
        // The cast is unchecked; it holds because the location observer only ever puts
        // CharacterSkinItem into characterAdapter.
        val characterItems = characterAdapter.items as List<Item.CharacterSkinItem>
        val collectableItems = collectableAdapter.items

        var unlockedCharacters = 0
        for (item in characterItems) {
            // A skin counts only when its entity has isDefault set and it is unlocked, while the
            // denominator is every skin in the grid.
            unlockedCharacters += if (item.entity.isDefault && item.isUnlocked()) 1 else 0
        }
        characterSectionTxt.text = getString(R.string.themedetail_banner_characters) + " " + unlockedCharacters + "/" + characterItems.size

        var unlockedCollectables = 0
        for (item in collectableItems) {
            unlockedCollectables += if (item.isUnlocked()) 1 else 0
        }
        val collectableCount = collectableItems.size
        collectableSectionTxt.text = getString(R.string.themedetail_banner_objects) + " " + unlockedCollectables + "/" + collectableCount
        // The objects banner is hidden when the location has no collectables.
        collectableSectionTxt.visibility = if (collectableCount == 0) View.GONE else View.VISIBLE

        val unlockedTotal = unlockedCharacters + unlockedCollectables
        val total = characterItems.size + collectableCount
        progressNumeratorTxt.text = unlockedTotal.toString()
        progressDenominatorTxt.text = " / $total"

        // Guarded against division by zero; for example 3 unlocked of 8 gives 37.5, which
        // roundToInt makes 38.
        val percent = if (total == 0) 0 else (unlockedTotal * 100.0f / total).roundToInt()
        // The running animation is kept in the tag so a new update can cancel it
        if (progress.tag != null) {
            (progress.tag as Animator).cancel()
        }
        val animator = ObjectAnimator.ofInt(progress, "progress", percent)
        animator.duration = 500L
        animator.interpolator = AccelerateDecelerateInterpolator()
        // The start is posted to the main looper, so it runs after the current layout and bind
        // work.
        Handler().post { animator.start() }
        progress.tag = animator
    }

    /**
     * Serves both grids; the view type is chosen per item, so one class renders skins and
     * collectables.
     */
    inner class ItemAdapter(
        private val onItemClick: ((List<Item>, Int) -> Unit)?
    ): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val characterViewType: Int = 1
        private val collectableViewType: Int = 2

        val items = mutableListOf<Item>()

        var selectedGid: Long? = null

        private val disposables: CompositeDisposable = CompositeDisposable()

        init {
            // Stable ids come from each item's gid, so gids are expected to be unique within one
            // adapter's list.
            setHasStableIds(true)
        }

        override fun getItemCount(): Int = items.size

        /**
         * Returns the gid of the item at this position as its stable id.
         */
        override fun getItemId(position: Int): Long = items[position].gid

        /**
         * Anything that is not a CharacterSkinItem, including LocationItem, is drawn with the
         * collectable layout.
         */
        override fun getItemViewType(position: Int): Int = if (items[position] is Item.CharacterSkinItem) characterViewType else collectableViewType

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = (items[position])
            if (holder is CharacterViewHolder) {
                val skinItem = (item as Item.CharacterSkinItem)
                // The "new" label shows only for items that are unlocked but not yet seen.
                holder.isNewTxt.visibility = View.VISIBLE.takeIf { skinItem.isUnlocked() && !skinItem.isSeen() } ?: View.GONE

                if (skinItem.isUnlocked()) {
                    holder.backgroundView.background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = (20 * requireContext().resources.displayMetrics.density).roundToInt().toFloat()
                        setColor(Color.WHITE)

                        // The stroke is 3 dp in pixels and marks the cell whose gid equals
                        // selectedGid; a null selection marks none.
                        if (selectedGid != null && selectedGid == skinItem.gid) setStroke((3 * requireContext().resources.displayMetrics.density).roundToInt(), Color.parseColor("#308FBF"))
                    }

                    holder.bgCircleIv.setImageDrawable(GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(Color.parseColor("#AECEDF"))
                    })

                    holder.characterView.setCharacterSkin(skinItem.entity)
                    holder.characterView.setColorFilter(null)
                    holder.characterView.alpha = 1f
                    holder.characterView.visibility = View.VISIBLE
                } else {
                    holder.backgroundView.background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = (20 * requireContext().resources.displayMetrics.density).roundToInt().toFloat()
                        setColor(Color.parseColor("#1A000000"))
                    }

                    holder.bgCircleIv.setImageDrawable(GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(Color.parseColor("#E1E1E1"))
                    })

                    holder.characterView.setCharacterSkin(skinItem.entity)
                    // Locked skins are still drawn, but tinted and faded to 0.4 alpha as a
                    // silhouette.
                    holder.characterView.setColorFilter(ContextCompat.getColor(requireContext(), R.color.collectable_background))
                    holder.characterView.alpha = 0.4f
                    holder.characterView.visibility = View.VISIBLE
                }
            } else if (holder is CollectableViewHolder) {
                // Removing from the CompositeDisposable also disposes it, so a recycled holder
                // stops receiving frames for its previous item.
                holder.atlasDisposable?.let { disposables.remove(it) }
                holder.isNewTxt.visibility = View.VISIBLE.takeIf { item.isUnlocked() && !item.isSeen() } ?: View.GONE

                if (item.isUnlocked()) {
                    holder.backgroundView.background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = (20 * requireContext().resources.displayMetrics.density).roundToInt().toFloat()
                        setColor(Color.WHITE)

                        if (selectedGid != null && selectedGid == item.gid) setStroke((3 * requireContext().resources.displayMetrics.density).roundToInt(), Color.parseColor("#308FBF"))
                    }

                    holder.bgCircleIv.setImageDrawable(GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(Color.parseColor("#EAD7A6"))
                    })

                    holder.collectableAf.visibility = View.VISIBLE
                    holder.collectableAf.setColorFilter(null)
                    holder.collectableAf.alpha = 1f

                    if (item is Item.CollectableItem) {
                        // With no location loaded yet, no subscription is made and the cell keeps
                        // whatever it last showed.
                        viewModel.locationWithCollectables
                            .value?.let {
                                LocationResource(it.location)
                            }?.let { resource ->
                                disposables.add(
                                    behaviorSubject
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(
                                            { atlas -> holder.collectableAf.setFrameFromAtlas(atlas, resource.entity.prefix + "_item_" + item.gid + "_" + resource.entity.imageScale + "x.png") },
                                            { it.printStackTrace() }
                                        ).also { holder.atlasDisposable = it }
                                )
                            }
                    } else if (item is Item.LocationItem) {
                        // LocationItem cells show a bundled fallback drawable instead of an atlas
                        // frame.
                        ContextCompat.getDrawable(requireContext(), R.drawable.location_fallback)
                            ?.let { drawable ->
                                val bitmap = if (drawable is BitmapDrawable) {
                                    drawable.bitmap
                                } else {
                                    // Non-bitmap drawables are rendered into a new bitmap at their
                                    // intrinsic size, or 1×1 when either dimension is zero or
                                    // negative.
                                    Bitmap.createBitmap(
                                        if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) drawable.intrinsicWidth else 1,
                                        if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1,
                                        Bitmap.Config.ARGB_8888
                                    ).also {
                                        val canvas = Canvas(it)
                                        drawable.setBounds(0, 0, canvas.width, canvas.height)
                                        drawable.draw(canvas)
                                    }
                                }

                                holder.collectableAf.setBitmap(bitmap)
                            }
                    }
                } else {
                    holder.backgroundView.background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = (20 * requireContext().resources.displayMetrics.density).roundToInt().toFloat()
                        setColor(Color.parseColor("#1A000000"))
                    }

                    holder.bgCircleIv.setImageDrawable(GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(Color.parseColor("#E1E1E1"))
                    })

                    holder.collectableAf.visibility = View.VISIBLE
                    // Locked collectables subscribe to the atlas for every item type, then show it
                    // tinted at 0.4 alpha.
                    holder.collectableAf.setColorFilter(ContextCompat.getColor(requireContext(), R.color.collectable_background))

                    viewModel.locationWithCollectables
                        .value?.let {
                            LocationResource(it.location)
                        }?.let { resource ->
                            disposables.add(
                                behaviorSubject
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                        { atlas -> holder.collectableAf.setFrameFromAtlas(atlas, resource.entity.prefix + "_item_" + item.gid + "_" + resource.entity.imageScale + "x.png") },
                                        { it.printStackTrace() }
                                    ).also { holder.atlasDisposable = it }
                            )
                        }

                    holder.collectableAf.alpha = 0.4f
                }
            }

            holder.itemView.setOnClickListener {
                // The position is read when the click happens, not when the cell was bound, so
                // later moves in the list are respected.
                onItemClick?.invoke(items, holder.adapterPosition)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == characterViewType) {
                CharacterViewHolder(ItemCharacterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            } else {
                CollectableViewHolder(ItemCollectableBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            // clear() rather than dispose() keeps the CompositeDisposable usable, because the
            // adapters are fragment fields attached again to the next view.
            disposables.clear()
        }

        inner class CharacterViewHolder(viewBinding: ItemCharacterBinding) : RecyclerView.ViewHolder(viewBinding.root) {
            val isNewTxt: TextView = viewBinding.isNewTxt
            val backgroundView: View = viewBinding.backgroundView
            val bgCircleIv: ImageView = viewBinding.bgCircleIv
            val characterView: CharacterView = viewBinding.characterView
        }

        inner class CollectableViewHolder(viewBinding: ItemCollectableBinding) : RecyclerView.ViewHolder(viewBinding.root) {
            val isNewTxt: TextView = viewBinding.isNewTxt
            val backgroundView: View = viewBinding.backgroundView
            val bgCircleIv: ImageView = viewBinding.bgCircleIv
            val collectableAf: AtlasFrameView = viewBinding.collectableAf
            /**
             * Remembers this holder's current atlas subscription so the next bind can drop it.
             */
            var atlasDisposable: Disposable? = null
        }
    }

    private fun onItemClick(items: List<Item>, position: Int) {
        // The list and position are handed over through static fields, so they must be set before
        // the detail fragment is created and shown.
        CollectableDetailFragment.items = items
        CollectableDetailFragment.initPosition = position

        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top, R.anim.slide_in_bottom, R.anim.slide_out_top)
            add(R.id.fragmentLayout, CollectableDetailFragment())
            // Adding to the back stack lets a back press pop the detail view and play the reverse
            // animations.
            addToBackStack(null)
            commit()
        }
    }

    /**
     * Three states: locked shows only lockedTxt, unlocked and applied shows applyTxt, and unlocked
     * but not applied shows applyBtn.
     */
    private fun updateApplyButtons(isUnlocked: Boolean, isApplied: Boolean) {
        if (isUnlocked) {
            lockedTxt.visibility = View.GONE

            if (isApplied) {
                applyTxt.visibility = View.VISIBLE
                applyBtn.visibility = View.GONE
            } else {
                applyTxt.visibility = View.GONE
                applyBtn.visibility = View.VISIBLE
            }
        } else {
            lockedTxt.visibility = View.VISIBLE
            applyTxt.visibility = View.GONE
            applyBtn.visibility = View.GONE
        }
    }

    /**
     * Declared last but created with the instance, so both exist before onViewCreated uses them;
     * both share the same click handler.
     */
    private val characterAdapter = ItemAdapter(::onItemClick)
    private val collectableAdapter = ItemAdapter(::onItemClick)
    /* End Region */
}
