// Stand-in for the outside image cache library (com.amazon.sics), which can't be had: a failure of a cache call.
package com.amazon.sics;

public class SicsException extends Exception {

    public SicsException(String message) {
        super(message);
    }
}
