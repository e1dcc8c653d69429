// Stand-in for MobTools (com.mob.tools.gui): an ImageView that loads its picture from a url (through Glide), with round corners.
package com.mob.tools.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class AsyncImageView extends ImageView {

    private int round;

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRound(int radius) {
        round = radius;
    }

    /** Shows defaultImage for a null url, and errorImage when the load fails. */
    public void execute(String url, int defaultImage, int errorImage) {
        if (url == null) {
            setImageResource(defaultImage);
            return;
        }
        RequestOptions options = new RequestOptions().placeholder(defaultImage).error(errorImage);
        if (round > 0) options = options.transform(new RoundedCorners(round));
        Glide.with(this).load(url).apply(options).into(this);
    }
}
