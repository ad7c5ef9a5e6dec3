/*
 * Stand-in for the LikeButton library's listener (com.like), which no registry here serves:
 * told when a LikeButton is tapped into the liked or the unliked state.
 */
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
