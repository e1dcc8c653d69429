/*
 * Shows one of four list states inside a centred vertical LinearLayout. setStatus clears the
 * children and inflates a loading, empty or error layout, using the caller's layoutRes or a
 * built-in one when it is 0. It also records currentStatus, which FastListView's timeout reads.
 * The success state only hides the view. setContent and setImage then edit the text and image
 * found in the latest inflated layout.
 */
package oms.mmc.fastlist.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import utils.ClickHelper

import oms.mmc.fastlist.R

open class StatusView(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {

    private var imageView: ImageView? = null
    private var contentView: TextView? = null
    private var buttonView: TextView? = null
    /**
     * Starts as loading even though no loading layout has been inflated yet.
     */
    var currentStatus: Int = STATUS_LOADING
        private set

    companion object{
        const val STATUS_LOADING = 0
        const val STATUS_EMPTY = 1
        const val STATUS_SUCCESS = 2
        const val STATUS_ERROR = 3
    }

    init {
        //居中
        gravity = Gravity.CENTER
        //垂直方向
        orientation = VERTICAL
    }

    /**
     * A custom layoutRes should hold the ids vStatusViewImg, vStatusViewContent and
     * vStatusViewBtn; any missing one is found as null, and the setters below then do nothing.
     */
    fun setStatus(statusCode: Int, layoutRes: Int = 0, onClickListener: View.OnClickListener? = null) {
        if (childCount > 0) {
            removeAllViews()
        }
        when (statusCode) {
            STATUS_LOADING -> {
                if (visibility == View.GONE) {
                    visibility = View.VISIBLE
                }
                currentStatus = STATUS_LOADING
                LayoutInflater.from(context).inflate(if(layoutRes == 0) R.layout.fast_list_loading_status_view else layoutRes, this, true)
                // The loading layout only looks up the text view, so imageView and buttonView keep
                // whatever an earlier state set.
                contentView = findViewById(R.id.vStatusViewContent)
            }

            STATUS_EMPTY -> {
                if (visibility == View.GONE) {
                    visibility = View.VISIBLE
                }
                currentStatus = STATUS_EMPTY
                LayoutInflater.from(context).inflate(if(layoutRes == 0) R.layout.fast_list_empty_status_view else layoutRes, this, true)
                imageView = findViewById(R.id.vStatusViewImg)
                contentView = findViewById(R.id.vStatusViewContent)
                buttonView = findViewById(R.id.vStatusViewBtn)
                // FastListView passes reload as the listener here.
                ClickHelper.bindClick(buttonView, onClickListener)
            }

            STATUS_SUCCESS -> {
                // Success hides the view only when it is VISIBLE, so an INVISIBLE view stays as it
                // is; the children were already removed above.
                if (visibility == View.VISIBLE) {
                    visibility = View.GONE
                }
                currentStatus = STATUS_SUCCESS
            }

            STATUS_ERROR -> {
                if (visibility == View.GONE) {
                    visibility = View.VISIBLE
                }
                currentStatus = STATUS_ERROR
                LayoutInflater.from(context).inflate(if(layoutRes == 0) R.layout.fast_list_network_error_status_view else layoutRes, this, true)
                imageView = findViewById(R.id.vStatusViewImg)
                contentView = findViewById(R.id.vStatusViewContent)
                buttonView = findViewById(R.id.vStatusViewBtn)
                ClickHelper.bindClick(buttonView, onClickListener)
            }
        }
    }

    /**
     * Both setContent overloads and setImage act on the views from the most recent setStatus call,
     * so they must come after it.
     */
    fun setContent(@StringRes resId: Int) {
        contentView?.setText(resId)
    }

    fun setImage(@DrawableRes resId: Int) {
        imageView?.setImageResource(resId)
    }

    fun setContent(content: String) {
        contentView?.text = content
    }

}
