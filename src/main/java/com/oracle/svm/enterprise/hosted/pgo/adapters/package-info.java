/**
 * Limits every type in this package to the image builder, keeping it out of built images.
 */
@Platforms(Platform.HOSTED_ONLY.class)
package com.oracle.svm.enterprise.hosted.pgo.adapters;

import org.graalvm.nativeimage.Platform;
import org.graalvm.nativeimage.Platforms;
