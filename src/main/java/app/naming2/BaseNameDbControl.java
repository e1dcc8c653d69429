/*
 * Abstract base that adds nothing to MmcBaseDbControl; subclasses implement its checks.
 */
package app.naming2;

import com.velviria.talvavan.plugin.talvavan_database.control.base.MmcBaseDbControl;

public abstract class BaseNameDbControl implements MmcBaseDbControl {

}
