/*
 * Background thread that turns one ad log entry into a single-record array and sends it through
 * LogRequest, so the network call stays off the caller's thread.
 */
package com.misaza.action.hammer.ads;

import android.content.Context;
import android.text.TextUtils;

import lib.core.json.ServiceResult;
import lib.core.json.ServiceResultArray;
import lib.core.json.ServiceResultException;

import sdk.base.model.ad.AdLogEntry;
import sdk.base.common.device.InstallInfo;

final class LogSendThread extends Thread {
    final Context context;
    final AdLogEntry entry;

    LogSendThread(Context context, AdLogEntry entry) {
        this.context = context;
        this.entry = entry;
    }

    @Override
    public void run() {
        String source = InstallInfo.getInstance(context).getSource();
        ServiceResultArray requestData = new ServiceResultArray();
        try {
            ServiceResult result = new ServiceResult();
            result.putInt("logType", 1);
            result.put("placement", entry.placement);
            result.put("source", source);
            result.putInt("adType", entry.adType);
            result.putInt("count", 1);

            result.put("callToAction", entry.callToAction);
            if (!TextUtils.isEmpty(entry.cacheUsage))
                result.put("cache_usage", entry.cacheUsage);
            // Group and index are joined with dashes, and the sub-index is added only when it is
            // zero or more; for example group 2, index 5, sub-index -1 gives 2-5, and sub-index 0
            // gives 2-5-0.
            String slotId = entry.slotGroup + "-" + entry.slotIndex;
            if (entry.slotSubIndex >= 0) {
                slotId += ("-" + entry.slotSubIndex);
            }

            result.put("slotId", slotId);
            requestData.put(result);
        } catch (ServiceResultException e) {
            e.printStackTrace();
        }

        // The request is sent even if building the record failed; the record is added last, so
        // after an exception the array is empty.
        new LogRequest(context, requestData).execute();
    }
}
