/*
 * When an ad finishes loading, this asks the main activity to load its interstitial.
 */
package dyza.education.laguanak;

final class AdEventListener extends AdListener
{
    final MainActivity activity;

    AdEventListener(MainActivity act) {activity = act;}

    public final void onAdLoaded()
    {
        activity.loadInterstitial();
    }
}
