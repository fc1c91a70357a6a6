// Stand-in for the outside image cache library (com.amazon.sics), which can't be had: how much the cache logs.
package com.amazon.sics;

public enum SicsLogLevel {
    Error
}
