/*
 * Holder with no members; the private constructor prevents any instances.
 */
package com.oracle.svm.enterprise.core;

public final class EnterpriseUtil {

    private EnterpriseUtil() {

    }

}
