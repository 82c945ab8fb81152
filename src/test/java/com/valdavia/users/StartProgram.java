/*
 * Starts the app at its launch screen and follows every screen it starts until none is left,
 * pressing the start button when the guide screen appears. It then gives background work time to
 * finish, prints the visible view tree of the last screen and draws that screen into a 1080 × 1920
 * PNG.
 */
package com.valdavia.users;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdavia.users.activitys.GlideAct;
import com.valdavia.users.activitys.SplashAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): the launcher under Robolectric against the backend stand-in; prints the first
 * screen's view tree and saves a PNG of it as target/start.png. Run by `mvn test -Dtest=StartProgram` only.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashAct.class).setup().get();
        Intent next;
        // Each started intent is built into its activity class by name, so the chain runs through
        // the launch screen and any guide screen to the screen that starts nothing more.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            if (activity instanceof GlideAct) {
                System.out.println("First run: the guide, then its start button");
                activity.findViewById(R.id.start_btn).performClick();
            }
        }
        // Gives asynchronous answers about 3 seconds of wall time, 100 rounds of 30 ms, before the
        // screen is read.
        for (int i = 0; i < 100; i++) {
            waitFor(() -> true);
            Thread.sleep(30);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        print(root, "");
        // The decor view is measured and laid out at exactly 1080 × 1920 before drawing, so the
        // bitmap has a known size to draw into.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A view that is not visible is skipped together with its children, and ids below 1 print no
     * name.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
