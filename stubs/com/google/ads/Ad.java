// Stand-in for the AdMob SDK (com.google.ads), which can't be had here: no ads are served.
package com.google.ads;

public interface Ad {
}
