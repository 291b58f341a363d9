package com.misaza.action.hammer.util;

import sdk.core.event.callback.InitCallback;

class SdkInitListener implements InitCallback {
    final SdkInitializer owner;

    SdkInitListener(SdkInitializer sdkInitializer) {
        this.owner = sdkInitializer;
    }
}
