package app.core;

public final class SceneNames {
  public static final SceneNames INSTANCE = new SceneNames();

  /**
   * Each list comes from the matching SceneNameLists instance through a Lazy.
   */
  public static final Lazy debugScene = StdlibUtils.lazy(SceneNameLists.CONCLUSION_ONLY);
  public static final Lazy halfScenes = StdlibUtils.lazy(SceneNameLists.LATE_SCENES);
  public static final Lazy scenes = StdlibUtils.lazy(SceneNameLists.ALL_SCENES);

  /**
   * Descriptors are listed as SCENES, HALF_SCENES, DEBUG_SCENE, the reverse of the field order
   * above.
   */
  public static final KProperty[] PROPERTIES = new KProperty[] {
      Reflection.e(new NamedTarget(Reflection.a(SceneNames.class), "SCENES", "getSCENES()[Ljava/lang/String;")),
      Reflection.e(new NamedTarget(Reflection.a(SceneNames.class), "HALF_SCENES", "getHALF_SCENES()[Ljava/lang/String;")),
      Reflection.e(new NamedTarget(Reflection.a(SceneNames.class), "DEBUG_SCENE", "getDEBUG_SCENE()[Ljava/lang/String;"))
  };
}
