/*
 * Robolectric tests that drive MainActivity with synthetic touch events on its views and with the
 * main looper's clock. swipe and longPress build gestures, idle runs the looper for a span of
 * time, and openPage and fling add a full drain so animations finish before the asserts. Every
 * media file lasts 3 s, so idle spans count clip and song ends. The tests depend on the app's
 * resources: three titles beginning Animals, Colours, Numbers, two clips and a song for page 0,
 * and nothing of either for pages 1 and 2.
 */
package dyza.education.laguanak;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    MainActivity a;

    @Before
    public void start()
    {
        // Every clip and the song last 3 s on the host's media player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The activity is built through create, start and resume only after the provider is set,
        // so the players it creates later get the 3 s length.
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // A finger from (x, y) moved by (dx, dy) in ms milliseconds; (0, 0) is a tap.
    static void swipe(View v, int x, int y, int dx, int dy, int ms)
    {
        long t = SystemClock.uptimeMillis();
        // Events are 20 ms apart: DOWN at 0, MOVEs in between and UP when i reaches ms, each at x
        // + dx*i/ms. With ms 40 that is a DOWN, one MOVE halfway and an UP.
        for (int i = 0; i <= ms; i += 20)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : i < ms ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x + dx * i / ms, y + dy * i / ms, 0));
        // The clock moves only after the events, so the next gesture's times come later.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
    }

    static void longPress(View v)
    {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The looper runs for the long-press timeout, so Android's delayed long-press check fires
        // before the UP.
        idle(ViewConfiguration.getLongPressTimeout());
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 100, 0));
    }

    static void idle(long ms)
    {
        // Runs every main-looper task due within ms, moving the clock forward as it goes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void openPage(int row)
    {
        // Taps 5 px into a row's band, assuming three equal rows: with a 300 px menu, row 1 taps y
        // 105.
        swipe(a.menu, 10, row * a.menu.getHeight() / 3 + 5, 0, 0, 40);
        shadowOf(getMainLooper()).idle();
    }

    void fling(int dx, int dy)
    {
        // A 40 ms gesture on the page panel from (150, 150); fling(0, 0) is a tap there.
        swipe(a.pageView, 150, 150, dx, dy, 40);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void startsOnTheMenu()
    {
        assertEquals(3, a.menu.getChildCount());
        assertEquals("Colours", ((TextView) a.menu.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, a.pageView.getVisibility());
        assertEquals(View.GONE, a.songView.getVisibility());
    }

    @Test
    public void tapOnARowOpensItsPage()
    {
        openPage(1);
        assertEquals(View.VISIBLE, a.pageView.getVisibility());
        assertEquals("Colours", a.pageView.getText().toString());
        assertEquals(View.GONE, a.menu.getVisibility());
        // Only the page bit is left, and the busy bits are clear, so the fade and slide have both
        // ended.
        assertEquals(8, a.panelFlags);
        assertEquals(0, a.animBusyFlags);
        // A fade-out clears the bit that it is given.
        new FadeOutListener(a, 0f, a.pageView, 8).onAnimationEnd(null);
        assertEquals(0, a.panelFlags & 8);
    }

    @Test
    public void flingsTurnPagesUpToTheEnds()
    {
        openPage(1);
        // From Colours the first left fling reaches Numbers and the second meets the end; the
        // right flings stop at Animals.
        fling(-200, 0);
        fling(-200, 0);
        assertEquals("Numbers", a.pageView.getText().toString());
        fling(200, 0);
        fling(200, 0);
        fling(200, 0);
        assertEquals("Animals", a.pageView.getText().toString());
    }

    @Test
    public void shortSlowAndLockedInputIsIgnored()
    {
        // A tap and a fling while the page slides in; a short and a slow drag; a fling while it plays.
        swipe(a.menu, 10, 5, 0, 0, 40);
        swipe(a.menu, 10, 300, 0, 0, 40);
        swipe(a.pageView, 150, 150, -200, 0, 40);
        shadowOf(getMainLooper()).idle();
        fling(-80, 0);
        swipe(a.pageView, 250, 150, -200, 0, 2500);
        assertEquals(0, a.page);
        // This tap starts page 0's clips, so the next fling comes while swipeMode bit 4 is set.
        fling(0, 0);
        fling(-200, 0);
        assertEquals(0, a.page);
    }

    @Test
    public void downFlingReturnsToTheMenuAndTheInterstitialShowsOnceLoaded()
    {
        openPage(0);
        // A downward fling closes the page and fades the menu back, leaving only panel bit 1.
        fling(0, 200);
        assertEquals(View.GONE, a.pageView.getVisibility());
        assertEquals(View.VISIBLE, a.menu.getVisibility());
        assertEquals(1, a.panelFlags);
        // No ad has loaded yet: retryAd tries again each second.
        idle(1500);
        assertTrue(a.interstitial.isLoaded());
        // The next retry shows it, and its closing asks for the next one.
        idle(1000);
        assertFalse(a.interstitial.isLoaded());
        // The stub closes the ad as soon as it is shown, and the new request loads a second later.
        idle(1000);
        assertTrue(a.interstitial.isLoaded());
    }

    @Test
    public void tapPlaysTheClipsInTurnOrWaitsASecond()
    {
        openPage(0);
        fling(0, 0);
        // The tap starts clip0_1, which lasts 3 s, so at 3 s the second clip is playing.
        idle(3000);
        assertEquals(2, a.playState);
        assertEquals(4, a.swipeMode);
        // Once the second clip has ended, playState reads 0 and bit 4 is cleared.
        idle(3000);
        assertEquals(0, a.playState);
        assertEquals(0, a.swipeMode);
        // Two left flings reach page 2, which has no clip, so playState is -5 until the reset a
        // second later.
        fling(-200, 0);
        fling(-200, 0);
        fling(0, 0);
        assertEquals(-5, a.playState);
        idle(1000);
        assertEquals(-1, a.playState);
        assertEquals(0, a.swipeMode);
        // A change of playState cancels the reset.
        fling(0, 0);
        a.playState = 1;
        idle(1000);
        assertEquals(4, a.swipeMode);
    }

    @Test
    public void autoModePlaysPageAfterPageUpToTheLast()
    {
        openPage(0);
        // The long press turns auto mode on and starts page 0 at once.
        longPress(a.pageView);
        assertEquals(1, a.autoFlag);
        // Page 0's two 3 s clips end within 6 s, and auto mode then moves to page 1 and plays its
        // first clip.
        idle(6000);
        assertEquals(1, a.page);
        assertEquals(1, a.playState);
        // Page 2 is the last and has no clip, so auto playback ends there instead of wrapping.
        idle(4000);
        assertEquals(2, a.page);
        assertEquals(0, a.swipeMode);
        longPress(a.pageView);
        assertEquals(0, a.autoFlag);
    }

    @Test
    public void autoModeWaitsForTheSongPanelToClose()
    {
        openPage(0);
        // Auto mode is set directly, so nothing plays until the playPage call below, which runs
        // while the song panel is open.
        a.autoFlag = 1;
        fling(0, -200);
        a.playPage();
        // Both clips end, but the page doesn't turn while the song panel is showing.
        idle(6000);
        assertEquals(0, a.page);
        // Tapping the song panel closes it, and only then does auto mode move on to page 1.
        swipe(a.songView, 100, 100, 0, 0, 40);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, a.page);
        assertEquals(1, a.playState);
    }

    @Test
    public void upFlingPlaysTheSongWithSubtitlesAndATapStopsIt()
    {
        openPage(0);
        fling(0, -200);
        assertEquals(View.VISIBLE, a.songView.getVisibility());
        assertEquals("-- ANIMALS --", a.songView.getText().toString());
        idle(1000);
        assertEquals("Sing along!", a.songView.getText().toString());
        // At 2 s the subtitle is "_1", a reference to the one at 1 s.
        idle(1000);
        assertEquals("Sing along!", a.songView.getText().toString());
        // The tap stops the player, takes the ticker off bgmHandler and slides the panel out.
        swipe(a.songView, 100, 100, 0, 0, 40);
        shadowOf(getMainLooper()).idle();
        assertFalse(a.bgmPlayer.isPlaying());
        assertFalse(MainActivity.bgmHandler.hasCallbacks(a.bgmTicker));
        assertEquals(View.GONE, a.songView.getVisibility());
    }

    @Test
    public void pageWithoutSongHasNone()
    {
        openPage(1);
        // Page 1 has no song resource, so the up fling opens nothing.
        fling(0, -200);
        assertEquals(View.GONE, a.songView.getVisibility());
        assertEquals("", MainActivity.getSubtitle(a, "srt1_0"));
    }
}
