package g8;

import java.util.Set;

/** The view model classes the injection factory builds (Hilt's @HiltViewModelMap.KeySet). */
public final class b_2 {
    private final Set<Class<?>> keys;

    public b_2(Set<Class<?>> keys) {
        this.keys = keys;
    }

    public boolean containsKey(Object key) {
        return keys.contains(key);
    }
}
