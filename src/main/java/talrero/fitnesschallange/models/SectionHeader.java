/*
 * Gives the sectioned RecyclerView library one category: getChildItems returns the very list
 * passed to the constructor, not a copy, so later changes to that list show in the section.
 */
package talrero.fitnesschallange.models;

import com.intrusoft.sectionedrecyclerview.Section;

import java.util.List;

/**
 * One shopping category: its name and its items.
 */
public class SectionHeader implements Section<Child> {

    private List<Child> childList;
    private String sectionText;

    public SectionHeader(List<Child> childList, String sectionText) {
        this.childList = childList;
        this.sectionText = sectionText;
    }

    @Override
    public List<Child> getChildItems() {
        return childList;
    }

    public String getSectionText() {
        return sectionText;
    }
}
