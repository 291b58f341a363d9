/*
 * Holds one A/B test's group name and realtime flag, read by AnalyticsHelper.
 */
package com.misaza.action.hammer.analytics;

public class TestGroupInfo {
    public String  group;
    public int realTime;
}
