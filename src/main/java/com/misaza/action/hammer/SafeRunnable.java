/*
 * Runs a wrapped Runnable and prints any Exception it throws instead of passing it on; an Error is
 * not caught and still propagates.
 */
package com.misaza.action.hammer;

final class SafeRunnable implements Runnable {

    final Runnable runnable;

    SafeRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            this.runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
