// Stand-in for the outside image cache library (com.amazon.sics), which can't be had: an image cache.
package com.amazon.sics;

public interface ISicsCache {

    void registerObserver(ISicsObserver observer);

    boolean isReady();

    ISicsImage get(IFileIdentifier identifier) throws SicsException;

    void startTransaction(String name);

    void commitTransaction();

    void shutdown() throws SicsException;
}
