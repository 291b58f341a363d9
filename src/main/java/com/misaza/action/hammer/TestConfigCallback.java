/*
 * Tracks whether a ServiceTask is running by setting the static
 * UnityPlayerActivity.mLoadingTestConfig on start and clearing it on completion.
 */
package com.misaza.action.hammer;

import com.misaza.action.hammer.task.ServiceTask;

final class TestConfigCallback implements ServiceTask.TaskCallback {
    TestConfigCallback() {
    }

    @Override
    public void onStart() {
        UnityPlayerActivity.mLoadingTestConfig = true;
    }

    @Override
    public void onComplete() {
        UnityPlayerActivity.mLoadingTestConfig = false;
    }

}
