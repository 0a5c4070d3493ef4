package f8;

/**
 * An object that owns a component (Hilt's GeneratedComponentManager): c() returns the component.
 */
public interface b_2 {
    Object c();
}
