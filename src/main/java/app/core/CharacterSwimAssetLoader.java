/*
 * Reloads the character's body-part regions from an atlas picked by the skin, scales every part by
 * one screen-dependent factor, and sizes the character and its shadow actor from the result. It
 * runs as a Kotlin Function1 given a CharacterSkinResource and changes the scene's characterActor
 * in place. The order is: dispose the actor, fetch the atlas, fill and scale the six part fields,
 * take size and origin from the head, and finally copy that size to the shadow actor.
 */
package app.core;

import app.core.Gdx;
import com.badlogic.gdx.Graphics;
import com.fensalix.waterapp.feature.game.gdx.actor.CharacterActor;

import org.koin.java.KoinJavaComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CharacterSwimAssetLoader extends Lambda implements Function1<Resource.CharacterSkinResource, Unit> {
   public final GameScene scene;

   @Override
   public Unit invoke(Resource.CharacterSkinResource it) {
      GameScene scene = this.scene;
      CharacterActor actor = scene.characterActor;

      // Disposal comes before any atlas request, and each of the six part fields is then
      // reassigned from the newly chosen atlas.
      actor.dispose();
      AtlasAsset smoothAtlas;

      long gid = it.entity.getCharacterGid();
      // The flag is read from Koin at each check. A fixed path on internalAssetManager is used
      // only when the flag is on and gid is 1 or 2; any other gid, or the flag off, uses the
      // skin's atlasPath() on localAssetManager.
      if (KoinJavaComponent.<FeatureFlags>get(FeatureFlags.class).isXmasDecorationEnabled() && gid == 1) {
         actor.internalAssetManager.H("textures/character_01_xmas_atlas.json", AtlasAsset.class);
         actor.internalAssetManager.g();

         Object loaded = actor.internalAssetManager.o("textures/character_01_xmas_atlas.json", AtlasAsset.class);
         smoothAtlas = (AtlasAsset) loaded;
      } else if (KoinJavaComponent.<FeatureFlags>get(FeatureFlags.class).isXmasDecorationEnabled() && gid == 2) {
         actor.internalAssetManager.H("textures/character_02_xmas_atlas.json", AtlasAsset.class);
         actor.internalAssetManager.g();

         Object loaded = actor.internalAssetManager.o("textures/character_02_xmas_atlas.json", AtlasAsset.class);
         smoothAtlas = (AtlasAsset) loaded;
      } else {
         actor.localAssetManager.H(it.atlasPath(), AtlasAsset.class);
         actor.localAssetManager.g();

         Object loaded = actor.localAssetManager.o(it.atlasPath(), AtlasAsset.class);
         smoothAtlas = (AtlasAsset) loaded;
      }

      AtlasAsset atlas = smoothAtlas;
      actor.head = atlas.a("body.png");
      Graphics graphics = Gdx.graphics;
      // One factor serves every part: with screenScale 2 it is 2 × 0.4 / 4 = 0.2, so a region 50
      // wide is given a width of 10.
      float characterScale = ((GraphicsExt) graphics).screenScale * 0.4F / 4;
      // A part missing from the atlas leaves its field null and is skipped, here and in the five
      // blocks below.
      if (actor.head != null) {
         float newWidth = actor.head.getWidth() * characterScale;
         StringHelper.setScaledHeight(actor.head, characterScale, actor.head, newWidth);
      }

      actor.shadow = atlas.a("behind.png");
      if (actor.shadow != null) {
         float newWidth = actor.shadow.getWidth() * characterScale;
         StringHelper.setScaledHeight(actor.shadow, characterScale, actor.shadow, newWidth);
      }

      actor.leftArm = atlas.a("arm_left.png");
      if (actor.leftArm != null) {
         float newWidth = actor.leftArm.getWidth() * characterScale;
         StringHelper.setScaledHeight(actor.leftArm, characterScale, actor.leftArm, newWidth);
      }

      actor.rightArm = atlas.a("arm_right.png");
      if (actor.rightArm != null) {
         float newWidth = actor.rightArm.getWidth() * characterScale;
         StringHelper.setScaledHeight(actor.rightArm, characterScale, actor.rightArm, newWidth);
      }

      actor.leftLeg = atlas.a("leg_left.png");
      if (actor.leftLeg != null) {
         float newWidth = actor.leftLeg.getWidth() * characterScale;
         StringHelper.setScaledHeight(actor.leftLeg, characterScale, actor.leftLeg, newWidth);
      }

      actor.rightLeg = atlas.a("leg_right.png");
      if (actor.rightLeg != null) {
         float newWidth = actor.rightLeg.getWidth() * characterScale;
         StringHelper.setScaledHeight(actor.rightLeg, characterScale, actor.rightLeg, newWidth);
      }

      // The actor takes the size of its head part, and its origin is the head's center.
      if (actor.head != null) {
         actor.setWidth(actor.head.getWidth());
         actor.setHeight(actor.head.getHeight());
         // The origin is the head's center: a head at x 10 with width 40 gives originX 10 + 20 =
         // 30.
         actor.originX = actor.head.getX() + actor.head.getWidth() / 2;
         actor.originY = actor.head.getY() + actor.head.getHeight() / 2;
      }
      scene.characterActor.setState(CharacterActor.State.Swimming);
      // actor is scene.characterActor, so the shadow takes the head-derived size, or the actor's
      // earlier size when no head region was found.
      scene.shadowActor.setWidth(scene.characterActor.width);
      scene.shadowActor.setHeight(scene.characterActor.height);
      scene.shadowActor.originX = scene.characterActor.width / 2;
      scene.shadowActor.originY = scene.characterActor.height / 2;
      return Unit.INSTANCE;
   }

   public CharacterSwimAssetLoader(GameScene scene) {
      super(1);
      this.scene = scene;
   }
}
