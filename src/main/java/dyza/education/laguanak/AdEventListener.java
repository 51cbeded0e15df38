package dyza.education.laguanak;

import dyza.education.laguanak.AdListener;

final class AdEventListener extends AdListener
{
    final MainActivity activity;

    AdEventListener(MainActivity act) {activity = act;}

    /**
     * Forwards this callback to loadInterstitial.
     */
    public final void c()
    {
        activity.loadInterstitial();
    }
}
