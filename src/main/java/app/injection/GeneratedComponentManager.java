package app.injection;

/**
 * An object that owns a component (Hilt's GeneratedComponentManager): generatedComponent() returns the component.
 */
public interface GeneratedComponentManager {
    Object generatedComponent();
}
