package app.injection;

import java.util.Set;

/** The view model classes the injection factory builds (Hilt's @HiltViewModelMap.KeySet). */
public final class ViewModelKeySet {
    private final Set<Class<?>> keys;

    public ViewModelKeySet(Set<Class<?>> keys) {
        this.keys = keys;
    }

    public boolean containsKey(Object key) {
        return keys.contains(key);
    }
}
