package app.core;

public final class SchemaLoader {
    /**
     * Null when the full schema cannot be created, so callers must allow for it.
     */
    public static final NoOpImplementation fullSchema;
    public static final NoOpImplementation liteSchema;

    static {
        NoOpImplementation noOpImplementation;
        // The full schema is only available when the full protobuf runtime is on the classpath.
        try {
            noOpImplementation = (NoOpImplementation) Class.forName("com.google.protobuf.NewInstanceSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception unused) {
            // Any exception, not just a missing class, leaves the full schema null.
            noOpImplementation = null;
        }
        fullSchema = noOpImplementation;
        liteSchema = new LiteSchema();
    }
}
