/*
 * Holds an empty-state image and its label so callers can toggle both with one call. Both setters
 * must run before setVisible or setGone, which touch both views.
 */
package com.renrarel.inspirify.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The empty-list picture and its text, shown and hidden together.
 */
public class PictureAndText {
    private ImageView imageView;
    private TextView textView;

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setVisible() {
        imageView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * GONE, not INVISIBLE, so the pair takes no layout space while hidden.
     */
    public void setGone() {
        imageView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
    }
}
