package com.pelvelio.sikaprsbh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): opens the launcher under Robolectric against the backend stand-in, signs in
 * with -Dstart.user and -Dstart.password when given, writes target/start.png and prints the texts
 * on the screen. Not part of the test run (its name is outside surefire's pattern); it asserts
 * nothing.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends Harness {

    @Test
    public void start() throws IOException {
        String user = System.getProperty("start.user", "");
        Activity screen = open(MainActivity.class);
        if (shadowOf(screen).peekNextStartedActivity() != null) {
            screen = follow(screen, LoginActivity.class);
        }
        if (!user.isEmpty()) {
            final Activity login = screen;
            type(login, R.id.username, user);
            type(login, R.id.password, System.getProperty("start.password", ""));
            login.findViewById(R.id.btn_login).performClick();
            await("an answer to the sign-in", () -> shadowOf(login).peekNextStartedActivity() != null
                    || ShadowToast.getTextOfLatestToast() != null);
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("Sign-in refused: " + ShadowToast.getTextOfLatestToast());
            } else {
                final Activity home = follow(login, MainActivity.class);
                await("the user's unit", () -> text(home, R.id.unit_user).length() > 0);
                screen = home;
            }
        }
        File png = new File("target/start.png");
        for (String text : show(screen, png)) {
            System.out.println(text);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Draws the screen into a PNG file and returns the texts it shows. */
    static List<String> show(Activity screen, File png) throws IOException {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return texts(root);
    }
}
