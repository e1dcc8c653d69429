/*
 * Mutable holder for one optional JSONObject, null until assigned.
 */
package app.json.holder

import org.json.JSONObject

/**
 * FileName: JsonHolder
 */
class JsonHolder {
    var json: JSONObject? = null
}
