/*
 * Runs the wrapped task and catches any Exception, printing it, so it does not reach the calling
 * thread's looper.
 */
package com.misaza.action.hammer.adbridge;

final class SafeRunnable implements Runnable {
    final Runnable task;

    SafeRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try{
            task.run();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
