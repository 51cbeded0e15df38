package dyza.education.laguanak;

import dyza.education.laguanak.AdListener;

final class MainAdListener extends AdListener
{
    final MainActivity activity;

    MainAdListener(MainActivity act) {activity = act;}

    /**
     * Forwards this callback to handleAdClosed.
     */
    public final void a()
    {
        MainActivity.handleAdClosed(activity);
    }
}
