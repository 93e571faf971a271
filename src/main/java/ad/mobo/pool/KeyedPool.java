package ad.mobo.pool;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps up to maxPerKey idle instances per key for reuse. Callers lock around it.
 */
public class KeyedPool<K, V> {
    public final int maxPerKey;
    /**
     * A plain HashMap with no locking of its own.
     */
    public final HashMap<K, ArrayList<V>> pool = new HashMap<>();

    public KeyedPool(int maxPerKey) {
        this.maxPerKey = maxPerKey;
    }

    /**
     * Removes and returns one pooled instance for the key, or null.
     */
    public V acquire(K key) {
        ArrayList<V> list = pool.get(key);
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Takes from the end of the list, so the instance released most recently is returned
        // first, at O(1) cost.
        return list.remove(list.size() - 1);
    }

    /**
     * Pools the instance unless it is already pooled or the key is full; returns whether it was kept.
     */
    public boolean release(K key, V value) {
        if (value == null) {
            return false;
        }
        ArrayList<V> list = pool.get(key);
        // An empty list is created for the key even if the value is then rejected.
        if (list == null) {
            list = new ArrayList<>();
            pool.put(key, list);
        }
        // Duplicates are found by identity (==), not equals, so an equal but distinct instance can
        // still be pooled.
        for (V v : list) {
            if (v == value) {
                return false;
            }
        }
        // A maxPerKey of 0 or less keeps nothing. With 2, each key holds at most two instances.
        if (list.size() >= maxPerKey) {
            return false;
        }
        list.add(value);
        return true;
    }
}
