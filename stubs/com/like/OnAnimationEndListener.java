/*
 * Stand-in for the LikeButton library's listener (com.like), which no registry here serves:
 * told when a tap on a LikeButton has been handled.
 */
package com.like;

public interface OnAnimationEndListener {
    void onAnimationEnd(LikeButton likeButton);
}
