/*
 * Runs the app interactively: main hands the play test to JUnitCore so AppTestRunner starts the
 * server and the sandbox, and play then reads one command per line. A "wait" advances app time, a
 * "screen" draws the window to a PNG, and any other line is sent by reflection to a public static
 * method, whose result is printed before the looper is settled and the new side effects are shown.
 * settle is also the shared way the other test classes advance app time and wait for background
 * work. lastToast and loggedEvents persist across commands, so each toast or analytics event
 * prints only once.
 */
package com.misaza.action.hammer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the game's part. Starts the app (MyApplication, then UnityPlayerActivity) under
 * Robolectric against the stand-in game server, then reads the game's bridge calls from standard
 * input, one a line: "Class.method args" (a public static method of the app), "wait seconds" or
 * "screen file.png". Each UnitySendMessage prints as it happens.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameConsole {
    /**
     * Short class names in commands are tried with each prefix in this order and the first class
     * that loads wins, so a name in an earlier package hides one in a later package.
     */
    private static final String[] PACKAGES = {"com.misaza.action.hammer.", "com.misaza.action.hammer.adbridge.",
            "com.misaza.action.hammer.unityInterface.", "com.misaza.action.hammer.notification.",
            "com.misaza.action.hammer.analytics.", "com.misaza.action.hammer.util."};

    /**
     * Exits with 0 when play succeeded and 1 otherwise, after printing the trace of each failure.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(GameConsole.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        System.out.println("started, game server at " + AppTestRunner.SERVER.getBaseUrl());
        // Half a second of app time plus background work lets startup requests finish before the
        // first command is read.
        settle(Duration.ofMillis(500));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Reads until standard input ends; blank lines and lines starting with # are skipped.
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // A limit of 2 keeps the rest of the line whole, so "UnityPlayerActivity.showToast hi
            // there" splits into the target and "hi there".
            String[] words = line.split("\\s+", 2);
            String rest = words.length > 1 ? words[1] : "";
            try {
                if (words[0].equals("wait")) {
                    // Seconds may be fractional: "wait 1.5" advances 1500 ms, and the cast drops
                    // anything below a millisecond.
                    settle(Duration.ofMillis((long) (Double.parseDouble(rest) * 1000)));
                } else if (words[0].equals("screen")) {
                    View root = activity.getWindow().getDecorView();
                    // The bitmap takes the decor view's current size; a view with zero width or
                    // height makes createBitmap throw, which the catch below prints.
                    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                    root.draw(new android.graphics.Canvas(bitmap));
                    FileOutputStream out = new FileOutputStream(rest);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    System.out.println("saved " + rest);
                } else {
                    // An empty rest gives zero arguments, so no-argument methods can match; the
                    // result is printed through string concatenation, so a void or null result
                    // shows as "= null".
                    System.out.println("= " + call(words[0], rest.isEmpty() ? new String[0] : rest.split("\\s+")));
                    settle(Duration.ZERO);
                    showEffects(activity);
                }
            } catch (Exception e) {
                // Reflective calls wrap the app's exception in an InvocationTargetException, so
                // the cause is printed when there is one; a failing command never ends the loop.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                System.out.println("! " + cause);
            }
        }
    }

    /**
     * The toast is compared by identity, so the same toast object is not printed twice.
     */
    private static Toast lastToast;
    /**
     * Index into AppEventsLogger.loggedEvents of the first event not yet printed.
     */
    private static int loggedEvents;

    /**
     * Prints what the last call left behind: an activity it started, a toast, Facebook events.
     */
    private static void showEffects(UnityPlayerActivity activity) {
        // Only one started intent is taken per command; for a chooser the wrapped intent is
        // printed, with its URI form decoded so it can be read.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("started " + Uri.decode((inner != null ? inner : started).toUri(0)));
        }
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        }
        // Prints only the events added since the previous call, then moves the index past them.
        for (; loggedEvents < AppEventsLogger.loggedEvents.size(); loggedEvents++) {
            System.out.println("event " + AppEventsLogger.loggedEvents.get(loggedEvents).name);
        }
    }

    /**
     * Runs the main looper for the given app time, then until background tasks are done.
     */
    public static void settle(Duration time) throws InterruptedException {
        // First advances the main looper clock by the given time, running every task that falls
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Then polls up to 100 times at 50 ms of real time, about five seconds at most, idling the
        // main looper each round so results posted back from the pool run. It stops once the pool
        // has no active task and an empty queue, but never before the fifth round, so it waits at
        // least 250 ms for work that was just submitted.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && i >= 4) {
                break;
            }
        }
    }

    private static Object call(String target, String[] args) throws Exception {
        // The last dot separates class from method: "LevelBridge.requestLevelData" gives class
        // LevelBridge and method requestLevelData; a target with no dot makes substring throw,
        // which play prints.
        int dot = target.lastIndexOf('.');
        Class<?> type = null;
        for (String pkg : PACKAGES) {
            try {
                type = Class.forName(pkg + target.substring(0, dot));
                break;
            } catch (ClassNotFoundException ignored) {
            }
        }
        if (type == null) {
            throw new ClassNotFoundException(target.substring(0, dot));
        }
        // The first public static method with this name and argument count is used; overloads with
        // the same count are not told apart, and getMethods returns methods in no fixed order.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(target.substring(dot + 1)) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == args.length) {
                Class<?>[] params = method.getParameterTypes();
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = convert(params[i], args[i]);
                }
                return method.invoke(null, values);
            }
        }
        throw new NoSuchMethodException(target + " with " + args.length + " argument(s): " + Arrays.toString(args));
    }

    /**
     * Only these primitive types are parsed; any other parameter gets the raw String, so for
     * example an Integer parameter makes invoke fail. parseBoolean gives false for any text except
     * "true" in any case.
     */
    private static Object convert(Class<?> type, String value) {
        if (type == int.class) return Integer.parseInt(value);
        if (type == long.class) return Long.parseLong(value);
        if (type == boolean.class) return Boolean.parseBoolean(value);
        if (type == float.class) return Float.parseFloat(value);
        if (type == double.class) return Double.parseDouble(value);
        return value;
    }
}
