package oms.mmc.android.fast.framwork.util;

/**
 * What a view finder does beside finding views (see IViewFinder).
 */
public interface IViewFinderAction {
}
