package com.google.protobuf;

public final class NewInstanceSchemas {
    /**
     * Can be null, because loadSchemaForFullRuntime() returns null on any failure, so callers of
     * full() must handle a null result.
     */
    public static final NewInstanceSchema FULL_SCHEMA = loadSchemaForFullRuntime();
    public static final NewInstanceSchema LITE_SCHEMA = new NewInstanceSchemaLite();

    public static NewInstanceSchema full() {
        return FULL_SCHEMA;
    }

    public static NewInstanceSchema lite() {
        return LITE_SCHEMA;
    }

    public static NewInstanceSchema loadSchemaForFullRuntime() {
        // Loaded by reflection; null when the full runtime class is not present.
        try {
            Class<?> clazz = Class.forName("com.google.protobuf.NewInstanceSchemaFull");
            return (NewInstanceSchema) clazz.getDeclaredConstructor().newInstance();
        } catch (final Exception e) {
            return null;
        }
    }
}
