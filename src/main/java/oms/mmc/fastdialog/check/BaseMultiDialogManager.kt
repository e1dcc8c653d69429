/*
 * Declares a Builder that gathers DialogCheck entries, plus one companion-level map of checks
 * keyed by string and shared by every instance.
 */
package oms.mmc.fastdialog.check

abstract class BaseMultiDialogManager {

    class Builder {
        //保存检查集合
        val checks : MutableList<DialogCheck> = mutableListOf<DialogCheck>()
    }

    companion object {
        private val dialogs: HashMap<String, DialogCheck> = hashMapOf<String, DialogCheck>()
    }
}
