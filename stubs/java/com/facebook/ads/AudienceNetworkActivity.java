// Stand-in for the ad network SDK class of the same name, not the real one.
package com.facebook.ads;

public class AudienceNetworkActivity {
}
