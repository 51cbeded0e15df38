/*
 * Polls the background music player every 500 ms and shows the subtitle for the current whole
 * second in songView. It stops itself once playback stops.
 */
package dyza.education.laguanak;

final class SubtitleTicker implements Runnable
{
    final MainActivity activity;

    SubtitleTicker(MainActivity act) {activity = act;}

    public final void run()
    {
        // Clearing all of bgmHandler's callbacks and messages ends the loop, since nothing reposts
        // the ticker.
        if (!activity.bgmPlayer.isPlaying())
            MainActivity.bgmHandler.removeCallbacksAndMessages(null);
        else
        {
            int curSec = activity.bgmPlayer.getCurrentPosition() / 1000;
            // Keys are srt, then the track, an underscore and the second. For example, track 3 at
            // 12800 ms looks up srt3_12.
            String curSub = MainActivity.getSubtitle(activity ,"srt" + activity.bgmTrack + "_" + curSec);
            if (curSub.length() > 0)
            {
                // a leading '_' refers to another subtitle key of the same track
                if (curSub.charAt(0) == '_') curSub = MainActivity.getSubtitle(activity, "srt" + activity.bgmTrack + curSub);
                activity.songView.setText(curSub);
            }
            else if (curSec == 0)
                activity.songView.setText("-- " + activity.titleText.toUpperCase() + " --");

            MainActivity.bgmHandler.postDelayed(activity.bgmTicker, 500);
        }
    }
}
