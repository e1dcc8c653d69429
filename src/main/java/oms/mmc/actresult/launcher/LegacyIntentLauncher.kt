package oms.mmc.actresult.launcher

import android.content.Intent
import androidx.activity.result.ActivityResult

/**
 * 通用intent类型适配
 */
@Deprecated(message = "已废弃，请使用 registerForActivityResult 方法")
class LegacyIntentLauncher : IntentActivityResultLauncher<Intent, ActivityResult>()
