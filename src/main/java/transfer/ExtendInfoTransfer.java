/*
 * Writes the year and month of a service's extra details into a JSON object, or returns an empty
 * string when there are no details.
 */
package transfer;

import org.json.JSONException;
import org.json.JSONObject;

import oms.mmc.app.eightcharacters.entity.bean.ResponseServicesBean;

/**
 * Turns the extra details of a bought service (its year and month) into the JSON kept with the
 * order.
 */
public class ExtendInfoTransfer {

    /** "" when the service has no details. */
    public String toJson(ResponseServicesBean.ExtendInfoBean info) {
        if (info == null) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            json.put("year", info.getYear());
            json.put("month", info.getMonth());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
