// Stand-in for net.skoumal.fragmentback.BackFragment (FragmentBack library, not served by Maven Central).
package net.skoumal.fragmentback;

public interface BackFragment {
    /** Returns true when the fragment has handled the back press. */
    boolean onBackPressed();

    /** Priority among the back callbacks of one screen. */
    int getBackPriority();
}
