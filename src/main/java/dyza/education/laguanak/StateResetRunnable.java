/*
 * Resets a pending answer state. It then may turn to the next page and finishes the answer.
 */
package dyza.education.laguanak;

final class StateResetRunnable implements Runnable
{
    final MainActivity activity;

    StateResetRunnable(MainActivity act) {activity = act;}

    public final void run()
    {
        // This runs only while playState is -5. Changing it to -1 keeps a second run from
        // repeating the work.
        if (activity.playState != -5) return;

        activity.playState = -1;

        if ((activity.panelFlags & 8) > 0)
        {
            if (activity.autoFlag > 0)
            {
                if (activity.nextPageItem() > 0)
                    activity.swipePage(1);
            }
        }
        activity.finishAnswer();
    }
}
