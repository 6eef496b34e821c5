/* Stand-in for a type of the host program: the image singleton that creates primitive array views. */
package com.oracle.svm.core.handles;

public interface PrimitiveArrayViewSupport {
    PrimitiveArrayView createForReading(Object array);

    PrimitiveArrayView createForReadingAndWriting(Object array);
}
