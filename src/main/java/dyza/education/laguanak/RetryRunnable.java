/*
 * Runnable whose only action is asking the activity to retry its ad.
 */
package dyza.education.laguanak;

final class RetryRunnable implements Runnable
{
    final MainActivity activity;

    RetryRunnable(MainActivity act) {activity = act;}

    public final void run()
    {
        MainActivity.retryAd(activity);
    }
}
