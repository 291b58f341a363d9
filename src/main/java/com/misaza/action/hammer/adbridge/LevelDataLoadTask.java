/*
 * Requests one level's data through LevelInfoRequest on a background thread. The level number is
 * used as a string key.
 */
package com.misaza.action.hammer.adbridge;

import com.misaza.action.hammer.proto.AltStringMessage;
import com.misaza.action.hammer.service.LevelInfoRequest;

import sdk.common.util.task.BackgroundTask;

final class LevelDataLoadTask extends BackgroundTask<Void, Void, AltStringMessage> {
    final int level;
    LevelDataLoadTask(int level){
        this.level = level;
    }
    @Override
    protected AltStringMessage doInBackground(Void... params) {
        // Uses the application context, so the task does not hold the activity.
        return new LevelInfoRequest(LevelBridge.getContext()).execute(String.valueOf(level));
    }
}
