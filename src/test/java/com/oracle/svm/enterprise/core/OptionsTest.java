/*
 * Checks option descriptor discovery and option parsing. For every descriptor group found through
 * ServiceLoader, each descriptor it iterates must map back, via get by name, to the same option
 * key. Its default value must also be an instance of the declared value type, and the four
 * enterprise groups must be among those found. A build run with flags then reads the options back.
 * Unknown options or unparseable values must fail with a UserException whose message names the
 * option and the value.
 */
package com.oracle.svm.enterprise.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.svm.core.util.UserError;
import com.oracle.svm.enterprise.core.graal.pltgot.PltGotOptions;
import com.oracle.svm.hosted.ImageBuildStart;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import org.graalvm.compiler.options.OptionDescriptor;
import org.graalvm.compiler.options.OptionDescriptors;
import org.junit.jupiter.api.Test;

class OptionsTest {
    @Test
    void descriptorsAreFoundAndOptionsReadBack() {
        List<String> groups = new ArrayList<>();
        for (OptionDescriptors group : ServiceLoader.load(OptionDescriptors.class)) {
            groups.add(group.getClass().getSimpleName());
            for (OptionDescriptor descriptor : group) {
                // Ties iteration and get together: a name the iterator lists but get does not know
                // would give null here, and the test would fail.
                assertSame(descriptor.getOptionKey(), group.get(descriptor.getName()).getOptionKey());
                // isInstance is false for null, so every option needs a non-null default of its
                // value type.
                assertTrue(descriptor.getOptionValueType().isInstance(descriptor.getOptionKey().getDefaultValue()), descriptor.getName());
            }
        }
        assertTrue(groups.containsAll(List.of("EnterpriseOptionDescriptors", "PltGotOptionDescriptors", "PGOOptionDescriptors", "VirtualizationOptionDescriptors")), groups.toString());

        // -H:+Name sets a boolean to true, and -H:Name=value sets other options from the text,
        // parsed to the option's type; 1048576 is read back as a long.
        ImageBuildStart.run("-H:+UseCompressedReferences", "-H:MaxRuntimeCodeOffsetInstructions=4", "-H:ReservedAuxiliaryImageBytes=1048576",
                        "-H:+UseStringInlining", "-H:+PrintGOT");
        assertTrue(EnterpriseOptions.useCompressedReferences());
        assertEquals(4, EnterpriseOptions.MaxRuntimeCodeOffsetInstructions.getValue());
        assertEquals(1048576L, EnterpriseOptions.ReservedAuxiliaryImageBytes.getValue());
        assertTrue(EnterpriseOptions.ExperimentalOptions.UseStringInlining.getValue());
        assertTrue(PltGotOptions.PrintGOT.getValue());
    }

    @Test
    void unknownOptionsAndWrongValuesAreRefusedByName() {
        // The message must name the unknown option.
        assertTrue(assertThrows(UserError.UserException.class, () -> ImageBuildStart.run("-H:+NoSuchOption")).getMessage().contains("NoSuchOption"));
        String message = assertThrows(UserError.UserException.class, () -> ImageBuildStart.run("-H:MaxRuntimeCodeOffsetInstructions=abc")).getMessage();
        // The message must contain both the option name and the text that failed to parse.
        assertTrue(message.contains("MaxRuntimeCodeOffsetInstructions") && message.contains("abc"), message);
    }
}
