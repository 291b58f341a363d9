/*
 * Runnable that asks the current UnityPlayerActivity to load its home content.
 */
package com.misaza.action.hammer;

final class GetHomeContentRunnable implements Runnable {
    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.getHomeContent();
    }
}
