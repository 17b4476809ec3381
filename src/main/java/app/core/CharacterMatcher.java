/*
 * Picks, from the api's character list, the first character whose gid equals the skin's character
 * gid, and emits it as a Single for CharacterSaver.
 */
package app.core;

import com.fensalix.waterapp.api.model.CharacterRestModel;
import com.fensalix.waterapp.api.model.CharacterSkinRestModel;

import java.util.Iterator;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class CharacterMatcher<T, R> implements Function {
    public final CharacterSkinRestModel model;

    public CharacterMatcher(CharacterSkinRestModel model) {
        this.model = model;
    }

    public Object apply(Object value) {
        List allCharacters = (List) value;
        if (allCharacters == null) {
            Intrinsics.throwParameterIsNullException("allCharacters");
            throw null;
        } else {
            Iterator iterator = allCharacters.iterator();

            Object element;
            // A linear scan that stops at the first match. If the loop ends without one, element
            // is null.
            while (true) {
                if (iterator.hasNext()) {
                    element = iterator.next();
                    if (((CharacterRestModel) element).getGid() != model.getCharacterGid()) {
                        continue;
                    }
                    break;
                }

                element = null;
                break;
            }

            CharacterRestModel character = (CharacterRestModel) element;
            // No match throws IllegalArgumentException inside flatMap, which fails the chain
            // before anything is saved.
            if (character == null)
                throw new IllegalArgumentException();

            return Single.just(character);
        }
    }
}
