// Stand-in for com.shashank.sony.fancydialoglib.Icon (FancyAlertDialog library, not served by Maven Central).
package com.shashank.sony.fancydialoglib;

public enum Icon {
    Visible
}
