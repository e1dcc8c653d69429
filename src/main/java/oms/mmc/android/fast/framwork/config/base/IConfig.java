/*
 * Declares one accessor that supplies the configured Operate instance.
 */
package oms.mmc.android.fast.framwork.config.base;

import operate.Operate;

public interface IConfig {
    Operate getOperate();
}
