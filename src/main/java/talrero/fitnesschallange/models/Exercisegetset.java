package talrero.fitnesschallange.models;

/**
 * One exercise row (daywiseExe, description or customExList). Every value is kept as the string
 * read from the table. isSelect marks an exercise picked in the custom exercise list.
 */
public class Exercisegetset {

    public boolean isSelect;

    private String Day;
    private String Calories;
    private String ExQuantity;
    private String ExDescID;
    private String Image;
    private String IsSec;
    private String ExName;

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getCalories() {
        return Calories;
    }

    public void setCalories(String calories) {
        Calories = calories;
    }

    public String getExQuantity() {
        return ExQuantity;
    }

    public void setExQuantity(String exQuantity) {
        ExQuantity = exQuantity;
    }

    public String getExDescID() {
        return ExDescID;
    }

    public void setExDescID(String exDescID) {
        ExDescID = exDescID;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getIsSec() {
        return IsSec;
    }

    public void setIsSec(String isSec) {
        IsSec = isSec;
    }

    public String getExName() {
        return ExName;
    }

    public void setExName(String exName) {
        ExName = exName;
    }
}
