// Stand-in for the Liftoff/Vungle SDK ad options (com.vungle.ads.AdConfig). Holds nothing.
package com.vungle.ads;

public class AdConfig {
    public AdConfig() {
    }
}
