/*
 * Reads the module name from a JSON action string by parsing it into an ActionContentBean with
 * GsonUtils and returning that bean's module name.
 */
package app.action;

import com.talvavan.lib.base.name.bean.ActionContentBean;
import oms.mmc.app.eightcharacters.net.GsonUtils;

public class ActionContentParser {
    public static String parseModuleName(String actionContent) {
        new StringBuilder().append("Mira actionContent:").append(actionContent);
        ActionContentBean actionBean = GsonUtils.fromJson(actionContent, ActionContentBean.class);
        return actionBean.getModulename();
    }
}
