// Stand-in for com.shashank.sony.fancydialoglib.Animation (FancyAlertDialog library, not served by Maven Central).
package com.shashank.sony.fancydialoglib;

public enum Animation {
    POP
}
