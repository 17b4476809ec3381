/*
 * Fills one card view from an Item that holds a location, character skin, collectable or coin
 * amount. setItem stores the item, drops pending loads and calls the setter for its type. Each
 * setter sets visibility, texts, tints and the purchase button on the spot. All setters but the
 * coin one also start an RxJava load that reads database rows (for characters and collectables)
 * and a location atlas on the IO scheduler, then sets atlas frames on the main thread. Child views
 * are always fetched through findCachedView, and detaching cancels registered animations and
 * pending loads.
 */
package com.fensalix.waterapp.feature.collectable;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.fensalix.util.atlas.view.AtlasFrameView;
import com.fensalix.waterapp.R;
import com.fensalix.waterapp.data.db.WaterDoDatabase;
import com.fensalix.waterapp.data.db.entity.CharacterEntity;
import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity;
import com.fensalix.waterapp.data.db.entity.CollectableEntity;
import com.fensalix.waterapp.data.db.entity.LocationEntity;
import com.fensalix.waterapp.feature.collectable.character.CharacterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import me.grantland.widget.AutofitTextView;

import androidx.core.content.ContextCompat;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;

import app.core.Atlas;
import app.core.CharacterDao;
import app.core.Item;
import app.core.LocationDao;
import app.core.Resource;
import app.core.StringKeys;

public final class CollectableCardView extends FrameLayout {
  /**
   * Last value given to setItem, null included, stored before any setter runs.
   */
  public Item item;
  /**
   * Child views keyed by boxed id, created lazily by findCachedView.
   */
  public HashMap viewCache;
  /**
   * Holds in-flight loads; setItem and onDetachedFromWindow clear it rather than dispose it, so
   * later loads can still be added.
   */
  public final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Lottie views cancelled in onDetachedFromWindow; a view must be added here to be stopped on
   * detach.
   */
  public final ArrayList<LottieAnimationView> lottieAnimationViews = new ArrayList<>();
  /**
   * Animators cancelled in onDetachedFromWindow; an animator must be added here to be stopped on
   * detach.
   */
  public final ArrayList<Animator> animators = new ArrayList<>();

  // Bit 2 of defaultsMask drops attrs, bit 4 drops defStyleAttr.
  public CollectableCardView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask) {
    // For mask 4, 4 & 2 is 0 so attrs is kept, and 4 & 4 is 4 so defStyleAttr becomes 0.
    super(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    // Inflating into this view means the card's children exist as soon as the constructor returns.
    FrameLayout.inflate(context, R.layout.view_collectable_card, this);
  }

  public CollectableCardView(Context context, AttributeSet attrs) {
    // Mask 4 keeps the XML attrs and forces defStyleAttr to 0.
    this(context, attrs, 0, 4);
  }

  /**
   * Chains the character row to its location row to the location atlas; a failure at any step goes
   * to CharacterLoadErrorHandler and leaves the background as it was, while the view updates after
   * subscribe run at once.
   */
  private final void setCharacter(CharacterSkinEntity character) {
    CompositeDisposable disposables = this.disposables;
    WaterDoDatabase.Companion companion = WaterDoDatabase.companion;
    CharacterDao characterDao = companion.getInstance(this.getContext()).characterDao();
    long characterGid = character.getCharacterGid();
    // subscribeOn moves the queries and atlas load to the IO scheduler; observeOn brings the
    // result back to the main thread because the subscriber touches views.
    disposables.add(characterDao.findByGid(characterGid).flatMap(new Function<Object, Single<Object>>() {
      @Override
      public Single<Object> apply(Object value) {
        CharacterEntity characterEntity = (CharacterEntity) value;
        WaterDoDatabase.Companion companion = WaterDoDatabase.companion;
        LocationDao locationDao = companion.getInstance(CollectableCardView.this.getContext()).locationDao();
        long locationGid = characterEntity.getLocationGid();
        // This query needs the character row's locationGid, so the two lookups run one after the
        // other.
        return (Single) locationDao.findByGid(locationGid);
      }
    }).flatMap(new Function<Object, Single<Object>>() {
      @Override
      public Single<Object> apply(Object value) {
        LocationEntity location = (LocationEntity) value;
        Resource.LocationResource locationRes = new Resource.LocationResource(location);
        Single<Atlas> atlas = locationRes.loadBasicAtlas(CollectableCardView.this.getContext());
        Single<Resource.LocationResource> resource = Single.just(locationRes);
        // Pairs the atlas with its resource so the subscriber has both. The resource is wrapped in
        // a Single because zip needs two singles.
        return Single.zip(atlas, resource, (BiFunction) Pair::new);
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object value) {
        Pair pair = (Pair) value;
        AtlasFrameView background = (AtlasFrameView) CollectableCardView.this.findCachedView(R.id.collectableCardBgAf);
        Atlas atlas = (Atlas) pair.getFirst();
        LocationEntity frameName = ((Resource.LocationResource) pair.getSecond()).getEntity();
        ((ImageView) CollectableCardView.this.findCachedView(R.id.collectableCardBannerIv)).setColorFilter(frameName.getBannerBackgroundColorInt());
        ((AutofitTextView) CollectableCardView.this.findCachedView(R.id.collectableCardNameTxt)).setTextColor(frameName.getBannerColorInt());
        // Example: prefix beach and image scale 2 give location_beach_charactercard_2x.png.
        background.setFrameFromAtlas(atlas, "location_" + frameName.getPrefix() + "_charactercard_" + frameName.getImageScale() + "x.png");
      }
    }, CharacterLoadErrorHandler.INSTANCE));
    // Only one of the collectable and character views shows at a time.
    View collectableView = (AtlasFrameView) this.findCachedView(R.id.collectableCardCollectableAf);
    collectableView.setVisibility(View.GONE);
    View characterView = (CharacterView) this.findCachedView(R.id.collectableCardCharacterView);
    characterView.setVisibility(View.VISIBLE);
    ((CharacterView) this.findCachedView(R.id.collectableCardCharacterView)).setCharacterSkin(character);
    // Unlocked shows a waving pose with no tint at full opacity; locked shows the idle pose tinted
    // with the collectable background colour at 40% opacity.
    if (character.isUnlocked()) {
      ((CharacterView) this.findCachedView(R.id.collectableCardCharacterView)).setPose(CharacterView.Pose.Waving);
      ((CharacterView) this.findCachedView(R.id.collectableCardCharacterView)).setColorFilter(null);
      characterView = (CharacterView) this.findCachedView(R.id.collectableCardCharacterView);
      characterView.setAlpha(1.0F);
    } else {
      ((CharacterView) this.findCachedView(R.id.collectableCardCharacterView)).setPose(CharacterView.Pose.Idle);
      ((CharacterView) this.findCachedView(R.id.collectableCardCharacterView)).setColorFilter(ContextCompat.getColor(this.getContext(), R.color.collectable_background));
      characterView = (CharacterView) this.findCachedView(R.id.collectableCardCharacterView);
      characterView.setAlpha(0.4F);
    }

    ((CharacterView) this.findCachedView(R.id.collectableCardCharacterView))
        .setPose(character.isUnlocked() ? CharacterView.Pose.Waving : CharacterView.Pose.Idle);
    TextView nameTxt = (AutofitTextView) this.findCachedView(R.id.collectableCardNameTxt);
    nameTxt.setText(StringKeys.resolve(this.getContext(), character.getNameStringKey()));
    TextView highlightTxt = (TextView) this.findCachedView(R.id.collectableCardHighlightTxt);
    highlightTxt.setVisibility(View.VISIBLE);
    highlightTxt = (TextView) this.findCachedView(R.id.collectableCardHighlightTxt);
    highlightTxt.setText(StringKeys.resolve(this.getContext(), character.getSpeakingStringKey()));
    TextView descriptionTxt = (TextView) this.findCachedView(R.id.collectableCardDescriptionTxt);
    descriptionTxt.setText(StringKeys.resolve(this.getContext(), character.getBackgroundStringKey()));
    // The background text is shown only for unlocked characters.
    if (character.isUnlocked()) {
      descriptionTxt = (TextView) this.findCachedView(R.id.collectableCardDescriptionTxt);
      descriptionTxt.setVisibility(View.VISIBLE);
    } else {
      descriptionTxt = (TextView) this.findCachedView(R.id.collectableCardDescriptionTxt);
      descriptionTxt.setVisibility(View.GONE);
    }

    Button purchaseBtn = (Button) this.findCachedView(R.id.collectableCardPurchaseBtn);
    // The button shows only while locked and carries the price as plain digits.
    purchaseBtn.setVisibility(!character.isUnlocked() ? View.VISIBLE : View.GONE);
    purchaseBtn = (Button) this.findCachedView(R.id.collectableCardPurchaseBtn);
    purchaseBtn.setText(String.valueOf(character.getPrice()));
  }

  /**
   * Fills the card from bundled resources only, so it starts no load and the card is complete on
   * return.
   */
  private final void setCoin(int coinAmount) {
    ((AtlasFrameView) this.findCachedView(R.id.collectableCardBgAf)).setBitmapFromResource(R.drawable.collectable_card_background);
    View collectableView = (AtlasFrameView) this.findCachedView(R.id.collectableCardCollectableAf);
    collectableView.setVisibility(View.VISIBLE);
    ((AtlasFrameView) this.findCachedView(R.id.collectableCardCollectableAf)).setBitmapFromResource(R.drawable.collectable_coin);
    ((CharacterView) this.findCachedView(R.id.collectableCardCharacterView)).setVisibility(View.GONE);
    ((TextView) this.findCachedView(R.id.lockedTxt)).setVisibility(View.GONE);
    TextView highlightTxt = (TextView) this.findCachedView(R.id.collectableCardHighlightTxt);
    highlightTxt.setVisibility(View.GONE);
    TextView nameTxt = (AutofitTextView) this.findCachedView(R.id.collectableCardNameTxt);
    nameTxt.setText(this.getContext().getString(R.string.coin_name));
    TextView descriptionTxt = (TextView) this.findCachedView(R.id.collectableCardDescriptionTxt);
    // The amount fills the format argument of coin_description.
    descriptionTxt.setText(this.getContext().getString(R.string.coin_description, Integer.valueOf(coinAmount)));
    descriptionTxt = (TextView) this.findCachedView(R.id.collectableCardDescriptionTxt);
    descriptionTxt.setVisibility(View.VISIBLE);
    ((ImageView) this.findCachedView(R.id.collectableCardBannerIv)).setColorFilter(Color.parseColor("#2C94C7"));
    ((AutofitTextView) this.findCachedView(R.id.collectableCardNameTxt)).setTextColor(-1);
    Button purchaseBtn = (Button) this.findCachedView(R.id.collectableCardPurchaseBtn);
    purchaseBtn.setVisibility(View.GONE);
  }

  /**
   * Loads the collectable's location atlas and uses it twice, for the item card background and for
   * the item image; errors go to CollectableLoadErrorHandler.
   */
  private final void setCollectable(final CollectableEntity collectable) {
    CompositeDisposable disposables = this.disposables;
    WaterDoDatabase.Companion companion = WaterDoDatabase.companion;
    LocationDao locationDao = companion.getInstance(this.getContext()).locationDao();
    long locationGid = collectable.getLocationGid();
    disposables.add(locationDao.findByGid(locationGid).flatMap(new Function<Object, Single<Object>>() {
      @Override
      public Single<Object> apply(Object value) {
        LocationEntity location = (LocationEntity) value;
        Resource.LocationResource locationRes = new Resource.LocationResource(location);
        Single<Atlas> atlas = locationRes.loadBasicAtlas(CollectableCardView.this.getContext());
        Single<Resource.LocationResource> resource = Single.just(locationRes);
        return Single.zip(atlas, resource, (BiFunction) Pair::new);
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object value) {
        Pair pair = (Pair) value;
        AtlasFrameView background = (AtlasFrameView) CollectableCardView.this.findCachedView(R.id.collectableCardBgAf);
        Atlas backgroundAtlas = (Atlas) pair.getFirst();
        LocationEntity backgroundFrameName = ((Resource.LocationResource) pair.getSecond()).getEntity();
        ((ImageView) CollectableCardView.this.findCachedView(R.id.collectableCardBannerIv)).setColorFilter(backgroundFrameName.getBannerBackgroundColorInt());
        ((AutofitTextView) CollectableCardView.this.findCachedView(R.id.collectableCardNameTxt)).setTextColor(backgroundFrameName.getBannerColorInt());
        // Example: prefix beach and scale 2 give location_beach_itemcard_2x.png.
        background.setFrameFromAtlas(backgroundAtlas, "location_" + backgroundFrameName.getPrefix() + "_itemcard_" + backgroundFrameName.getImageScale() + "x.png");
        AtlasFrameView collectableView = (AtlasFrameView) CollectableCardView.this.findCachedView(R.id.collectableCardCollectableAf);
        Atlas collectableAtlas = (Atlas) pair.getFirst();
        LocationEntity collectableFrameName = ((Resource.LocationResource) pair.getSecond()).getEntity();
        // Example: prefix beach, gid 7 and scale 2 give beach_item_7_2x.png, with no location_
        // prefix unlike the background.
        collectableView.setFrameFromAtlas(collectableAtlas, collectableFrameName.getPrefix() + "_item_" + collectable.getGid() + "_" + collectableFrameName.getImageScale() + "x.png");
      }
    }, CollectableLoadErrorHandler.INSTANCE));
    View characterView = (CharacterView) this.findCachedView(R.id.collectableCardCharacterView);
    characterView.setVisibility(View.GONE);
    View collectableView = (AtlasFrameView) this.findCachedView(R.id.collectableCardCollectableAf);
    collectableView.setVisibility(View.VISIBLE);
    // Unlocked items have no tint at full opacity; locked ones are tinted black at 40% opacity.
    if (collectable.isUnlocked()) {
      ((AtlasFrameView) this.findCachedView(R.id.collectableCardCollectableAf)).setColorFilter(null);
      collectableView = (AtlasFrameView) this.findCachedView(R.id.collectableCardCollectableAf);
      collectableView.setAlpha(1.0F);
    } else {
      ((AtlasFrameView) this.findCachedView(R.id.collectableCardCollectableAf)).setColorFilter(Color.BLACK);
      collectableView = (AtlasFrameView) this.findCachedView(R.id.collectableCardCollectableAf);
      collectableView.setAlpha(0.4F);
    }

    TextView nameTxt = (AutofitTextView) this.findCachedView(R.id.collectableCardNameTxt);
    nameTxt.setText(StringKeys.resolve(this.getContext(), collectable.getNameStringKey()));
    // A locked item shows the locked label in place of the highlight text.
    if (collectable.isUnlocked()) {
      TextView lockedTxt = (TextView) this.findCachedView(R.id.lockedTxt);
      lockedTxt.setVisibility(View.GONE);
      TextView highlightTxt = (TextView) this.findCachedView(R.id.collectableCardHighlightTxt);
      highlightTxt.setVisibility(View.VISIBLE);
    } else {
      TextView lockedTxt = (TextView) this.findCachedView(R.id.lockedTxt);
      lockedTxt.setVisibility(View.VISIBLE);
      TextView highlightTxt = (TextView) this.findCachedView(R.id.collectableCardHighlightTxt);
      highlightTxt.setVisibility(View.GONE);
    }

    TextView highlightTxt = (TextView) this.findCachedView(R.id.collectableCardHighlightTxt);
    // For collectables the description goes into the highlight text, and the description view
    // stays hidden.
    highlightTxt.setText(StringKeys.resolve(this.getContext(), collectable.getDescriptionStringKey()));
    TextView descriptionTxt = (TextView) this.findCachedView(R.id.collectableCardDescriptionTxt);
    descriptionTxt.setVisibility(View.GONE);
    Button purchaseBtn = (Button) this.findCachedView(R.id.collectableCardPurchaseBtn);
    purchaseBtn.setVisibility(!collectable.isUnlocked() ? View.VISIBLE : View.GONE);
    purchaseBtn = (Button) this.findCachedView(R.id.collectableCardPurchaseBtn);
    purchaseBtn.setText(String.valueOf(collectable.getPrice()));
  }

  /**
   * Shows the location's map in the collectable view over the default card background; errors go
   * to LocationLoadErrorHandler.
   */
  private final void setLocation(LocationEntity location) {
    View characterView = (CharacterView) this.findCachedView(R.id.collectableCardCharacterView);
    characterView.setVisibility(View.GONE);
    View collectableView = (AtlasFrameView) this.findCachedView(R.id.collectableCardCollectableAf);
    collectableView.setVisibility(View.VISIBLE);
    CompositeDisposable disposables = this.disposables;
    // The character and collectable views are switched before this check, so a null location
    // changes them and then throws NullPointerException with this message.
    Objects.requireNonNull(location, "item is null");
    // The chain starts from the entity already in hand, and subscribeOn still moves the atlas load
    // to the IO scheduler.
    disposables.add(Single.just((Object) location).flatMap(new Function<Object, Single<Object>>() {
      @Override
      public Single<Object> apply(Object value) {
        LocationEntity locationEntity = (LocationEntity) value;
        Resource.LocationResource res = new Resource.LocationResource(locationEntity);
        Context context = CollectableCardView.this.getContext();
        Single<Atlas> atlas = res.loadBasicAtlas(context);
        Single<Resource.LocationResource> resource = Single.just(res);
        return Single.zip(atlas, resource, (BiFunction) Pair::new);
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object value) {
        Pair pair = (Pair) value;
        AtlasFrameView mapView = (AtlasFrameView) CollectableCardView.this.findCachedView(R.id.collectableCardCollectableAf);
        Atlas atlas = (Atlas) pair.getFirst();
        LocationEntity frameName = ((Resource.LocationResource) pair.getSecond()).getEntity();
        // Example: prefix beach and scale 2 give location_beach_map_2x.png.
        mapView.setFrameFromAtlas(atlas, "location_" + frameName.getPrefix() + "_map_" + frameName.getImageScale() + "x.png");
      }
    }, LocationLoadErrorHandler.INSTANCE));
    ((AtlasFrameView) this.findCachedView(R.id.collectableCardBgAf)).setBitmapFromResource(R.drawable.collectable_card_background);
    ((ImageView) this.findCachedView(R.id.collectableCardBannerIv)).setColorFilter(location.getBannerBackgroundColorInt());
    ((AutofitTextView) this.findCachedView(R.id.collectableCardNameTxt)).setTextColor(location.getBannerColorInt());
    Button purchaseBtn = (Button) this.findCachedView(R.id.collectableCardPurchaseBtn);
    purchaseBtn.setVisibility(View.GONE);
    TextView nameTxt = (AutofitTextView) this.findCachedView(R.id.collectableCardNameTxt);
    nameTxt.setText(StringKeys.resolve(this.getContext(), location.getNameStringKey()));
    TextView highlightTxt = (TextView) this.findCachedView(R.id.collectableCardHighlightTxt);
    highlightTxt.setVisibility(View.VISIBLE);
    highlightTxt = (TextView) this.findCachedView(R.id.collectableCardHighlightTxt);
    highlightTxt.setText(StringKeys.resolve(this.getContext(), location.getDescriptionStringKey()));
    TextView descriptionTxt = (TextView) this.findCachedView(R.id.collectableCardDescriptionTxt);
    descriptionTxt.setVisibility(View.GONE);
    purchaseBtn = (Button) this.findCachedView(R.id.collectableCardPurchaseBtn);
    purchaseBtn.setVisibility(View.GONE);
  }

  @Override
  public void onDetachedFromWindow() {
    // Lottie views are cancelled first, then animators, then the superclass runs; the lists
    // themselves are kept.
    Iterator<LottieAnimationView> animationViews = this.lottieAnimationViews.iterator();

    while (animationViews.hasNext()) {
      animationViews.next().cancelAnimation();
    }

    Iterator<Animator> runningAnimators = this.animators.iterator();

    while (runningAnimators.hasNext()) {
      runningAnimators.next().cancel();
    }

    super.onDetachedFromWindow();
    // Dropping pending loads stops a subscriber writing to a detached view; clear leaves the
    // container usable, so setItem can load again after reattach.
    this.disposables.clear();
  }

  /**
   * The item is stored first and pending loads are dropped. Null or any other subtype matches no
   * branch, so the views stay as they were.
   */
  public final void setItem(Item value) {
    this.item = value;
    // Clearing first stops a slow load for the previous item from overwriting the new card.
    this.disposables.clear();
    if (value instanceof Item.LocationItem) {
      this.setLocation(((Item.LocationItem) value).entity);
    } else if (value instanceof Item.CharacterSkinItem) {
      this.setCharacter(((Item.CharacterSkinItem) value).entity);
    } else if (value instanceof Item.CollectableItem) {
      this.setCollectable(((Item.CollectableItem) value).entity);
    } else if (value instanceof Item.CoinItem) {
      this.setCoin(((Item.CoinItem) value).amount);
    }
  }

  // Looks a child view up once and caches it by id.
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    // The int id is boxed to an Integer key.
    View view = (View) this.viewCache.get(id);
    // A missing id stores null, so get returns null again and the lookup repeats on every call.
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }
}
