package talrero.fitnesschallange.models;

/**
 * One day of the meal plan grid.
 */
public class Mealgetset {

    private String Day;

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }
}
