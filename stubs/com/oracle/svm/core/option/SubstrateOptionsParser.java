/* Stand-in for a type of the host program: spells an option setting as it is given on the command line. */
package com.oracle.svm.core.option;

import com.oracle.svm.core.SubstrateOptions;

import java.lang.reflect.Field;

import org.graalvm.compiler.options.OptionDescriptor;
import org.graalvm.compiler.options.OptionKey;

public final class SubstrateOptionsParser {
    private SubstrateOptionsParser() {
    }

    public static String commandArgument(OptionKey<?> key, String value) {
        if (key == SubstrateOptions.Optimize) {
            return "-O" + value;
        }
        OptionDescriptor descriptor = key.getDescriptor();
        for (Field field : descriptor.getDeclaringClass().getDeclaredFields()) {
            APIOption apiOption = field.getAnnotation(APIOption.class);
            if (apiOption != null && field.getName().equals(descriptor.getFieldName())) {
                return "--" + apiOption.name() + "=" + value;
            }
        }
        if (descriptor.getOptionValueType() == Boolean.class) {
            return "-H:" + (Boolean.parseBoolean(value) ? "+" : "-") + descriptor.getName();
        }
        return "-H:" + descriptor.getName() + "=" + value;
    }
}
