package oms.mmc.gmad.adview.card

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** The card a native ad is shown in: its headline over its body text, and any extra views. */
internal fun buildNativeAdCard(context: Context, headline: String?, body: String?, vararg extra: View): LinearLayout {
    val card = LinearLayout(context)
    card.orientation = LinearLayout.VERTICAL
    card.addView(TextView(context).apply { text = headline; textSize = 16f })
    card.addView(TextView(context).apply { text = body })
    extra.forEach { card.addView(it) }
    return card
}
