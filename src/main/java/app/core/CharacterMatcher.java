package app.core;

import com.fensalix.waterapp.api.model.CharacterRestModel;
import com.fensalix.waterapp.api.model.CharacterSkinRestModel;

import java.util.Iterator;
import java.util.List;

import app.core.ll4;
import app.core.pv4;
import app.core.xp4;

/**
 * Picks the first character whose gid equals the skin's character gid. An empty list or no match
 * throws IllegalArgumentException.
 */
public final class CharacterMatcher<T, R> implements ll4 {
    public final CharacterSkinRestModel model;

    public CharacterMatcher(CharacterSkinRestModel model) {
        this.model = model;
    }

    public Object apply(Object value) {
        List allCharacters = (List) value;
        if (allCharacters == null) {
            pv4.h("allCharacters");
            throw null;
        } else {
            Iterator iterator = allCharacters.iterator();

            Object element;
            while (true) {
                if (iterator.hasNext()) {
                    element = iterator.next();
                    if (((CharacterRestModel) element).getGid() != model.getCharacterGid()) {
                        continue;
                    }
                    break;
                }

                // The loop only gets here when the iterator is exhausted without a match.
                element = null;
                break;
            }

            CharacterRestModel character = (CharacterRestModel) element;
            if (character == null)
                throw new IllegalArgumentException();

            return new xp4<>(character);
        }
    }
}
