package talrero.fitnesschallange.models;

/**
 * A meal category header.
 */
public class CatHeader {

    private String Header;

    public void setHeader(String header) {
        Header = header;
    }
}
