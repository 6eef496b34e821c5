/* Stand-in for the host program's image builder: the start. It does the builder's part for this
 * project's features and nothing more: it parses the options, loads the registered features and
 * runs their hooks in the builder's order over a universe made from the application class. */
package com.oracle.svm.hosted;

import com.oracle.graal.pointsto.meta.AnalysisUniverse;
import com.oracle.svm.core.BuildDirectoryProvider;
import com.oracle.svm.core.SubstrateOptions;
import com.oracle.svm.core.feature.AutomaticallyRegisteredFeatureServiceRegistration;
import com.oracle.svm.core.feature.InternalFeature;
import com.oracle.svm.core.graal.meta.RuntimeConfiguration;
import com.oracle.svm.core.graal.meta.SubstrateForeignCallsProvider;
import com.oracle.svm.core.graal.snippets.NodeLoweringProvider;
import com.oracle.svm.core.graal.snippets.SubstrateAllocationSnippets;
import com.oracle.svm.core.option.APIOption;
import com.oracle.svm.core.option.HostedOptionValues;
import com.oracle.svm.core.option.LocatableMultiOptionValue;
import com.oracle.svm.core.util.UserError;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.graalvm.collections.EconomicMap;
import org.graalvm.compiler.graph.Node;
import org.graalvm.compiler.nodes.graphbuilderconf.GeneratedPluginFactory;
import org.graalvm.compiler.nodes.graphbuilderconf.InvocationPlugins;
import org.graalvm.compiler.options.OptionDescriptor;
import org.graalvm.compiler.options.OptionDescriptors;
import org.graalvm.compiler.options.OptionKey;
import org.graalvm.compiler.phases.util.Providers;
import org.graalvm.nativeimage.ImageSingletons;
import org.graalvm.nativeimage.Platform;
import org.graalvm.nativeimage.Platforms;
import org.graalvm.nativeimage.hosted.Feature;

public final class ImageBuildStart {
    /** What one build did, for the account and for tests. */
    public static final class Build {
        public final EconomicMap<OptionKey<?>, Object> options = EconomicMap.create();
        public final List<Feature> features = new ArrayList<>();
        public final SubstrateForeignCallsProvider foreignCalls = new SubstrateForeignCallsProvider();
        public final Map<Class<? extends Node>, NodeLoweringProvider<?>> hostedLowerings = new HashMap<>();
        public final Map<Class<? extends Node>, NodeLoweringProvider<?>> runtimeLowerings = new HashMap<>();
        public final InvocationPlugins plugins = new InvocationPlugins();
        public FeatureImpl.BeforeAnalysisAccessImpl beforeAnalysis;
        public Class<?> mainClass;
        public Path imagePath;
    }

    private ImageBuildStart() {
    }

    public static void main(String[] args) {
        try {
            print(run(args));
        } catch (UserError.UserException e) {
            System.err.println("Error: " + e.getMessage());
            System.exit(1);
        }
    }

    /** Arguments: options, then the application class and the output folder, both optional. */
    public static Build run(String... args) throws UserError.UserException {
        ImageSingletons.registered().clear();
        String library = System.getProperty("graalos.syscall.library");
        if (library != null) {
            System.load(library);
        }
        Build build = new Build();
        ImageSingletons.add(HostedOptionValues.class, new HostedOptionValues(build.options));
        ImageSingletons.add(BuildDirectoryProvider.class, () -> Path.of(System.getProperty("java.home")));

        List<String> positional = parseOptions(args, build.options);
        Class<?> applicationClass = positional.isEmpty() ? null : loadClass(positional.get(0));
        build.mainClass = applicationClass;
        Path output = Path.of(positional.size() > 1 ? positional.get(1) : ".");

        FeatureImpl.FeatureAccessImpl access = new FeatureImpl.FeatureAccessImpl();
        Map<Class<?>, Feature> seen = new HashMap<>();
        for (AutomaticallyRegisteredFeatureServiceRegistration registration : ServiceLoader.load(AutomaticallyRegisteredFeatureServiceRegistration.class)) {
            Class<?> featureClass = loadClass(registration.getClassName());
            Platforms platforms = featureClass.getAnnotation(Platforms.class);
            // The stub treats the machine running the build as the target and tests @Platforms
            // against it; the builder tests it against the platform the image is built for.
            if (platforms == null || List.of(platforms.value()).stream().anyMatch(p -> newInstance(p).includesThisMachine())) {
                addFeature(featureClass, access, seen, build.features);
            }
        }

        FeatureImpl.AfterRegistrationAccessImpl afterRegistration = new FeatureImpl.AfterRegistrationAccessImpl(build.mainClass);
        build.features.forEach(f -> f.afterRegistration(afterRegistration));
        build.mainClass = afterRegistration.getMainClass();
        build.features.forEach(f -> f.duringSetup(access));
        for (Feature feature : build.features) {
            if (feature instanceof InternalFeature) {
                ((InternalFeature) feature).registerForeignCalls(build.foreignCalls);
            }
        }
        if (ImageSingletons.contains(SubstrateAllocationSnippets.class)) {
            ImageSingletons.lookup(SubstrateAllocationSnippets.class).registerAllocationLowerings(build.hostedLowerings);
            ImageSingletons.lookup(SubstrateAllocationSnippets.class).registerAllocationLowerings(build.runtimeLowerings);
        }
        HostedOptionValues optionValues = HostedOptionValues.singleton();
        for (Feature feature : build.features) {
            if (feature instanceof InternalFeature) {
                ((InternalFeature) feature).registerLowerings(new RuntimeConfiguration(), optionValues, new Providers(), build.hostedLowerings, true);
                ((InternalFeature) feature).registerLowerings(new RuntimeConfiguration(), optionValues, new Providers(), build.runtimeLowerings, false);
            }
        }
        for (GeneratedPluginFactory factory : ServiceLoader.load(GeneratedPluginFactory.class)) {
            factory.registerPlugins(build.plugins, new HostedInjectionProvider());
        }

        List<Class<?>> applicationClasses = new ArrayList<>();
        if (build.mainClass != null) {
            applicationClasses.add(afterRegistration.getMainClass());
            applicationClasses.add(applicationClass);
        }
        // The stub's universe is made from no more than the entry point and the application class,
        // while the builder's universe is filled by the points-to analysis with all reachable
        // code.
        AnalysisUniverse universe = new AnalysisUniverse(applicationClasses.stream().distinct().toList());
        build.beforeAnalysis = new FeatureImpl.BeforeAnalysisAccessImpl(universe);
        build.features.forEach(f -> f.beforeAnalysis(build.beforeAnalysis));
        FeatureImpl.AfterAnalysisAccessImpl afterAnalysis = new FeatureImpl.AfterAnalysisAccessImpl(universe);
        // Unlike the builder, this stub runs no analysis, compilation or heap layout between
        // hooks, so duringAnalysis, beforeCompilation and the other later hooks are never called;
        // only afterImageWrite follows, and no image is written.
        build.features.forEach(f -> f.afterAnalysis(afterAnalysis));

        if (build.mainClass != null) {
            build.imagePath = output.resolve(positional.get(0).substring(positional.get(0).lastIndexOf('.') + 1).toLowerCase());
            output.toFile().mkdirs(); // the image's folder exists once the builder has written the image
            FeatureImpl.AfterImageWriteAccessImpl afterImageWrite = new FeatureImpl.AfterImageWriteAccessImpl(build.imagePath);
            build.features.forEach(f -> f.afterImageWrite(afterImageWrite));
        }
        return build;
    }

    /** Sets each option through its key and gives back the arguments that are not options. */
    private static List<String> parseOptions(String[] args, EconomicMap<OptionKey<?>, Object> values) {
        Map<String, OptionDescriptor> descriptors = new LinkedHashMap<>();
        Map<String, APIOption> apiOptions = new HashMap<>();
        for (OptionDescriptors group : ServiceLoader.load(OptionDescriptors.class)) {
            for (OptionDescriptor descriptor : group) {
                descriptors.put(descriptor.getName(), descriptor);
                for (Field field : descriptor.getDeclaringClass().getDeclaredFields()) {
                    APIOption apiOption = field.getAnnotation(APIOption.class);
                    if (apiOption != null && field.getName().equals(descriptor.getFieldName())) {
                        descriptors.put("--" + apiOption.name(), descriptor);
                        apiOptions.put("--" + apiOption.name(), apiOption);
                    }
                }
            }
        }
        List<String> positional = new ArrayList<>();
        for (String arg : args) {
            String name;
            String value;
            if (arg.startsWith("-H:+") || arg.startsWith("-H:-")) {
                name = arg.substring(4);
                value = String.valueOf(arg.charAt(3) == '+');
            } else if (arg.startsWith("-H:") && arg.contains("=")) {
                name = arg.substring(3, arg.indexOf('='));
                value = arg.substring(arg.indexOf('=') + 1);
            } else if (arg.startsWith("-O")) {
                SubstrateOptions.Optimize.update(values, arg.substring(2));
                continue;
            } else if (arg.startsWith("--")) {
                name = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
                value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : null;
                if (apiOptions.containsKey(name) && value == null) {
                    value = apiOptions.get(name).defaultValue();
                }
            } else if (arg.startsWith("-")) {
                throw UserError.abort("Unknown argument %s", arg);
            } else {
                positional.add(arg);
                continue;
            }
            OptionDescriptor descriptor = descriptors.get(name);
            if (descriptor == null || value == null) {
                throw UserError.abort("Could not find option %s (from %s)", name, arg);
            }
            descriptor.getOptionKey().update(values, parseValue(descriptor, value, values, arg));
        }
        return positional;
    }

    private static Object parseValue(OptionDescriptor descriptor, String value, EconomicMap<OptionKey<?>, Object> values, String arg) {
        Class<?> type = descriptor.getOptionValueType();
        try {
            if (type == Boolean.class) {
                if (!value.equals("true") && !value.equals("false")) {
                    throw new IllegalArgumentException();
                }
                return Boolean.valueOf(value);
            } else if (type == Integer.class) {
                return Integer.valueOf(value);
            } else if (type == Long.class) {
                return Long.valueOf(value);
            } else if (type == LocatableMultiOptionValue.Paths.class) {
                Object old = values.get(descriptor.getOptionKey());
                LocatableMultiOptionValue.Paths paths = old != null ? (LocatableMultiOptionValue.Paths) old : LocatableMultiOptionValue.Paths.buildWithCommaDelimiter();
                paths.valueUpdate(value);
                return paths;
            }
            return value;
        } catch (IllegalArgumentException e) {
            throw UserError.abort("Invalid value '%s' for option %s of type %s (from %s)", value, descriptor.getName(), type.getSimpleName(), arg);
        }
    }

    /** Required features come first; a feature not in configuration brings none of them. */
    private static void addFeature(Class<?> featureClass, Feature.IsInConfigurationAccess access, Map<Class<?>, Feature> seen, List<Feature> features) {
        if (seen.containsKey(featureClass)) {
            return;
        }
        Feature feature = (Feature) newInstance(featureClass);
        seen.put(featureClass, feature);
        if (feature.isInConfiguration(access)) {
            feature.getRequiredFeatures().forEach(required -> addFeature(required, access, seen, features));
            features.add(feature);
        }
    }

    private static Class<?> loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw UserError.abort("Class %s not found", name);
        }
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot instantiate " + clazz.getName(), e);
        }
    }

    private static void print(Build build) {
        System.out.println("Features in configuration, in the order they run:");
        build.features.forEach(f -> System.out.println("  " + f.getClass().getName()));
        System.out.println("Options set:");
        for (OptionKey<?> key : ((Map<OptionKey<?>, Object>) build.options).keySet()) {
            System.out.println("  " + key.getName() + " = " + build.options.get(key));
        }
        System.out.println("Image singletons:");
        ImageSingletons.registered().forEach((key, value) -> System.out.println("  " + key.getName() + " -> " + value.getClass().getName()));
        System.out.println("Foreign calls: " + build.foreignCalls.getForeignCalls());
        System.out.println("Analysis roots:");
        build.beforeAnalysis.getRoots().forEach((method, reason) -> System.out.println("  " + method + ": " + reason));
        System.out.println("Hosted lowerings:");
        build.hostedLowerings.forEach((node, lowering) -> System.out.println("  " + node.getSimpleName() + " -> " + lowering.getClass().getName()));
        System.out.println("Runtime lowerings:");
        build.runtimeLowerings.forEach((node, lowering) -> System.out.println("  " + node.getSimpleName() + " -> " + lowering.getClass().getName()));
        System.out.println("Invocation plugins:");
        build.plugins.getPlugins().forEach((owner, list) -> System.out.println("  " + owner.getName() + ": " + list));
        System.out.println("Entry point: " + (build.mainClass == null ? "none" : build.mainClass.getName()));
        System.out.println("Image: " + (build.imagePath == null ? "none" : build.imagePath));
    }
}
