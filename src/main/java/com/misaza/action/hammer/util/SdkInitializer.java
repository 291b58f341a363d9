package com.misaza.action.hammer.util;

import android.content.Context;

import sdk.core.module.ContextModule;
import sdk.core.setup.SdkManager;
import sdk.core.setup.SdkModules;
import sdk.core.setup.SdkOptions;

public class SdkInitializer {
    Context context;

    public SdkInitializer(Context con) {
        this.context = con;
    }

    public void initialize() {
        SdkOptions builder = new SdkOptions();
        builder.setPrimaryUrl(EncodedValues.primaryUrl);
        builder.setMainUrl(EncodedValues.mainUrl);
        builder.setSecondaryUrl(EncodedValues.secondaryUrl);
        builder.setMaxCacheSize(52428800L)/*50 Mb*/;
        builder.setLookupPath(EncodedValues.lookupPath);
        builder.setStartupPath(EncodedValues.startupPath);
        builder.setCheckPath(EncodedValues.checkPath);
        builder.setDeliveryPath(EncodedValues.deliveryPath);
        builder.setFetchPath(EncodedValues.fetchPath);
        builder.setPartner(EncodedValues.partnerUrl, "224");
        builder.setSigningKey(EncodedValues.signingKey);
        builder.setClientToken(EncodedValues.clientToken);
        builder.setUploadTarget(EncodedValues.mainUrl, EncodedValues.uploadPath);
        builder.setBackupUploadTarget(EncodedValues.mainUrl, EncodedValues.uploadPath);
        builder.setAppKey("YOUR_APP_KEY");
        builder.setInitCallback(new SdkInitListener(this));
        builder.setEventCallback(new AnalyticsEventListener(this));
        SdkModules.getInstance().add(new ContextModule(this.context, 8));
        SdkManager.getInstance(this.context).start(builder);
    }

}
