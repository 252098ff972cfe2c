// Stand-in for com.intrusoft.sectionedrecyclerview.Section (SectionedRecyclerView library, not served by Maven Central).
package com.intrusoft.sectionedrecyclerview;

import java.util.List;

public interface Section<C> {
    List<C> getChildItems();
}
