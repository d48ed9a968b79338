package ch.ixdaro.smartlogin.test;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host: `mvn -B -ntp test -Dtest=AppLauncher`. Robolectric builds MainActivity
 * under SmartLoginApplication as Android would, the main looper runs until the first screen shows
 * (the terms of use, or a user's screen once one is activated), then the texts on screen are printed
 * and a screenshot is saved to target/screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {

    @Test
    public void launch() throws Exception {
        start();
        // Gives up after 100 pumps even if neither screen showed, so the printout and the
        // screenshot still happen.
        for (int i = 0; i < 100 && screen() == null && !activity.findViewById(R.id.termsLayout).isShown(); i++) {
            pump();
        }
        System.out.println("On screen:");
        for (String text : texts()) System.out.println("  " + text);
        View root = activity.getWindow().getDecorView();
        // The decor view is not laid out at a real screen size. Measuring and laying it out at
        // 1080x1920 gives draw a size to paint.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        // Creates target/ in case the build has not made it yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
