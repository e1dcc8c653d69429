/*
 * Private function object that forwards each invocation to the wrapped confirm callback.
 */
package oms.mmc.app.eightcharacters.dialog

private class JudgeIsShowDialogOrShowAdAndCallbackDialog1(
    private val clickConfirmCallback: () -> Unit
) : (() -> Unit) {
    override fun invoke() {
        clickConfirmCallback.invoke()
    }
}
