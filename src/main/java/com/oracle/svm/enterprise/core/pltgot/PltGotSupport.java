package com.oracle.svm.enterprise.core.pltgot;

import com.oracle.svm.core.meta.SharedMethod;

/**
 * Selects the methods whose calls go through the GOT. With dynamic method address resolution every
 * method's address is resolved at run time, so every method is selected.
 */
public class PltGotSupport {

    public boolean usesPltGot(SharedMethod method) {
        return true;
    }
}
