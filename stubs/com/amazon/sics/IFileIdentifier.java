// Stand-in for the outside image cache library (com.amazon.sics), which can't be had: names one image by its file path or URI.
package com.amazon.sics;

public interface IFileIdentifier {

    String getFilename();
}
