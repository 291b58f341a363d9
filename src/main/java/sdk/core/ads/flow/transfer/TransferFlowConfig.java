/*
 * Process-wide reader of the "ads" string in the sdk_transfer_flow preferences file. It returns an
 * empty string until something writes that key.
 */
package sdk.core.ads.flow.transfer;

import android.content.Context;
import android.content.SharedPreferences;

public class TransferFlowConfig {
    private static TransferFlowConfig instance;

    private final SharedPreferences prefs;

    private TransferFlowConfig(Context context) {
        prefs = context.getSharedPreferences("sdk_transfer_flow", Context.MODE_PRIVATE);
    }

    public static synchronized TransferFlowConfig getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context so the singleton does not pin an activity.
            instance = new TransferFlowConfig(context.getApplicationContext());
        }
        return instance;
    }

    public String getAds() {
        return prefs.getString("ads", "");
    }
}
