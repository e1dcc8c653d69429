package app.ext

import android.graphics.drawable.Drawable
import android.util.TypedValue

import androidx.core.content.ContextCompat

import oms.mmc.fast.base.util.AppContextHolder

/**
 * Int 转 颜色 的扩展函数
 */
val Int.color: Int
    get() = ContextCompat.getColor(
        AppContextHolder.instance.context,
        this
    )

/**
 * Float 转 dp 的扩展函数
 */
val Float.dpToPxFloat: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this, AppContextHolder.instance.context
            .resources.displayMetrics
    ) + 0.5f


/**
 * Int 转 dp 的扩展函数
 */
val Int.dp: Int get():Int = (TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    toFloat(), AppContextHolder.instance.context
        .resources.displayMetrics
) + 0.5f).toInt()



/**
 * Int 转 Drawable 的扩展函数
 */
val Int.drawable: Drawable? get() = ContextCompat.getDrawable(AppContextHolder.instance.context,this)

/**
 * Float 转 sp 的扩展函数
 */
val Float.spToPxFloat: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this, AppContextHolder.instance.context
            .resources.displayMetrics
    ) + 0.5f
/**
 * Int 转 sp 的扩展函数
 */
val Int.spToPx: Int
    get() = (TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        toFloat(), AppContextHolder.instance.context
            .resources.displayMetrics
    ) + 0.5f).toInt()


/**
 * 获取 字符串资源
 * @receiver Int
 * @return String
 */
val Int.stringRes:String get() = AppContextHolder.instance.context.getString(this)


/**
 * 获取 字符串资源 - 占位符替换
 * @receiver Int
 * @return String
 */
fun Int.getFormattedString(vararg formatArgs: Any?):String =  AppContextHolder.instance.context.getString(this, *formatArgs)

/**
 * dp 转 px
 */
@JvmName("intDpToPx")
fun Int.dpToPx(): Int = this.dp

/**
 * dp 转 px
 */
fun dpToPx(value: Int): Int = value.dp

/**
 * dp 转 px（Float）
 */
fun dpToPxFloat(value: Float): Float = value.dpToPxFloat

/**
 * 获取 字符串资源
 */
@JvmName("resString")
fun getStringRes(id: Int): String = id.stringRes

/**
 * 获取 字符串资源
 */
@JvmName("intGetStringRes")
fun Int.getStringRes(): String = this.stringRes

/**
 * 获取 颜色资源
 */
@JvmName("resColor")
fun getColor(id: Int): Int = id.color
