package oms.mmc.fast.nodrawable

import kotlin.annotation.AnnotationRetention

/** 样式 */
class Drawables {

    /** 渐变类型的注解 */
    @Retention(AnnotationRetention.SOURCE)
    annotation class GradientType

    /** 渐变方向的注解 */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Orientation

    /** 基本图形形状的注解 */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ShapeMode
}
