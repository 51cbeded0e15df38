/*
 * Runs when a clip finishes playing. It marks playback as stopped and first lets the activity try
 * to advance to another clip. Only if no other clip takes over does it possibly turn the page and
 * finish the answer.
 */
package dyza.education.laguanak;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
    final MainActivity activity;

    CompletionListener(MainActivity act) {
        activity = act;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        activity.playState = 0;
        // If advanceClip returns 1, handling stops here and the answer is not finished.
        if (activity.advanceClip() == 1) return;
        // If either bit 4 or bit 16 of panelFlags is set (mask 20), nothing more happens.
        if ((activity.panelFlags & 20) <= 0) {
            if ((activity.panelFlags & 8) > 0) {
                if (activity.autoFlag > 0) {
                    if (activity.nextPageItem() > 0) activity.swipePage(1);
                }
            }

            activity.finishAnswer();
        }
    }
}
