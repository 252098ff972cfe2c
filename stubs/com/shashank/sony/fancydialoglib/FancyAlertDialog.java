// Stand-in for com.shashank.sony.fancydialoglib.FancyAlertDialog (FancyAlertDialog library, not served by
// Maven Central). Builder.build() shows a plain android.app.AlertDialog with the icon above the message and two
// buttons; each button calls its listener and the dialog dismisses itself. The animation is not played.
package com.shashank.sony.fancydialoglib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.TextView;

public class FancyAlertDialog {

    public static class Builder {
        private Activity activity;
        private String message;
        private String positiveBtnText;
        private String negativeBtnText;
        private int backgroundColor = Color.DKGRAY;
        private int positiveBtnBackground = Color.LTGRAY;
        private int negativeBtnBackground = Color.LTGRAY;
        private int icon;
        private boolean cancellable = true;
        private FancyAlertDialogListener positiveListener;
        private FancyAlertDialogListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeBtnText(String negativeBtnText) {
            this.negativeBtnText = negativeBtnText;
            return this;
        }

        public Builder setPositiveBtnBackground(int positiveBtnBackground) {
            this.positiveBtnBackground = positiveBtnBackground;
            return this;
        }

        public Builder setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
            return this;
        }

        public Builder setNegativeBtnBackground(int negativeBtnBackground) {
            this.negativeBtnBackground = negativeBtnBackground;
            return this;
        }

        public Builder setAnimation(Animation animation) {
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        /**
         * The visibility argument is ignored here, so the icon is always shown; the library uses
         * it to show or hide the icon.
         */
        public Builder setIcon(int icon, Icon visibility) {
            this.icon = icon;
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder OnNegativeClicked(FancyAlertDialogListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public AlertDialog build() {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setCancelable(cancellable)
                    .setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // There is no null check here, so tapping a button whose listener was
                            // never set throws; the library skips a listener that was not set.
                            positiveListener.OnClick();
                        }
                    })
                    .setNegativeButton(negativeBtnText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            negativeListener.OnClick();
                        }
                    })
                    .create();
            dialog.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
            TextView text = dialog.findViewById(android.R.id.message);
            text.setTextColor(Color.WHITE);
            text.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positive.setBackgroundColor(positiveBtnBackground);
            positive.setTextColor(Color.WHITE);
            Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            negative.setBackgroundColor(negativeBtnBackground);
            negative.setTextColor(Color.WHITE);
            return dialog;
        }
    }
}
