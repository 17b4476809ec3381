/*
 * Holds three scene-name arrays, each computed on first access by the matching SceneNameLists
 * instance, plus Kotlin property references for them.
 */
package app.core;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class SceneNames {
  public static final SceneNames INSTANCE = new SceneNames();

  /**
   * LazyKt.lazy with a single initializer uses synchronized mode, so each array is built once even
   * when first accessed concurrently.
   */
  public static final Lazy debugScene = LazyKt.lazy(SceneNameLists.CONCLUSION_ONLY);
  public static final Lazy halfScenes = LazyKt.lazy(SceneNameLists.LATE_SCENES);
  public static final Lazy scenes = LazyKt.lazy(SceneNameLists.ALL_SCENES);

  /**
   * Listed as SCENES, HALF_SCENES, DEBUG_SCENE, the reverse of the field order above.
   */
  public static final KProperty[] PROPERTIES = new KProperty[] {
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SceneNames.class), "SCENES", "getSCENES()[Ljava/lang/String;")),
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SceneNames.class), "HALF_SCENES", "getHALF_SCENES()[Ljava/lang/String;")),
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SceneNames.class), "DEBUG_SCENE", "getDEBUG_SCENE()[Ljava/lang/String;"))
  };
}
