/*
 * Carries one row between the database and the screens as ten text fields, each with a setter and,
 * except Id, a getter. Nothing here parses, checks or defaults a value, so a field stays null
 * until its setter runs, and any number has to be converted by whoever reads it.
 */
package talrero.fitnesschallange.models;

/**
 * One day of the plan (totalDays) or one custom workout (customList). Every value is kept as the
 * string read from the table.
 */
public class Daygetset {

    /**
     * Id can be written but not read back through this class, since it has no getter.
     */
    private String Id;
    private String Day;
    private String Progress;
    private String Status;
    private String ExPosition;
    private String IsComplate;
    private String Time;
    private String TotalWorkout;
    private String Calories;
    /**
     * RestTime, like Time and Calories, is text here; arithmetic on it needs a parse first, and
     * that parse fails on null.
     */
    private String RestTime;

    public void setId(String id) {
        Id = id;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getProgress() {
        return Progress;
    }

    public void setProgress(String progress) {
        Progress = progress;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getExPosition() {
        return ExPosition;
    }

    public void setExPosition(String exPosition) {
        ExPosition = exPosition;
    }

    public String getIsComplate() {
        return IsComplate;
    }

    public void setIsComplate(String isComplate) {
        IsComplate = isComplate;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getTotalWorkout() {
        return TotalWorkout;
    }

    public void setTotalWorkout(String totalWorkout) {
        TotalWorkout = totalWorkout;
    }

    public String getCalories() {
        return Calories;
    }

    public void setCalories(String calories) {
        Calories = calories;
    }

    public String getRestTime() {
        return RestTime;
    }

    public void setRestTime(String restTime) {
        RestTime = restTime;
    }
}
