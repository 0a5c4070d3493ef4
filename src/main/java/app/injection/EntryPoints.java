package app.injection;

/** Returns the component behind an object (Hilt's EntryPoints.get). */
public final class EntryPoints {
    private EntryPoints() {
    }

    /**
     * An owner of a component (a fragment, activity or application base) gives its component;
     * any other object is taken to be the component itself.
     */
    public static Object get(Object component, Class<?> entryPoint) {
        if (component instanceof GeneratedComponentManager) {
            return entryPoint.cast(((GeneratedComponentManager) component).generatedComponent());
        }
        return entryPoint.cast(component);
    }
}
