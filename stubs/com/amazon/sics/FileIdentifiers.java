// Stand-in for the outside image cache library (com.amazon.sics), which can't be had: makes file identifiers.
package com.amazon.sics;

public final class FileIdentifiers {

    private FileIdentifiers() {
    }

    /** The cache knows an image by its name; every caller here passes version 0. */
    public static IFileIdentifier valueOf(final String filename, final long version) {
        return new IFileIdentifier() {
            @Override
            public String getFilename() {
                return filename;
            }
        };
    }
}
