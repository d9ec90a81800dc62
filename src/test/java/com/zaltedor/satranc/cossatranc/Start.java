/*
 * Launches whichever activity the manifest names as launcher, renders its window into a bitmap and
 * prints both clock buttons' texts. The native graphics mode makes Robolectric draw real pixels,
 * so the PNG shows the actual layout.
 */
package com.zaltedor.satranc.cossatranc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The README's start command: runs the manifest's launcher activity under Robolectric, writes a
 * screenshot of its screen to target/screen.png and prints both clocks' texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // Same empty MediaInfo provider as the tests, so the launched activity's media player can
        // be set up.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        Intent intent = MainActivityTest.launchIntent();
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // visible attaches and lays out the window, giving the decor view the nonzero width and
        // height createBitmap requires.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().visible().get();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("top clock: " + ((TextView) activity.findViewById(R.id.s_buton)).getText());
        System.out.println("bottom clock: " + ((TextView) activity.findViewById(R.id.b_buton)).getText());
    }
}
