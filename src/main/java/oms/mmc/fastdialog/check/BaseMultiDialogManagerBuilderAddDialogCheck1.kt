/*
 * When invoked, removes the first occurrence of the check from the builder's list, leaving the
 * list unchanged if the check is absent.
 */
package oms.mmc.fastdialog.check

private class BaseMultiDialogManagerBuilderAddDialogCheck1(
    private val builder: BaseMultiDialogManager.Builder,
    private val dialog: DialogCheck
) : () -> Unit {
    override fun invoke() {
        builder.checks.remove(dialog)
    }
}
