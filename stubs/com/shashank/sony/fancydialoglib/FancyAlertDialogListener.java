// Stand-in for com.shashank.sony.fancydialoglib.FancyAlertDialogListener (FancyAlertDialog library, not served by Maven Central).
package com.shashank.sony.fancydialoglib;

public interface FancyAlertDialogListener {
    void OnClick();
}
