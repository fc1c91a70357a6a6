// Stand-in for the outside image cache library (com.amazon.sics), which can't be had: whether a state is the image's current one or the one it is heading for.
package com.amazon.sics;

public enum SicsOperationProgress {
    Current, Pending
}
