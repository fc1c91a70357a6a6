// Stand-in for the outside image cache library (com.amazon.sics), which can't be had: how available images are held.
package com.amazon.sics;

public enum SicsMode {
    DirectTexture, Bitmap
}
