/*
 * Robolectric test that starts the server stub, builds the log-in activity, draws its window into
 * a 480 by 800 bitmap saved as a PNG, and checks that the screen shows the log-in title and the
 * phone-number hint.
 */
package com.torlevio.student_client;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.torlevio.student_client.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;

/**
 * The program's start: the launcher activity opens on its first screen. Prints what it shows and
 * saves a screenshot as target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherShowsLogInScreen() throws Exception {
        // Started before the activity, so requests it makes during setup have a server to reach.
        TestSupport.server();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // Exact 480 by 800 specs fix the window size so measure and layout give every view bounds
        // before it is drawn into the same-sized bitmap.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            // Quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Collects visible texts, or hints where text is empty, so the field's hint counts as
        // shown.
        String shown = TestSupport.texts(decor);
        System.out.println("First screen (" + activity.getClass().getSimpleName() + "):\n" + shown
                + "Screenshot: target/first-screen.png");
        // Checks the log-in title, then the phone-number field's hint.
        assertTrue(shown.contains("登录"));
        assertTrue(shown.contains("请输入手机号"));
    }
}
