package talrero.fitnesschallange.models;

/**
 * One shopping list item: its name and quantity, the week, diet type, category and sub-item ids
 * that key its itemCheck row, and whether it is ticked.
 */
public class Child {

    private String chkName;
    private String quantity;
    private String weekID;
    private String type;
    private String catId;
    private String subid;
    private boolean selected;

    public Child(String chkName, String quantity, String weekID, String type, String catId, String subid) {
        this.chkName = chkName;
        this.quantity = quantity;
        this.weekID = weekID;
        this.type = type;
        this.catId = catId;
        this.subid = subid;
    }

    public String getChkName() {
        return chkName;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getWeekID() {
        return weekID;
    }

    public String getType() {
        return type;
    }

    public String getCatId() {
        return catId;
    }

    public String getSubid() {
        return subid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
