// Stand-in for Fragmentation (me.yokeyword:fragmentationx): the fragment side of SupportActivity's back handling.
package me.yokeyword.fragmentation;

public interface ISupportFragment {

    /** Return true when the fragment handled the back press itself. */
    boolean onBackPressedSupport();
}
