package com.renrarel.inspirify.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.renrarel.inspirify.Inspirify;
import com.renrarel.inspirify.R;
import com.renrarel.inspirify.db.entity.FavoriteEntity;
import com.renrarel.inspirify.enums.Generic;
import com.renrarel.inspirify.model.QuoteAuthor;
import com.renrarel.inspirify.ui.MainActivity;
import com.renrarel.inspirify.utils.PermissionUtils;
import com.renrarel.inspirify.utils.ShareUtils;
import com.renrarel.inspirify.utils.StringUtils;

import java.util.List;

/**
 * An adapter for handling the quotes data in application
 **/
public class QuoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for the adapter. In the quote feed, a trailing null entry is the loading
     * footer, and getItemViewType maps it to VIEW_TYPE_LOADING.
     */
    private List<QuoteAuthor> quotes;
    private Context mContext;
    private boolean mFromFavorites;
    private boolean mFromNotification;
    private boolean mFromQuoteFeed;
    private ProgressBar mProgressBar;
    private PictureAndText mPictureAndText;
    /**
     * Only the notification constructor sets this; setQuotes scrolls to the first-loaded list's
     * matching quote only in that mode.
     */
    private int mQuoteId;
    private RecyclerView mRecyclerView;
    /**
     * Set only by the feed constructors; the feed scroll listener posts its change notifications
     * through it.
     */
    private QuoteAdapter mAdapter;
    /**
     * Last first-completely-visible position that was handled, so the same position is not marked
     * seen twice during one scroll.
     */
    private int lastFirstScrollIndex;
    /**
     * Set once a feed page comes back short; after that, scrolling marks nothing seen and loads
     * nothing more.
     */
    private boolean isLastQuotes = false;
    private LinearLayoutManager mLayoutManager;

    /**
     * View type symbolizing loading item
     **/
    private int VIEW_TYPE_LOADING = 0;

    /**
     * View type symbolizing quote item
     **/
    private int VIEW_TYPE_ITEM = 1;

    /**
     * Number underneath which we start loading quotes again
     **/
    private int ITEM_THRESHOLD = 10;

    /**
     * Set while new quotes are being loaded
     **/
    boolean loadMoreState = false;


    /**
     * Constructor for adapter opened from a notification
     *
     * @param context
     * @param myDataset   QuoteAuthor data to be shown
     * @param progressBar ProgressBar to be spun
     * @param quoteId     if there is a quoteId to redirect to
     **/
    public QuoteAdapter(Context context, List<QuoteAuthor> myDataset, ProgressBar progressBar,
                        int quoteId) {
        quotes = myDataset;
        mContext = context;
        mFromFavorites = false;
        mFromNotification = true;
        mFromQuoteFeed = false;
        mProgressBar = progressBar;
        mQuoteId=quoteId;
    }

    /**
     * Constructor for adapter used for favorite quotes
     *
     * @param context
     * @param myDataset   QuoteAuthor data to be shown
     * @param progressBar ProgressBar to be spun
     * @param pictureAndText PictureAndText item for informing user of empty category
     **/
    public QuoteAdapter(Context context, List<QuoteAuthor> myDataset, ProgressBar progressBar,
                        PictureAndText pictureAndText) {
        quotes = myDataset;
        mContext = context;
        mFromFavorites = true;
        mFromNotification = false;
        mFromQuoteFeed = false;
        mProgressBar = progressBar;
        mPictureAndText = pictureAndText;
    }

    /**
     * Constructor for adapter used for quote feed (new quotes)
     *
     * @param context
     * @param myDataset   QuoteAuthor data to be shown
     * @param progressBar ProgressBar to give spinning loader to user
     * @param fromQuoteFeed indicator that we are using this adapter from quote feed
     **/
    public QuoteAdapter(Context context, List<QuoteAuthor> myDataset, ProgressBar progressBar,
                        boolean fromQuoteFeed ) {
        quotes = myDataset;
        mContext = context;
        mFromFavorites = false;
        mFromNotification = false;
        mFromQuoteFeed=fromQuoteFeed;
        mProgressBar=progressBar;
        mAdapter=this;
    }


    /**
     * Constructor for adapter used for quote feed (new quotes)
     *
     * @param context
     * @param myDataset   QuoteAuthor data to be shown
     * @param progressBar ProgressBar to give spinning loader to user
     * @param pictureAndText PictureAndText item for informing user of empty quote feed
     * @param fromQuoteFeed indicator that we are using this adapter from quote feed
     **/
    public QuoteAdapter(Context context, List<QuoteAuthor> myDataset, ProgressBar progressBar,
                         boolean fromQuoteFeed, PictureAndText pictureAndText) {
        quotes = myDataset;
        mContext = context;
        mFromFavorites = false;
        mFromNotification = false;
        mFromQuoteFeed=fromQuoteFeed;
        mProgressBar=progressBar;
        mAdapter=this;
        mPictureAndText=pictureAndText;
    }

    /**
     * ViewHolder for a quote item shown to user.
     */
    public static class QuoteViewHolder extends RecyclerView.ViewHolder {

        public TextView quote;
        public TextView author;
        /**
         * The main item that gets the desired author background depending on the id.
         **/
        public ConstraintLayout quoteItemView;

        public LikeButton downloadButton;
        public LikeButton shareButton;
        public LikeButton mFavoriteButton;


        public QuoteViewHolder(View v) {
            super(v);
            quoteItemView = v.findViewById(R.id.card_view_constraint);
            quote = v.findViewById(R.id.quote);
            author = v.findViewById(R.id.author);
            downloadButton = v.findViewById(R.id.download_quote);
            shareButton = v.findViewById(R.id.share_quote);
            mFavoriteButton = v.findViewById(R.id.favorite_button);
        }


    }

    /**
     * ViewHolder for a loading item shown to user.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.loading_bar);
        }
    }

    /**
     * Method is used for use with quote feed - we add a listener to scroll view so that when
     * user nears the end of list, we load new quotes for user
     **/
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // setQuotes also uses this reference, so the adapter must be attached before quotes are
        // delivered.
        mRecyclerView = recyclerView;
        if (mFromQuoteFeed) {
            addScrollListener();
            // The cast requires the RecyclerView to use a LinearLayoutManager in feed mode.
            mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            lastFirstScrollIndex = 1;
        }
    }

    private void addScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count; scrolling back up marks nothing and loads nothing.
                if (dy > 0) {
                    int currentLastItem = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    // A position above 1 keeps currentLastItem - 2 at zero or above, and also
                    // excludes NO_POSITION (-1). For example, position 5 fully visible marks index
                    // 3 as seen.
                    if (lastFirstScrollIndex != currentLastItem && currentLastItem > 1 && !isLastQuotes) {
                        lastFirstScrollIndex = currentLastItem;
                        //Mark the quote two positions above the first fully visible one as seen
                        QuoteAuthor quoteAuthor = quotes.get(currentLastItem - 2);
                        ((Inspirify) mContext.getApplicationContext()).getAppExecutors().diskIO().execute(() -> {
                            if (quoteAuthor != null) {
                                ((Inspirify) mContext.getApplicationContext()).getRepository().setQuoteSeen(quoteAuthor.getQuoteId());
                            }
                            // The size is captured off the UI thread, and the UI block below finds
                            // the footer one below it. For example, 50 items with
                            // lastFirstScrollIndex 41 leaves 9 remaining, which is at or under the
                            // threshold of 10, so a load starts.
                            final int lastItemAll = quotes.size();
                            if ((lastItemAll - lastFirstScrollIndex) <= ITEM_THRESHOLD && !loadMoreState) {
                                loadMoreState = true;
                                final List<QuoteAuthor> list = ((Inspirify) mContext.getApplicationContext()).getRepository().loadQuoteFeedSync();
                                // On an empty page, loadMoreState stays true, so later scrolls
                                // request nothing more.
                                if (list.size() == 0) {
                                    return;
                                }
                                ((MainActivity) mContext).runOnUiThread(() -> {
                                    // Drops the old null loading footer before the new page is
                                    // appended after it.
                                    quotes.remove(lastItemAll - 1);
                                    mAdapter.notifyItemRemoved(lastItemAll - 1);
                                    quotes.addAll(list);
                                    // A full page of 40 means more may follow, so a fresh loading
                                    // footer is appended. A shorter page ends the feed.
                                    if(list.size() == Generic.QUOTES_QUERY_SIZE) quotes.add(null);
                                    else{
                                        Toast.makeText(mContext, R.string.no_more_quotes,Toast.LENGTH_LONG).show();
                                        Toast.makeText(mContext, R.string.no_more_quotes2,Toast.LENGTH_LONG).show();
                                        isLastQuotes = true;
                                    }
                                    mAdapter.notifyItemRangeInserted(lastItemAll - 1, quotes.size() - lastItemAll + 1);
                                    loadMoreState = false;
                                });

                            }

                        });

                    }
                }
            }
        });
    }

    /**
     * Method for setting quotes to adapter - setting up animations,
     * making sure they arent set twise, when loading quotes in feed, we have to make sure data in adapter is
     * updated each time - also making sure not to call it with same quote again
     *
     * @param aQuotes quotes to be shown to user
     **/
    public void setQuotes(List<QuoteAuthor> aQuotes) {

        if (aQuotes != null) {
            //Update list but make sure we have made the catgory change - update on main thread
            if (aQuotes.size() < getItemCount() && mFromQuoteFeed) {
                return;
            } else if (mFromQuoteFeed && aQuotes.size() == 0) {
                mPictureAndText.getTextView().setText(R.string.no_quotes);
                mPictureAndText.getImageView().setImageResource(mContext.getResources().getIdentifier("cookie",
                        "drawable", mContext.getPackageName()));
                mPictureAndText.setVisible();
                mProgressBar.setVisibility(View.GONE);
                return;
            } else if (mFromQuoteFeed) {
                // Appends the loading footer to the caller's own list object.
                aQuotes.add(null);
            }
            // In favorites, the empty-state view tracks whether the new list is empty.
            if (!(aQuotes.size() == 0) && mFromFavorites) {
                mPictureAndText.setGone();
            }
            if (aQuotes.size() == 0 && mFromFavorites) {
                mPictureAndText.setVisible();
            }

            //New quotes found
            if (getItemCount() != aQuotes.size() && (!mFromFavorites || (getItemCount() == 0 ||
                    aQuotes.size() != getItemCount()))) {
                // The Handler binds to the calling thread's Looper. The list swap happens only
                // after the 100 ms delay, so getItemCount reports the old size until then.
                new Handler().postDelayed(() -> {
                    quotes = aQuotes;

                    //Adding layout animation
                    LayoutAnimationController controller =
                            AnimationUtils.loadLayoutAnimation(mRecyclerView.getContext(),
                                    R.anim.layout_animation_fall_down);
                    //layout animation is set on ReciclerView
                    mRecyclerView.setLayoutAnimation(controller);
                    notifyDataSetChanged();

                    if(mFromNotification) {
                        // The loop does not stop at the first match; the last matching position is
                        // the one scrolled to.
                        for (int i=0; i < aQuotes.size();i++){
                            if(aQuotes.get(i).getQuoteId() == mQuoteId) {
                                mRecyclerView.scrollToPosition(i);
                            }
                        }

                    }
                    mRecyclerView.scheduleLayoutAnimation();

                    if (mFromQuoteFeed) mPictureAndText.setGone();

                    mProgressBar.setVisibility(View.GONE);
                }, 100);

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are the loading footer; every other entry is a quote.
        return quotes.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.quote_item, parent, false);

            return new QuoteViewHolder(v);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.quote_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
        // Only the two view types above are ever produced by getItemViewType.
        return null;
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof QuoteViewHolder) {
            //New ViewHolder Quote
            setQuoteViewHolder((QuoteViewHolder) holder, position);
            //Set Loading
        } else if (holder instanceof LoadingViewHolder) {
            setQuoteLoadingViewHolder((LoadingViewHolder) holder, position);
        }

    }

    /**
     * Setting up quote view for QuoteViewHolder
     *
     * @param viewHolder introduced quote ViewHolder
     * @param position position we are setting up the quote viewholder
     **/
    private void setQuoteViewHolder(final QuoteViewHolder viewHolder, int position) {
        final QuoteAuthor currentQuote = quotes.get(position);
        final String author = StringUtils.getAuthorString(currentQuote);

        // A non-zero favoriteId marks the quote as a favorite. The else branch is needed because
        // holders are recycled.
        if (currentQuote.getFavoriteId() != 0) {
            viewHolder.mFavoriteButton.setLiked(true);
        } else {
            viewHolder.mFavoriteButton.setLiked(false);
        }

        // - replace the contents of the view with that element
        viewHolder.quote.setText(currentQuote.getQuote());
        viewHolder.author.setText(author);

        //Share Image
        viewHolder.shareButton.setOnAnimationEndListener(v -> {
            viewHolder.shareButton.setLiked(false);
        });

        viewHolder.shareButton.setOnLikeListener(new OnLikeListener()

        {
            @Override
            public void liked(LikeButton likeButton) {

                AlertDialog dialog = new AlertDialog.
                        Builder(mContext).
                        setTitle(R.string.share_quote_message_title).
                        setNegativeButton(R.string.share_quote_text, (dialog1, which) -> {
                            ShareUtils.shareText(mContext, "Quote", StringUtils.getShareText(
                                    author, currentQuote.getQuote()));
                        }).
                        setPositiveButton(R.string.share_quote_image, (dialog12, which) -> {
                            ShareUtils.shareImageFromView(mContext, viewHolder.quoteItemView);
                        }).
                        show();

                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).
                        setTextColor(mContext.getResources().getColor(R.color.colorAccent));

                dialog.getButton(AlertDialog.BUTTON_POSITIVE).
                        setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            }

            @Override
            public void unLiked(LikeButton likeButton) {

                AlertDialog dialog = new AlertDialog.
                        Builder(mContext).
                        setTitle(R.string.share_quote_message_title).
                        setNegativeButton(R.string.share_quote_text, (dialog1, which) -> {
                            ShareUtils.shareText(mContext, "Quote", StringUtils.getShareText(
                                    author, currentQuote.getQuote()));
                        }).
                        setPositiveButton(R.string.share_quote_image, (dialog12, which) -> {
                            ShareUtils.shareImageFromView(mContext, viewHolder.quoteItemView);
                        }).
                        show();

                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).
                        setTextColor(mContext.getResources().getColor(R.color.colorAccent));

                dialog.getButton(AlertDialog.BUTTON_POSITIVE).
                        setTextColor(mContext.getResources().getColor(R.color.colorAccent));

            }
        });

        //Download Image
        viewHolder.downloadButton.setOnAnimationEndListener(v -> {
            viewHolder.downloadButton.setLiked(false);
        });

        viewHolder.downloadButton.setOnLikeListener(new OnLikeListener()

        {
            @Override
            public void liked(LikeButton likeButton) {

                // With permission, the quote image is saved. Otherwise it is kept through
                // setTempPicture, keyed by author and quote id.
                if (PermissionUtils.isPermissionGrantedElseAsk((Activity) mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ShareUtils.downloadQuote(mContext, viewHolder.quoteItemView, currentQuote.getAuthor(),
                            currentQuote.getQuoteId());
                } else {
                    ShareUtils.setTempPicture(viewHolder.quoteItemView, currentQuote.getAuthor(),
                            currentQuote.getQuoteId());
                }

            }

            @Override
            public void unLiked(LikeButton likeButton) {

                if (PermissionUtils.isPermissionGrantedElseAsk((Activity) mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ShareUtils.downloadQuote(mContext, viewHolder.quoteItemView, currentQuote.getAuthor(),
                            currentQuote.getQuoteId());
                } else {
                    ShareUtils.setTempPicture(viewHolder.quoteItemView, currentQuote.getAuthor(),
                            currentQuote.getQuoteId());
                }
            }
        });

        // Picks one of the drawables picture0 to picture109 for non-negative ids. For example,
        // quote id 235 gives picture15. An unknown name resolves to 0, which clears the
        // background.
        int pictureId = currentQuote.getQuoteId() % 110;
        int backgroundId = mContext.getResources().getIdentifier("picture" + pictureId,
                "drawable", mContext.getPackageName());

        viewHolder.quoteItemView.setBackgroundResource(backgroundId);

        //Favorite button set up
        viewHolder.mFavoriteButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                final FavoriteEntity favorite = new FavoriteEntity(0, currentQuote.getQuoteId());
                ((Inspirify)mContext.getApplicationContext()).getAppExecutors().diskIO().execute(() -> {
                    ((Inspirify)mContext.getApplicationContext()).getRepository().insertFavorite(favorite);
                });
                // Updates the in-memory quote so a rebind shows the button as liked without
                // reloading; the database write runs on the disk executor.
                currentQuote.setFavoriteId(1);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                ((Inspirify) mContext.getApplicationContext()).getAppExecutors().diskIO().execute(() -> {
                    ((Inspirify) mContext.getApplicationContext()).getRepository().deleteFavorite(currentQuote.getQuoteId());
                });
                // In favorites, an unliked quote leaves the list immediately, while the delete
                // runs in the background.
                if(mFromFavorites) {
                    quotes.remove(viewHolder.getAdapterPosition());
                    notifyItemRemoved(viewHolder.getAdapterPosition());
                }
                currentQuote.setFavoriteId(0);
            }
        });


    }

    @Override
    public int getItemCount() {

        return quotes.size();

    }

    /**
     * The loading layout needs no binding; its progress bar shows as inflated.
     */
    private void setQuoteLoadingViewHolder(LoadingViewHolder holder, final int position) {

    }

}
