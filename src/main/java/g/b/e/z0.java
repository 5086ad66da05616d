package g.b.e;

public final class z0 {
    /**
     * Can be null, because c() returns null on any failure, so callers of a() must handle a null
     * result.
     */
    public static final x0 a = c();
    public static final x0 b = new y0();

    public static x0 a() {
        return a;
    }

    public static x0 b() {
        return b;
    }

    public static x0 c() {
        // Loaded by reflection; null when the full runtime class is not present.
        try {
            Class<?> clazz = Class.forName("com.google.protobuf.NewInstanceSchemaFull");
            return (x0) clazz.getDeclaredConstructor().newInstance();
        } catch (final Exception e) {
            return null;
        }
    }
}
