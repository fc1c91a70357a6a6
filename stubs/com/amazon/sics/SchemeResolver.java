// Stand-in for the outside image cache library (com.amazon.sics), which can't be had: fetches the images of one URI scheme.
package com.amazon.sics;

public abstract class SchemeResolver {

    /** The scheme, such as "content". */
    public abstract String getUriScheme();

    public abstract DownloadSchemeResolver getDownloadSchemeResolver();

    /** Deletes the local copy of the URI's image. */
    public abstract void releaseResource(String uri);
}
