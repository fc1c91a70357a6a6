// Stand-in for the device's trace logger; the library only names the type.
package com.amazon.android.trapz;

public class TLogger {
}
