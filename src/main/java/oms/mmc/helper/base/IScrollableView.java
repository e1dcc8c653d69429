package oms.mmc.helper.base;

/**
 * A view that scrolls its content (a list or a scroll view) and that the helpers of this package
 * can watch and move.
 */
public interface IScrollableView {
}
