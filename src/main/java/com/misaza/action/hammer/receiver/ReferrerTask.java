/*
 * A Runnable that passes its stored context to ReferrerKeywordHandler.handleReferrer on whichever
 * thread runs it. This lets RftReceiver move that work off the broadcast thread.
 */
package com.misaza.action.hammer.receiver;

import android.content.Context;

import com.yz.base.ptoes.ReferrerKeywordHandler;

class ReferrerTask implements Runnable {
    final RftReceiver receiver;
    final Context context;

    ReferrerTask(RftReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        ReferrerKeywordHandler.handleReferrer(context);
    }
}
