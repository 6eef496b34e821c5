/* Stand-in for a type of the host program (its compiler's options): a key holding a default; values live in a map. */
package org.graalvm.compiler.options;

import org.graalvm.collections.EconomicMap;
import org.graalvm.collections.UnmodifiableEconomicMap;

public class OptionKey<T> {
    private final T defaultValue;
    private OptionDescriptor descriptor;

    public OptionKey(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    /** The descriptor that names this key, set when a descriptor is created for it. */
    public OptionDescriptor getDescriptor() {
        return descriptor;
    }

    void setDescriptor(OptionDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public String getName() {
        return descriptor == null ? super.toString() : descriptor.getName();
    }

    public boolean hasBeenSet(OptionValues values) {
        return values.getMap().containsKey(this);
    }

    public T getValue(OptionValues values) {
        return getValueOrDefault(values.getMap());
    }

    @SuppressWarnings("unchecked")
    public T getValueOrDefault(UnmodifiableEconomicMap<OptionKey<?>, Object> values) {
        return values.containsKey(this) ? (T) values.get(this) : defaultValue;
    }

    /** Stores the value and tells the key of the change. */
    @SuppressWarnings("unchecked")
    public void update(EconomicMap<OptionKey<?>, Object> values, Object newValue) {
        T oldValue = getValueOrDefault(values);
        values.put(this, newValue);
        onValueUpdate(values, oldValue, (T) newValue);
    }

    protected void onValueUpdate(EconomicMap<OptionKey<?>, Object> values, T oldValue, T newValue) {
    }
}
