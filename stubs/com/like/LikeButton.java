/*
 * Stand-in for the LikeButton library (com.like), which no registry here serves. It has no art:
 * it shows its word (android:text), red while liked and white while not, and is selected while
 * liked. A tap flips the state, calls liked or unLiked, then the animation-end listener.
 */
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class LikeButton extends TextView implements View.OnClickListener {
    private static final int LIKED_COLOR = Color.rgb(0xE5, 0x39, 0x35);

    private boolean liked;
    private OnLikeListener likeListener;
    private OnAnimationEndListener animationEndListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setLiked(false);
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        setSelected(liked);
        setTextColor(liked ? LIKED_COLOR : Color.WHITE);
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setOnAnimationEndListener(OnAnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    @Override
    public void onClick(View view) {
        setLiked(!liked);
        if (likeListener != null) {
            if (liked) {
                likeListener.liked(this);
            } else {
                likeListener.unLiked(this);
            }
        }
        if (animationEndListener != null) {
            animationEndListener.onAnimationEnd(this);
        }
    }
}
