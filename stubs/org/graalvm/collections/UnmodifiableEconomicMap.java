/* Stand-in for a type of the host program (its collections library): a read-only map. */
package org.graalvm.collections;

public interface UnmodifiableEconomicMap<K, V> {
    boolean containsKey(K key);

    V get(K key);
}
