/*
 * Holds app-wide state that screens share through one static instance: a checked-exercise count
 * and three exercise lists, stored and returned by reference without copying. At start-up it sets
 * up interstitial ads when either ad flag resource is "yes", and it offers a static helper that
 * tints an activity's status bar.
 */
package talrero.fitnesschallange;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.view.Window;

import androidx.core.content.ContextCompat;

import java.util.List;

import talrero.fitnesschallange.models.Exercisegetset;
import talrero.fitnesschallange.utils.AdManager;

public class MyApplication extends Application {

    /**
     * Written only by setmInstance or by getInstance when empty; onCreate does not store the
     * framework-created object here.
     */
    private static MyApplication mInstance;

    int numberOfcheck;
    private List<Exercisegetset> exerciseList;
    private List<Exercisegetset> customStepList;
    private List<Exercisegetset> dragDropList;

    public int getNumberOfcheck() {
        return numberOfcheck;
    }

    public void setNumberOfcheck(int numberOfcheck) {
        this.numberOfcheck = numberOfcheck;
    }

    public List<Exercisegetset> getExerciseList() {
        return exerciseList;
    }

    public void setExerciseList(List<Exercisegetset> exerciseList) {
        this.exerciseList = exerciseList;
    }

    public static MyApplication getmInstance() {
        return mInstance;
    }

    public static void setmInstance(MyApplication mInstance) {
        MyApplication.mInstance = mInstance;
    }

    /**
     * Returns the stored instance, or builds a plain object with new when none is stored, so every
     * later caller shares whichever instance comes back first.
     */
    public static MyApplication getInstance() {
        if (mInstance == null)
            mInstance = new MyApplication();
        return mInstance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Both flags must equal the exact text "yes"; any other value, including a different
        // letter case, skips ad setup.
        if (getString(R.string.show_admmob_ads).equals("yes") || getString(R.string.show_facebook_ads).equals("yes")) {
            AdManager.setUpInterstial(this);
        }
    }

    public List<Exercisegetset> getCustomStepList() {
        return customStepList;
    }

    public void setCustomStepList(List<Exercisegetset> customStepList) {
        this.customStepList = customStepList;
    }

    public List<Exercisegetset> getDragDropList() {
        return dragDropList;
    }

    public void setDragDropList(List<Exercisegetset> dragDropList) {
        this.dragDropList = dragDropList;
    }

    public static void SetStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.textColor));
        }
    }
}
