/* Stand-in for a type of the host program (its collections library): an insertion-ordered map. */
package org.graalvm.collections;

import java.util.LinkedHashMap;

public interface EconomicMap<K, V> extends UnmodifiableEconomicMap<K, V> {
    V put(K key, V value);

    static <K, V> EconomicMap<K, V> create() {
        class Impl extends LinkedHashMap<K, V> implements EconomicMap<K, V> {
            private static final long serialVersionUID = 1L;
        }
        return new Impl();
    }
}
