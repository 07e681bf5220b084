package t0.a.a.g;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** greenDAO's IdentityScopeObject: entities by any key, held weakly. */
public class c<K, T> implements a<K, T> {
    private final Map<K, WeakReference<T>> map = new HashMap<>();

    @Override
    public synchronized T get(K key) {
        WeakReference<T> ref = map.get(key);
        return ref == null ? null : ref.get();
    }

    @Override
    public synchronized void put(K key, T entity) {
        map.put(key, new WeakReference<>(entity));
    }

    @Override
    public synchronized void clear() {
        map.clear();
    }
}
