// Stand-in for the ad SDK's event listener that FyEvreNix hands to AdManager.initAds; the program does no work in it.
package unnamed;

public class AdEventListener {
}
