// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer): no engine runs, so the lifecycle calls have nothing to drive.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /**
     * Set only when a UnityPlayer is built with an Activity context.
     */
    public static Activity currentActivity;

    /** Every message sent to the game, in order, each as the line UnitySendMessage prints. */
    public static final List<String> sentMessages = Collections.synchronizedList(new ArrayList<String>());

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        // A plain placeholder for the game's screen.
        setBackgroundColor(0xFF2E7D32);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String obj, String method, String msg) {
        String line = "UnitySendMessage " + obj + " " + method + " " + msg;
        sentMessages.add(line);
        System.out.println(line);
    }

    /**
     * With no engine to take them, events go back to FrameLayout's own dispatch: hover and scroll
     * as generic motion, other motion events as touches.
     */
    public boolean injectEvent(InputEvent event) {
        if (event instanceof KeyEvent) {
            return dispatchKeyEvent((KeyEvent) event);
        }
        if (event instanceof MotionEvent) {
            MotionEvent motionEvent = (MotionEvent) event;
            int action = motionEvent.getActionMasked();
            boolean generic = action == MotionEvent.ACTION_HOVER_ENTER || action == MotionEvent.ACTION_HOVER_MOVE
                    || action == MotionEvent.ACTION_HOVER_EXIT || action == MotionEvent.ACTION_SCROLL;
            return generic ? dispatchGenericMotionEvent(motionEvent) : dispatchTouchEvent(motionEvent);
        }
        return false;
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void lowMemory() {
    }

    public void start() {
    }

    public void stop() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }
}
