package com.torbemex.ak_flower_shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app the way a phone would, with Robolectric as its host: starts the server stand-in
 * from stubs/server on a free port, points the BASE_URL setting at it, starts the launcher activity
 * of the app's manifest, follows it into the main screen, and prints what the home tab shows once
 * the server has answered. Run it with the command in README.md. The tests start the app through
 * the same methods.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Real time, in milliseconds, for each wait. The looper's own clock advances separately in
     * runUntil.
     */
    private static final long TIME_LIMIT_MS = 30000;

    @Test
    public void start() throws Exception {
        Process server = startServer();
        try {
            Activity splash = launch();
            Activity main = follow(splash, TIME_LIMIT_MS);
            // The new-arrivals list is used as the sign that the home tab has received the
            // server's answer.
            RecyclerView featured = main.findViewById(R.id.rv_newArrivals);
            runUntil(() -> featured.getAdapter() != null && featured.getAdapter().getItemCount() > 0, TIME_LIMIT_MS);
            System.out.println("Resumed activity: " + main.getClass().getName());
            for (String text : texts(main.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        } finally {
            // Stops the server even when a wait fails, so a failed run leaves no process behind.
            server.destroy();
        }
    }

    /**
     * Starts the stand-in server once per JVM and sets the BASE_URL system property, which
     * ApiConstant reads when it loads; returns the server's process.
     */
    public static synchronized Process startServer() throws Exception {
        // stderr goes to a file, so the server cannot block on a full error pipe that nobody
        // reads.
        Process server = new ProcessBuilder("python3", new File("stubs/server/shop_server.py").getAbsolutePath(), "0")
                .redirectError(new File("target/shop_server.log")).start();
        // The server's first output line is its port. A null means it ended before printing one.
        String port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        if (port == null) {
            throw new IllegalStateException("the server stand-in did not start");
        }
        System.setProperty("BASE_URL", "http://127.0.0.1:" + port.trim() + "/");
        // Also stops the server if the JVM exits without reaching a finally block.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        return server;
    }

    /**
     * Asks the package manager for the launcher activity of the app's own manifest and starts it.
     */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(context, launcher.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        // setup() takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Lets the main looper run until the activity starts another one, within the time limit, and
     * starts that one.
     */
    public static Activity follow(Activity from, long timeoutMs) throws Exception {
        return followController(from, timeoutMs).get();
    }

    /**
     * As follow, but returns the started activity's controller, with which it can be brought back
     * to the front later.
     */
    public static ActivityController<? extends Activity> followController(Activity from, long timeoutMs) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started
        // activity is followed only once.
        if (!runUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, timeoutMs)) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        // The intent from the earlier screen, extras included, is passed on, so the new activity
        // sees what the app sent it.
        return Robolectric.buildActivity(type, next[0]).setup();
    }

    /**
     * Runs the main looper, its delayed tasks included, until the condition holds or the time
     * limit passes, giving the app's background calls time to answer; returns the condition.
     */
    public static boolean runUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Each round moves the looper clock on by 100 ms and runs what falls due. A 2000 ms
            // delay, such as the splash's, needs about 20 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The condition is checked before the time limit, so it always gets one last check
            // after the final round.
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // The short real sleep lets background threads deliver their answers to the looper.
            Thread.sleep(10);
        }
    }

    /**
     * The texts of the shown text views under the view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown() also requires every parent to be visible. Empty texts are skipped.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first, so texts come out in the order the views appear in the tree.
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
