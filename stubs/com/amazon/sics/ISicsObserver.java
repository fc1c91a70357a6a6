// Stand-in for the outside image cache library (com.amazon.sics), which can't be had: told when the cache is ready, when an image changes state and when one fails.
package com.amazon.sics;

public interface ISicsObserver {

    void onSicsReady();

    void onSicsImageChanged(ISicsImage image);

    void onSicsError(ISicsImage image, SicsError error);
}
