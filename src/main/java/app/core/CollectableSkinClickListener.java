/*
 * Click handler for a character-skin entry on the collectable detail screen. If the skin is
 * unlocked, it becomes the current character skin through the view model's game property manager.
 * The fragment is then popped off the back stack and a skin-click analytics event is logged,
 * whether or not the skin was unlocked.
 */
package app.core;

import android.view.View;

import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity;
import com.fensalix.waterapp.feature.collectable.CollectableDetailFragment;
import com.fensalix.waterapp.feature.collectable.CollectableDetailViewModel;

public final class CollectableSkinClickListener implements View.OnClickListener {
  public final CollectableDetailFragment fragment;
  public final Item adapterItem;

  public CollectableSkinClickListener(CollectableDetailFragment fragment, Item adapterItem) {
	this.fragment = fragment;
	this.adapterItem = adapterItem;
  }

  @Override
  public final void onClick(View view) {
	CollectableDetailFragment fragment = this.fragment;
	CollectableDetailViewModel viewModel = fragment.getViewModel();
	// adapterItem must be a CharacterSkinItem, because any other Item subtype throws
	// ClassCastException here on click.
	CharacterSkinEntity characterSkinEntity = ((Item.CharacterSkinItem) adapterItem).entity;
	if (characterSkinEntity.isUnlocked()) {
	  viewModel.getGamePropertyManager().setCharacterSkin(characterSkinEntity.getGid());
	}

	CollectableDetailFragment.Companion.popBackStack(this.fragment);
	Analytics.log(Analytics.Event.COLLECTABLE_SKIN_CLICK);
  }
}
