package com.oracle.svm.enterprise.virtualization.core;

import com.oracle.svm.core.feature.InternalFeature;
import com.oracle.svm.core.util.UserError;
import com.oracle.svm.hosted.FeatureImpl;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.graalvm.nativeimage.hosted.Feature;

/**
 * Base of the launcher features: the image's entry point becomes getMainClass, which runs the
 * application's main class, and once the image is written a launcher script for the selected
 * target is written beside it from the template that getTemplateName names.
 */
public abstract class VirtualizationLauncherFeature implements InternalFeature {
    private String applicationMainClassName;

    public abstract String getMainClassName();

    public abstract Class<?> getMainClass();

    /** A resource beside this class, with the placeholders @IMAGE_PATH@ and @MAIN_CLASS@. */
    public abstract String getTemplateName();

    @Override
    public abstract boolean isInConfiguration(Feature.IsInConfigurationAccess access);

    @Override
    public void afterRegistration(AfterRegistrationAccess access) {
        FeatureImpl.AfterRegistrationAccessImpl accessImpl = (FeatureImpl.AfterRegistrationAccessImpl) access;
        if (accessImpl.getMainClass() == null) {
            // No application (no entry point): there is nothing to wrap.
            return;
        }
        applicationMainClassName = accessImpl.getMainClass().getName();
        VirtualizationMainWrapper.mainClassName = applicationMainClassName;
        accessImpl.setMainClass(getMainClass());
    }

    @Override
    public void afterImageWrite(AfterImageWriteAccess access) {
        Path image = access.getImagePath().toAbsolutePath();
        Path launcher = image.resolveSibling(image.getFileName() + "_" + getTemplateName().replace(".template", ".sh"));
        try (InputStream in = VirtualizationLauncherFeature.class.getResourceAsStream(getTemplateName())) {
            String template = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Files.writeString(launcher, template.replace("@IMAGE_PATH@", image.toString()).replace("@MAIN_CLASS@", applicationMainClassName));
        } catch (IOException e) {
            throw UserError.abort("Could not write the launcher script %s: %s", launcher, e.getMessage());
        }
        launcher.toFile().setExecutable(true);
    }
}
