/* Stand-in for a type of the host program: the service through which the builder finds features by name. */
package com.oracle.svm.core.feature;

public interface AutomaticallyRegisteredFeatureServiceRegistration {
    String getClassName();
}
