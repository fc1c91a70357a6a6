// Stand-in for the outside image cache library (com.amazon.sics), which can't be had: a cache's configuration, made by SicsConfigs.Builder.
package com.amazon.sics;

public interface ISicsConfig {
}
