/*
 * Zero-argument lambda whose three shared instances each build a fresh scene-name array on every
 * call, chosen by index: 0 gives only conclusion, 1 gives the seven late scenes and 2 gives all
 * twelve.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SceneNameLists extends Lambda implements Function0 {
    public static final SceneNameLists CONCLUSION_ONLY = new SceneNameLists(0);
    public static final SceneNameLists LATE_SCENES = new SceneNameLists(1);
    public static final SceneNameLists ALL_SCENES = new SceneNameLists(2);
    public final int index;

    public SceneNameLists(int index) {
          // Arity 0 matches Function0.
          super(0);
          this.index = index;
       }

    @Override
    public final Object invoke() {
        String[] result;

        switch (index) {
            case 0:
                result = new String[]{"conclusion"};
                break;
            case 1:
                // The late list is exactly the last seven entries of the full list, and like every
                // list here it ends with conclusion.
                result = new String[]{
                "full_chest", "get_character", "get_map", "locations", "location_detail", "location_detail_2", "conclusion"};
                break;
            case 2:
                result =  new String[]{
                "prepare",
                "explode_ball",
                "need_more_water",
                "create_task",
                "explode_new_ball",
                "full_chest",
                "get_character",
                "get_map",
                "locations",
                "location_detail",
                "location_detail_2",
                "conclusion"
            };
                break;
            default:
                // Any other index throws a NullPointerException.
                throw null;
        }

        return result;
    }
}
