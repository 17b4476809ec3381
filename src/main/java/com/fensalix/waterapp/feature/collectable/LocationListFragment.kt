/*
 * Shows the locations as a list of cards. Unlocked locations get artwork, a name and a progress
 * count, locked ones get artwork only, and a footer card is added while hasFooter is set. The
 * fragment observes the view model's live data, refills the adapter's item list, sets its footer
 * flag and selected gid, and then calls notifyDataSetChanged. Taps go back through the adapter's
 * click lambda, which navigates to the collectable screen, or to a fixed character list during
 * onboarding. Atlas loads run on the io scheduler and are tracked in the adapter's
 * CompositeDisposable, which is cleared when the adapter leaves the RecyclerView.
 */
package com.fensalix.waterapp.feature.collectable

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.Analytics
import app.core.AtlasSource
import app.core.FragmentActor
import app.core.ScreenUtils
import app.core.OnboardingSceneManager
import app.core.Resource
import app.core.navigateSafe
import app.core.observeIgnoreNull
import app.core.setTopMargin
import com.fensalix.util.atlas.view.AtlasFrameView
import com.fensalix.waterapp.R
import com.fensalix.waterapp.app.mvvm.BackAwareBaseFragment
import com.fensalix.waterapp.app.mvvm.BaseFragment
import com.fensalix.waterapp.data.db.entity.LocationWithCollectables
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.fragment_location_list.*
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers

class LocationListFragment : BackAwareBaseFragment() {

  override fun onBackPressed() {
    // While onboarding has started, the press is swallowed, and so is the dismiss button, since it
    // calls this method.
    if (OnboardingSceneManager.started) {
      return
    }
    navController.popBackStack()
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_location_list, container, false)
  }

  override fun onDestroy() {
    super.onDestroy()
    Analytics.log(Analytics.CloseCollectablePage.INSTANCE)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    titleLo.setTopMargin(BaseFragment.counter)

    dismissIb.setOnClickListener { onBackPressed() }
    // The CTA layout is visible only while locked, and the footer follows the same flag;
    // isAllUnlockedLiveData below also sets hasFooter, so the last emission from either observer
    // decides.
    viewModel.isUnlockedLiveData.observeIgnoreNull(owner = this) { isUnlocked ->
      ctaLo.isVisible = !isUnlocked
      val adapter = locationRv.adapter
      if (adapter != null && adapter is LocationListAdapter) {
        adapter.hasFooter = !isUnlocked
        adapter.notifyDataSetChanged()
      }
    }

    // The adapter is a field of the fragment, created with it, so it outlives the view and keeps
    // its items when the view is recreated.
    with(locationRv) {
      layoutManager = LinearLayoutManager(requireContext())
      adapter = this@LocationListFragment.adapter
    }

    // Each emission replaces the whole list; with stable ids, notifyDataSetChanged lets
    // RecyclerView match rows by location gid.
    viewModel.locationWithCollectablesLiveData
        .observeIgnoreNull(owner = this) {
          adapter.items.clear()
          adapter.items.addAll(it)
          adapter.notifyDataSetChanged()
        }

    viewModel.selectedCharacterGidLiveData
        .observeIgnoreNull(owner = this) { gid -> adapter.selectedGid = gid }
    viewModel.isAllUnlockedLiveData.observeIgnoreNull(owner = this) { isUnlocked ->
      adapter.hasFooter = !isUnlocked
      adapter.notifyDataSetChanged()
    }
    ctaLo.setOnClickListener {
      navController.navigateSafe(
          LocationListFragmentDirections.actionLocationListFragmentToPurchaseFragment()
      )
    }

    val onboardingSceneManager = viewModel.onboardingSceneManager
    // Outside onboarding the scene manager is left untouched.
    if (OnboardingSceneManager.started) {
      onboardingSceneManager.addActor(FragmentActor(this, "LocationListActivity"))
      onboardingSceneManager.removeCue("location")
    }
  }

  override fun onDestroyView() {
    // Setting the adapter to null calls onDetachedFromRecyclerView, which disposes pending atlas
    // loads before the view goes away.
    locationRv.adapter = null
    super.onDestroyView()
  }

  /**
   * Created on first access by calling LocationViewModelProvider, which asks Koin for the view
   * model tied to this fragment.
   */
  val viewModel: LocationListViewModel by lazy(LocationViewModelProvider(this))

  /**
   * The lambda receives the tapped location's gid, and the choose-town event is logged after
   * navigation in both branches.
   */
  val adapter: LocationListAdapter = LocationListAdapter { gid ->
    viewModel.apply {
      // While onboarding, the tapped gid is ignored, the character list for location 2 always
      // opens and the "locations" scene, which no screen plays, moves on.
      if (OnboardingSceneManager.started) {
        val action = LocationListFragmentDirections
            .actionLocationListFragmentToCharacterListFragment(2L, -1, -1)
        navController.navigateSafe(action)
        onboardingSceneManager.checkNextScene()
      } else {
        // Skin and seed bag gids are passed as -1.
        val action = LocationListFragmentDirections.actionLocationListFragmentToCollectableFragment(
            locationGid = gid,
            characterSkinGid = -1,
            seedBagGid = -1
        )
        navController.navigateSafe(action)
      }
    }
    Analytics.log(Analytics.ChooseTown.INSTANCE)
  }

  /**
   * Positions from 0 until items.size map to items. When hasFooter is set, one extra position past
   * the end holds the footer, which has no item.
   */
  class LocationListAdapter(
      private val onItemClick: ((Long) -> Unit)
  ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: ArrayList<LocationWithCollectables> = arrayListOf()
    var hasFooter: Boolean = false
    /**
     * Gid of the location that shows the applying icon; it stays 1 until the view model emits.
     */
    var selectedGid: Long = 1L
    /**
     * Holds at most one pending atlas load per bound holder.
     */
    val disposables = CompositeDisposable()

    init {
      // Ids come from getItemId, where the footer position gets 0.
      setHasStableIds(true)
    }

    fun getItem(position: Int): LocationWithCollectables? {
      return when {
        // Any position at or past items.size, such as the footer, gives null.
        position >= items.size -> null
        else -> items[position]
      }
    }

    override fun getItemCount(): Int {
      return items.size + if (hasFooter) 1 else 0
    }

    override fun getItemId(position: Int): Long {
      return getItem(position)?.location?.gid ?: 0
    }

    /**
     * Example with 3 items and hasFooter set: positions 0 to 2 give NORMAL or LOCKED from
     * location.isUnlocked, and position 3 has no item, so it gives FOOTER.
     */
    override fun getItemViewType(position: Int): Int {
      val item = getItem(position)
      return when {
        item?.location?.isUnlocked == true -> VIEW_TYPE_NORMAL
        item == null && hasFooter -> VIEW_TYPE_FOOTER
        else -> VIEW_TYPE_LOCKED
      }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      // CtaViewHolder matches no branch, so the footer is never bound.
      when (holder) {
        is LocationViewHolder -> {
          val item = getItem(position)!!
          val location = item.location
          holder.newBadgeText.isGone = location.isSeen
          holder.applyingIcon.isVisible =
              selectedGid == location.gid

          // Stretch the atlas to the screen width; the display size is cached on first use
          val layoutParams = holder.atlasView.layoutParams
          val context = holder.itemView.context
          // The first bind of either holder type stores the Point and fills it in place; later
          // binds reuse its width.
          if (ScreenUtils.screenSize == null) {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val size = Point()
            ScreenUtils.screenSize = size
            windowManager.defaultDisplay.getSize(size)
          }
          layoutParams.width = ScreenUtils.screenSize!!.x
          holder.atlasView.layoutParams = layoutParams

          val atlasSource = AtlasSource.LocationSource(item.location)
          // Clears the old art so a recycled holder doesn't show the previous location while the
          // new atlas loads.
          holder.atlasView.bitmap = null
          holder.atlasView.invalidate()
          // CompositeDisposable.remove also disposes the previous load, so a late result can't
          // draw over this row.
          holder.atlasLoad?.let { disposables.remove(it) }
          // The atlas is loaded on io and the frame is set on the main thread. An error is only
          // logged, which leaves the view blank, and the disposable is kept on the holder for the
          // next bind to cancel.
          disposables.add(
              atlasSource.load(context)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(
                      { atlas ->
                        holder.atlasView.setFrameFromAtlas(atlas, Resource.LocationResource(item.location).frameName.cardUnlockedFileName)
                      },
                      { error -> Timber.d(error, atlasSource.toString()) }
                  )
                  .also { holder.atlasLoad = it }
          )

          val nameStringKey = location.nameStringKey
          // The name is looked up by key at runtime. getIdentifier returns 0 for an unknown key,
          // getString(0) then throws NotFoundException, and the name falls back to empty.
          val name = try {
            context.getString(
                context.resources.getIdentifier(nameStringKey, "string", "com.fensalix.waterapp")
            )
          } catch (e: Resources.NotFoundException) {
            Timber.d(e, "Not fount string resource name = $nameStringKey")
            ""
          }
          holder.nameText.text = name

          // Unlocked default skins and collectables; locations after the first count themselves too
          var unlockedCount = 0
          for (character in item.characters) {
            var unlockedSkins = 0
            for (skin in character.skins) {
              unlockedSkins += if (skin.isDefault && skin.isUnlocked) 1 else 0
            }
            unlockedCount += unlockedSkins
          }
          for (collectable in item.colletables) {
            if (collectable.isUnlocked) {
              unlockedCount++
            }
          }
          // Each character adds one to the total, but each unlocked default skin it has adds to
          // the count. Example: gid 2, 3 characters with 2 such skins, and 4 collectables with 1
          // unlocked gives 4 of 8, so the bar shows 50.
          var totalCount = item.characters.size + item.colletables.size
          if (location.gid > 1L) {
            unlockedCount++
            totalCount++
          }
          holder.progressNumeratorText.text = unlockedCount.toString()
          holder.progressDenominatorText.text = " / $totalCount"
          holder.progressBar.progress =
              (unlockedCount * 100f / totalCount).roundToInt()
          // The listener is set again on each bind, so a recycled holder reports the gid of its
          // current location.
          holder.itemView.setOnClickListener { onItemClick(location.gid) }
        }
        is LockedViewHolder -> {
          // Locked cards get artwork only, with the same width rule and frame name as unlocked
          // ones, but the old bitmap is not cleared first.
          val item = getItem(position)!!

          val layoutParams = holder.atlasView.layoutParams
          val context = holder.itemView.context
          if (ScreenUtils.screenSize == null) {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val size = Point()
            ScreenUtils.screenSize = size
            windowManager.defaultDisplay.getSize(size)
          }
          layoutParams.width = ScreenUtils.screenSize!!.x
          holder.atlasView.layoutParams = layoutParams

          val atlasSource = AtlasSource.LocationSource(item.location)
          holder.atlasLoad?.let { disposables.remove(it) }
          disposables.add(
              atlasSource.load(context)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(
                      { atlas ->
                        holder.atlasView.setFrameFromAtlas(atlas, Resource.LocationResource(item.location).frameName.cardUnlockedFileName)
                      },
                      { error -> Timber.d(error, atlasSource.toString()) }
                  )
                  .also { holder.atlasLoad = it }
          )
        }
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
          VIEW_TYPE_NORMAL -> {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_location, parent, false)
            LocationViewHolder(view)
          }
          VIEW_TYPE_LOCKED -> {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_location_locked, parent, false)
            LockedViewHolder(view)
          }
          VIEW_TYPE_FOOTER -> {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_location_cta, parent, false)
            CtaViewHolder(view)
          }
          else -> throw IllegalArgumentException("Error view type: $viewType")
        }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
      super.onDetachedFromRecyclerView(recyclerView)
      // clear disposes the loads but keeps the composite usable, so binds after a later reattach
      // can still add loads.
      disposables.clear()
    }

    /**
     * A view missing from item_location makes the !! throw when the holder is created.
     */
    inner class LocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
      val cardView = itemView.findViewById<CardView>(R.id.cardView)!!
      val locationLo = itemView.findViewById<CardView>(R.id.locationLo)!!

      val atlasView: AtlasFrameView = itemView.findViewById<AtlasFrameView>(R.id.locationAf)!!
      val nameText: TextView = itemView.findViewById<TextView>(R.id.nameTxt)!!

      val applyingIcon: ImageView = itemView.findViewById<ImageView>(R.id.applyingIv)!!
      val newBadgeText: TextView = itemView.findViewById<TextView>(R.id.newBadgeTxt)!!

      val progressBar: ProgressBar = itemView.findViewById<ProgressBar>(R.id.progress)!!
      val progressNumeratorText: TextView = itemView.findViewById<TextView>(R.id.progressNumeratorTxt)!!
      val progressDenominatorText: TextView = itemView.findViewById<TextView>(R.id.progressDenominatorTxt)!!
      /**
       * The atlas subscription of the current bind, removed and replaced on the next one.
       */
      var atlasLoad: Disposable? = null
    }

    inner class LockedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
      val atlasView: AtlasFrameView = itemView.findViewById<AtlasFrameView>(R.id.locationAf)!!
      var atlasLoad: Disposable? = null
    }

    class CtaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
  }

  companion object {
    /**
     * onCreateViewHolder maps NORMAL to item_location, LOCKED to item_location_locked and FOOTER
     * to item_location_cta.
     */
    const val VIEW_TYPE_LOCKED = -1
    const val VIEW_TYPE_NORMAL = 1
    const val VIEW_TYPE_FOOTER = 2
  }
}
