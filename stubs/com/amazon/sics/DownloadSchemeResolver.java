// Stand-in for the outside image cache library (com.amazon.sics), which can't be had: makes a local copy of a URI's image.
package com.amazon.sics;

public abstract class DownloadSchemeResolver {

    /** The local copy's path, or null on failure. */
    public abstract String download(String uri);

    /** The path of an existing local copy, else null. */
    public abstract String getDownloadedPath(String uri);
}
