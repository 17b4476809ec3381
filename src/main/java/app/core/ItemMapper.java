/*
 * Maps each character skin resource to a single that emits a character skin item built from the
 * resource's base field.
 */
package app.core;

public final class ItemMapper<T, R> implements MapFunction {
    public static final ItemMapper INSTANCE = new ItemMapper<>();

    @Override
    public final Object apply(Object obj) {
        SkinSource.CharacterSkinResource skin = (SkinSource.CharacterSkinResource) obj;
        return new ConstantSingle<>(new SkinItems.CharacterSkinItem(skin.base));
    }
}
