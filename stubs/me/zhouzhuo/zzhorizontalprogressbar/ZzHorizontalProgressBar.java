// Stand-in for me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar (ZzHorizontalProgressBar library,
// not served by Maven Central): the framework ProgressBar in its horizontal style (max 100 unless set).
// setMax(int) and setProgress(int) are ProgressBar's own.
package me.zhouzhuo.zzhorizontalprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ZzHorizontalProgressBar extends ProgressBar {

    public ZzHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
