// Stand-in for the outside image cache library (com.amazon.sics), which can't be had: why an image failed to load.
package com.amazon.sics;

public class SicsError {

    private final Throwable mRelatedThrowable;

    public SicsError(Throwable relatedThrowable) {
        mRelatedThrowable = relatedThrowable;
    }

    public Throwable getRelatedThrowable() {
        return mRelatedThrowable;
    }
}
