package talrero.fitnesschallange.models;

/**
 * One meal row of a day: its category (Title) and its items (Txtday).
 */
public class DayMealgetset {

    private String Title;
    private String Txtday;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTxtday() {
        return Txtday;
    }

    public void setTxtday(String txtday) {
        Txtday = txtday;
    }
}
