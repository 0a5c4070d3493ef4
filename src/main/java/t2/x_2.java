package t2;

/** Returns the component behind an object (Hilt's EntryPoints.get). */
public final class x_2 {
    private x_2() {
    }

    /**
     * An owner of a component (a fragment, activity or application base) gives its component;
     * any other object is taken to be the component itself.
     */
    public static Object j(Object component, Class<?> entryPoint) {
        if (component instanceof f8.b_2) {
            return entryPoint.cast(((f8.b_2) component).c());
        }
        return entryPoint.cast(component);
    }
}
