package talrero.fitnesschallange.intrfaces;

/**
 * Taps on the training plan's day rows: normalClick for a workout day, restClick for a rest day.
 * Both get the row's position.
 */
public interface ExerciseClick {
    void normalClick(int pos);

    void restClick(int pos);
}
