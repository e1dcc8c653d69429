/*
 * Abstract base for data loaders whose results are LoadedData; it adds nothing to BaseDataLoader.
 */
package app.ads.loader;

import loader.BaseDataLoader;

public abstract class AbstractDataLoader extends BaseDataLoader<LoadedData> {

}
