/* Stand-in for a type of the host program (its compiler's options): the name, type and key of one option. */
package org.graalvm.compiler.options;

/**
 * Keeps only the name, value type, declaring class, field name and key; create drops the option
 * type, help, stability and deprecation arguments, which the compiler's own class keeps.
 */
public final class OptionDescriptor {
    private final String name;
    private final Class<?> optionValueType;
    private final Class<?> declaringClass;
    private final String fieldName;
    private final OptionKey<?> optionKey;

    private OptionDescriptor(String name, Class<?> optionValueType, Class<?> declaringClass, String fieldName, OptionKey<?> optionKey) {
        this.name = name;
        this.optionValueType = optionValueType;
        this.declaringClass = declaringClass;
        this.fieldName = fieldName;
        this.optionKey = optionKey;
    }

    public static OptionDescriptor create(String name, OptionType optionType, Class<?> optionValueType, String help, Class<?> declaringClass, String fieldName,
                    OptionKey<?> option, OptionStability stability, boolean deprecated, String deprecationMessage) {
        OptionDescriptor descriptor = new OptionDescriptor(name, optionValueType, declaringClass, fieldName, option);
        if (option.getDescriptor() == null) {
            option.setDescriptor(descriptor);
        }
        return descriptor;
    }

    public String getName() {
        return name;
    }

    public Class<?> getOptionValueType() {
        return optionValueType;
    }

    public Class<?> getDeclaringClass() {
        return declaringClass;
    }

    public String getFieldName() {
        return fieldName;
    }

    public OptionKey<?> getOptionKey() {
        return optionKey;
    }
}
