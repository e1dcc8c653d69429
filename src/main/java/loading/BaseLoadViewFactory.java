/*
 * Leaves madeLoadView abstract, so each subclass supplies its own ILoadView.
 */
package loading;

import oms.mmc.factory.load.factory.ILoadViewFactory;

/**
 * A factory of BaseLoadViews.
 */
public abstract class BaseLoadViewFactory implements ILoadViewFactory {

    @Override
    public abstract ILoadView madeLoadView();
}
