package t0.a.a.g;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** greenDAO's IdentityScopeLong: entities by numeric key, held weakly. */
public class b<T> implements a<Long, T> {
    private final Map<Long, WeakReference<T>> map = new HashMap<>();

    @Override
    public synchronized T get(Long key) {
        WeakReference<T> ref = map.get(key);
        return ref == null ? null : ref.get();
    }

    @Override
    public synchronized void put(Long key, T entity) {
        map.put(key, new WeakReference<>(entity));
    }

    @Override
    public synchronized void clear() {
        map.clear();
    }
}
