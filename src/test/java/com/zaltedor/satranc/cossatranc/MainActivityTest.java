/*
 * Exercises MainActivity's two clocks under Robolectric, where main-looper time moves only through
 * idle and press. Each test zeroes the static Ayarlar settings, builds the activity from the
 * manifest's launch intent via start, then clicks buttons and advances time to check texts,
 * enabled state and tint. press, idle and launchIntent are static so AyarlarTest and Start can
 * reuse them, and tests that call start twice rely on it replacing the controller, activity and
 * button fields.
 */
package com.zaltedor.satranc.cossatranc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so a test can drive the lifecycle past setup, as the leaving-screen test does with
     * pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Button top, bottom;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        // With every static setting at zero the clocks show 0:2:10, the value most tests below
        // expect.
        Ayarlar.seconds = Ayarlar.minutes = Ayarlar.breakSeconds = Ayarlar.hours = 0;
    }

    /** The manifest's launch intent, as the home screen sends it. */
    static Intent launchIntent() {
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // so callers reading its component would then fail.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zaltedor.satranc.cossatranc");
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup();
        activity = controller.get();
        top = activity.findViewById(R.id.s_buton);
        bottom = activity.findViewById(R.id.b_buton);
    }

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every message that falls due, which
        // is how the clocks' one-second ticks are made to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks a button; as on a device, its timer's first tick comes a few milliseconds later. */
    static void press(Button button) {
        button.performClick();
        // Moving Robolectric's clock 5 ms past the click makes a tick posted just after it due, so
        // idle(0) runs it.
        SystemClock.sleep(5);
        idle(0);
    }

    /** The tint lands on the shape inside the button's ripple background. */
    private static void assertTinted(Button button, boolean tinted) {
        // The cast throws ClassCastException if the background is not a layer drawable; a non-null
        // color filter on layer 0 counts as tinted.
        Drawable shape = ((LayerDrawable) button.getBackground()).getDrawable(0);
        assertEquals(tinted, shape.getColorFilter() != null);
    }

    /** The pressed button is disabled and tinted, the other enabled and clear. */
    private static void assertOffAndOn(Button off, Button on) {
        assertFalse(off.isEnabled());
        assertTinted(off, true);
        assertTrue(on.isEnabled());
        assertTinted(on, false);
    }

    @Test
    public void launcherOpensMainActivityShowingTheSetting() {
        assertEquals(MainActivity.class.getName(), launchIntent().getComponent().getClassName());
        start();
        // The keep-screen-on window flag must already be set once setup finishes.
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The top clock is drawn rotated 180 degrees relative to the bottom one.
        assertEquals(180f, top.getRotation(), 0f);
        assertEquals("0:2:10", top.getText().toString());
        assertEquals("0:2:10", bottom.getText().toString());
        // Before any press only the top button can be pressed; the bottom one is disabled and
        // tinted.
        assertOffAndOn(bottom, top);
        assertNotNull(activity.dingPlayer);
    }

    @Test
    public void eachPressStopsOneClockAndRunsTheOther() {
        start();
        press(top);
        // Pressing top starts the bottom clock but changes no digit until its first tick one
        // second later.
        assertEquals("0:2:10", bottom.getText().toString());
        assertOffAndOn(top, bottom);
        idle(1000);
        assertEquals("0:2:9", bottom.getText().toString());

        press(bottom);
        assertOffAndOn(bottom, top);
        idle(2000);
        assertEquals("0:2:8", top.getText().toString());
        // Trace: bottom went 2:10 to 2:9 and then stopped, top ran two seconds from 2:10 to 2:8,
        // and with the np setting at zero nothing was added on the press.
        assertEquals("0:2:9", bottom.getText().toString());

        press(top);
        idle(1000);
        assertEquals("0:2:8", top.getText().toString());
        // Top holds 0:2:8 once stopped while bottom runs one more second from 0:2:9 to 0:2:8.
        assertEquals("0:2:8", bottom.getText().toString());
    }

    @Test
    public void eitherClockRunsOutAndDings() {
        // The false pass runs out the bottom clock, the true pass also presses bottom so the top
        // clock runs, and start rebuilds the activity between passes.
        for (boolean topRuns : new boolean[] {false, true}) {
            start();
            press(top);
            if (topRuns) {
                press(bottom);
            }
            // 131,000 ms is the 130 seconds in 0:2:10 plus one more second, enough for the running
            // clock to reach its end text.
            idle(131_000);
            Button out = topRuns ? top : bottom;
            // The two clocks' end texts differ in the case of one letter, and each is checked
            // exactly as shown.
            assertEquals(topRuns ? "Süre Bitti!" : "Süre bitti!", out.getText().toString());
            assertTrue(activity.dingPlayer.isPlaying());
            assertFalse(out.isEnabled());
            assertTinted(out, true);
        }
    }

    @Test
    public void leavingTheScreenStopsTheClockAndReleasesTheDing() {
        start();
        press(top);
        // Destroying the activity must cancel the pending tick and release the ding player, whose
        // shadow then reports END.
        controller.pause().stop().destroy();
        idle(131_000);
        assertEquals("0:2:10", bottom.getText().toString());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.dingPlayer).getState());
    }

    @Test
    public void resetStopsTheClocksAndShowsTheSetting() {
        start();
        press(top);
        idle(3000);
        // Clicked without the press helper; the two seconds idled afterwards show that neither
        // clock still ticks.
        activity.findViewById(R.id.yeni).performClick();
        idle(2000);
        assertEquals("0:2:10", top.getText().toString());
        assertEquals("0:2:10", bottom.getText().toString());
        assertOffAndOn(bottom, top);
    }

    @Test
    public void settingsStopsTheClockAndOpensAyarlar() {
        start();
        press(top);
        activity.findViewById(R.id.ayar).performClick();
        idle(2000);
        // The bottom clock keeps its starting text, so opening settings stopped it before its
        // first tick.
        assertEquals("0:2:10", bottom.getText().toString());
        assertEquals(Ayarlar.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closeStopsTheClockAndGoesHome() {
        start();
        press(top);
        press(bottom);
        activity.findViewById(R.id.kapat).performClick();
        idle(2000);
        assertEquals("0:2:10", top.getText().toString());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The flags must equal NEW_TASK exactly, so any extra flag fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
    }

    @Test
    public void firstPressShowsOneSecondBelowASettingOfWholeMinutes() {
        Ayarlar.minutes = 2;
        start();
        // No idling follows these clicks, so the drop to one second below comes from the click
        // itself: minutes 2 gives 0:1:59 and hours 1 gives 0:59:59.
        top.performClick();
        assertEquals("0:1:59", bottom.getText().toString());
        bottom.performClick();
        assertEquals("0:1:59", top.getText().toString());

        Ayarlar.minutes = 0;
        Ayarlar.hours = 1;
        // start builds a second activity, which reads the changed statics afresh.
        start();
        top.performClick();
        assertEquals("0:59:59", bottom.getText().toString());
        bottom.performClick();
        assertEquals("0:59:59", top.getText().toString());
    }

    @Test
    public void usageOpensKullanimShowingItsText() {
        start();
        activity.findViewById(R.id.kullan).performClick();
        Intent usage = shadowOf(activity).getNextStartedActivity();
        assertEquals(kullanim.class.getName(), usage.getComponent().getClassName());
        kullanim screen = Robolectric.buildActivity(kullanim.class, usage).setup().visible().get();
        TextView text = screen.findViewById(R.id.kullanim_metni);
        // Compared with the string resource, so the check holds whatever that resource says;
        // isShown needs the visible call above.
        assertEquals(screen.getString(R.string.kullanim_metni), text.getText().toString());
        assertTrue(text.isShown());
    }
}
