/*
 * Captures ten config strings and, when run, passes them in the same order to getGips on the
 * static UnityPlayerActivity.sPlayerActivity. The thread or handler that runs it decides where
 * that call happens, and sPlayerActivity must be set by then.
 */
package com.misaza.action.hammer;

final class ConfigRunnable implements Runnable {
    final String upgrade;
    final String level;
    final String dad;
    final String adFree;
    final String adInterval;
    final String adCapPerSession;
    final String adClickCap;
    final String paymentMethod;
    final String paymentCountry;
    final String lastPayLevel;

    ConfigRunnable(String upgrade, String level, String dad, String adFree, String adInterval, String adCapPerSession, String adClickCap, String paymentMethod, String paymentCountry, String lastPayLevel) {
        this.upgrade = upgrade;
        this.level = level;
        this.dad = dad;
        this.adFree = adFree;
        this.adInterval = adInterval;
        this.adCapPerSession = adCapPerSession;
        this.adClickCap = adClickCap;
        this.paymentMethod = paymentMethod;
        this.paymentCountry = paymentCountry;
        this.lastPayLevel = lastPayLevel;
    }

    @Override
    public void run() {
        // All ten arguments are strings, so a swapped order would still compile; keep it matched
        // to getGips's parameters.
        UnityPlayerActivity.sPlayerActivity.getGips(upgrade, level, dad, adFree, adInterval, adCapPerSession, adClickCap, paymentMethod, paymentCountry, lastPayLevel);
    }
}
