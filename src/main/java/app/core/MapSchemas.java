package app.core;

public final class MapSchemas {

    public static final MapSchema LITE_SCHEMA = new LiteMapSchema();
    /**
     * Null when that class cannot be loaded; callers must check before use.
     */
    public static final MapSchema FULL_SCHEMA = loadSchemaForFullRuntime();

    // Null when the full protobuf runtime is not on the classpath
    private static MapSchema loadSchemaForFullRuntime() {
        MapSchema result = null;
        try {
            final Class<?> clazz = Class.forName("com.google.protobuf.MapFieldSchemaFull");
            // Any failure to instantiate it, not only a missing class, also gives null.
            result = (MapSchema) clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // ignore, return null instead
        }
        return result;
    }
}
