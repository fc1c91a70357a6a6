// Stand-in for the outside image cache library (com.amazon.sics), which can't be had: the state of an image.
package com.amazon.sics;

public enum SicsImageState {
    Unavailable, Available
}
