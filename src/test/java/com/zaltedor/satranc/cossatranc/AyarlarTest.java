/*
 * Drives the Ayarlar settings screen under Robolectric and checks its Apply and Back buttons. Each
 * test builds a fresh Ayarlar after clearing the static settings, sets the four pickers through
 * apply, then reads the statics back or follows Back into a MainActivity that uses them, running
 * its clocks with MainActivityTest's press and idle.
 */
package com.zaltedor.satranc.cossatranc;

import static com.zaltedor.satranc.cossatranc.MainActivityTest.idle;
import static com.zaltedor.satranc.cossatranc.MainActivityTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AyarlarTest {
    private Ayarlar ayarlar;

    @Before
    public void setUp() {
        // Gives every media source an empty MediaInfo, so media players the activities create can
        // be prepared under Robolectric's shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        // The settings are static and outlive each activity, so they are zeroed before every test
        // or values applied in one test would leak into the next.
        Ayarlar.seconds = Ayarlar.minutes = Ayarlar.breakSeconds = Ayarlar.hours = 0;
        ayarlar = Robolectric.buildActivity(Ayarlar.class).setup().get();
    }

    /** Sets the pickers for hours, minutes, np2 and np, in that order, and presses Apply. */
    private void apply(int... values) {
        int[] pickers = {R.id.np3, R.id.np1, R.id.np2, R.id.np};
        for (int i = 0; i < 4; i++) {
            NumberPicker picker = ayarlar.findViewById(pickers[i]);
            // Hours stop at 2 and the other three at 59, and only the three non-hour wheels are
            // required to wrap.
            assertEquals(i == 0 ? 2 : 59, picker.getMaxValue());
            assertTrue(i == 0 || picker.getWrapSelectorWheel());
            picker.setValue(values[i]);
        }
        ayarlar.findViewById(R.id.uygula).performClick();
    }

    @Test
    public void applyStoresThePickersAndSaysSo() {
        assertEquals("Saat", ((TextView) ayarlar.findViewById(R.id.textView3)).getText());
        assertEquals("Ara Saniye", ((TextView) ayarlar.findViewById(R.id.textView8)).getText());
        apply(2, 45, 20, 7);
        assertEquals(2, Ayarlar.hours);
        assertEquals(45, Ayarlar.minutes);
        assertEquals(20, Ayarlar.breakSeconds);
        assertEquals(7, Ayarlar.seconds);
        assertEquals("Ayarlarınız Kaydedilmiştir.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensMainActivityRunningTheAppliedSetting() {
        apply(1, 5, 30, 3);
        ayarlar.findViewById(R.id.geri).performClick();
        Intent back = shadowOf(ayarlar).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        Button top = main.findViewById(R.id.s_buton), bottom = main.findViewById(R.id.b_buton);
        // The clock text is hours, minutes and then the np2 value, here 1:5:30; the np value does
        // not appear in it.
        assertEquals("1:5:30", top.getText().toString());
        assertEquals("1:5:30", bottom.getText().toString());

        press(top);
        idle(1000);
        assertEquals("1:5:29", bottom.getText().toString());
        press(bottom);
        press(top);
        // Trace: 1:5:30 loses one second while running to 1:5:29, and after the two presses the np
        // value of 3 has been added, giving 29 + 3 = 32.
        assertEquals("1:5:32", bottom.getText().toString());
    }
}
