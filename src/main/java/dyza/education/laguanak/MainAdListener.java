/*
 * When an ad is closed, this hands control to the activity's handleAdClosed.
 */
package dyza.education.laguanak;

final class MainAdListener extends AdListener
{
    final MainActivity activity;

    MainAdListener(MainActivity act) {activity = act;}

    public final void onAdClosed()
    {
        MainActivity.handleAdClosed(activity);
    }
}
