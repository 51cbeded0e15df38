// Stand-in for the ad service's listener (stubs/): the ad service can't be had here.
package dyza.education.laguanak;

abstract class AdListener
{
    /** The ad was closed. */
    public void onAdClosed() {}

    /** An ad has loaded. */
    public void onAdLoaded() {}
}
