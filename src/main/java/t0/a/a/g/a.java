package t0.a.a.g;

/** greenDAO's IdentityScope: the entities a session has loaded, by key. */
public interface a<K, T> {
    T get(K key);

    void put(K key, T entity);

    void clear();
}
