// Stand-in for Fragmentation (me.yokeyword:fragmentationx): a fragment that SupportActivity can load as its root.
package me.yokeyword.fragmentation;

/**
 * This interface is empty here, while Fragmentation's ISupportFragment declares many methods.
 */
public interface ISupportFragment {
}
