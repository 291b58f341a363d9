// Stand-in for the Vungle SDK: play settings (the app passes none).
package com.vungle.warren;

public class AdConfig {
}
