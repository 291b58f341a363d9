/*
 * Runnable that re-queries the config; MyApplication posts it 5000 ms after a level config event.
 */
package com.misaza.action.hammer;

class QueryConfigRunnable implements Runnable {
    final MyApplication application;

    QueryConfigRunnable(MyApplication parentApplication) {
        application = parentApplication;
    }

    @Override
    public void run() {
        UnityPlayerActivity.queryConfig(true);
    }
}
