/*
 * Tests three widget kinds, using Robolectric's AppWidgetManager shadow as the host. addWidget
 * creates the widget, builds its RemoteViewsService and keeps the factory, then reload loads the
 * single list row into item. shown renders that row to read its text. Taps are either clicks on
 * the widget's views or broadcasts to the provider. Checks read the widget's current view through
 * widget(). Every test calls addWidget first, because the fields are only set there and in reload.
 */
package com.renrarel.inspirify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.renrarel.inspirify.AppTest;
import com.renrarel.inspirify.R;
import com.renrarel.inspirify.background.WidgetService;
import com.renrarel.inspirify.background.WidgetServiceNoButtons;
import com.renrarel.inspirify.background.WidgetServiceNoButtonsText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;

/**
 * The widget host's part: AppWidgetManager's shadow holds the widget, the test binds its list.
 * As on a device, a full update replaces the widget's views and a partial one changes them.
 */
@Config(shadows = WidgetsTest.WidgetHost.class)
public class WidgetsTest extends AppTest {
    /**
     * The fields widgetId, factory and item are set by addWidget and reload and read by the other
     * helpers.
     */
    private int widgetId;
    private RemoteViewsService.RemoteViewsFactory factory;
    private RemoteViews item;

    private void addWidget(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout,
                           Class<? extends RemoteViewsService> service, boolean picture) {
        // With this set, each full update rebuilds the view. That is why assertStillWired calls
        // widget() again for each lookup.
        shadowOf(AppWidgetManager.getInstance(app)).setAlwaysRecreateViewsDuringUpdate(true);
        widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(provider, layout);
        // The service gets the widget id under the key "appWidgetId" along with IS_PICTURE. The
        // same intent is passed to onGetViewFactory.
        Intent intent = new Intent(app, service).putExtra("appWidgetId", widgetId)
                .putExtra("IS_PICTURE", picture);
        // buildService needs a Class of Service, hence the unchecked cast from the
        // RemoteViewsService class.
        factory = ((RemoteViewsService) Robolectric.buildService((Class<? extends Service>) service, intent)
                .create().get()).onGetViewFactory(intent);
        reload();
    }

    /**
     * Applies a partial update's actions onto the view the host already holds, so the changes add
     * to what is shown rather than replacing it.
     */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
            views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
        }
    }

    private View widget() {
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
    }

    /** The list's item clicks and the given buttons still act after the widget was updated. */
    private void assertStillWired(int list, int... buttons) {
        // A list that has had its pending intent template applied gets an item click listener. A
        // null listener means the rebuild lost the list's click handling.
        assertNotNull(((AdapterView<?>) widget().findViewById(list)).getOnItemClickListener());
        for (int button : buttons) {
            assertTrue(widget().findViewById(button).hasOnClickListeners());
        }
    }

    /** The host reloads the list after the provider says its data changed. */
    private String reload() {
        onDisk(() -> {
            factory.onDataSetChanged();
            return null;
        });
        idle();
        assertEquals(1, factory.getCount());
        item = factory.getViewAt(0);
        return shown(R.id.quote_widget_quote);
    }

    private String shown(int id) {
        // The row's RemoteViews are inflated into a new FrameLayout on every call, so item is
        // never changed.
        return ((TextView) item.apply(app, new FrameLayout(app)).findViewById(id)).getText().toString();
    }

    private int shownQuoteId() {
        // The query selects quoteId, so the result is the id of the quote whose text is shown, not
        // a count of rows.
        return count("select quoteId from quote where quote = ?", shown(R.id.quote_widget_quote));
    }

    /** Tapping the quote in the list: the host merges its fill-in intent into the template. */
    private void tapQuote(Class<?> provider) {
        // Sends the extras a tap's fill-in intent would carry: the widget id and the shown quote's
        // ID.
        app.sendBroadcast(new Intent(app, provider).setAction("LISTVIEW_BUTTON")
                .putExtra("appWidgetId", widgetId).putExtra("ID", shownQuoteId()));
        idle();
    }

    private static int drawableId(View view) {
        // Reports which resource made the image of an ImageView, or the background of any other
        // view.
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable()
                : view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void quoteWidgetShowsReloadsSharesAndOpensAQuote() {
        addWidget(QuoteWidget.class, R.layout.quote_widget, WidgetService.class, false);
        assertStillWired(R.id.quote_widget_list, R.id.quote_widget_refresh, R.id.quote_widget_share);
        // The author must be a name of letters and spaces, optionally followed by years such as "
        // (1900)", " (1900-1980)" or " (?-1980)".
        assertTrue(shown(R.id.quote_widget_author).matches("[A-Za-z ]+( \\((\\?-)?\\d{4}(-\\d{4})?\\))?"));

        String first = shown(R.id.quote_widget_quote);
        String next = first;
        // A refresh may pick the same quote again, so it retries up to 10 times until the text
        // changes.
        for (int i = 0; i < 10 && next.equals(first); i++) {
            widget().findViewById(R.id.quote_widget_refresh).performClick();
            idle();
            next = reload();
        }
        assertNotEquals(first, next);
        // Lets delayed updates finish before the wiring is checked again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertStillWired(R.id.quote_widget_list, R.id.quote_widget_refresh, R.id.quote_widget_share);

        widget().findViewById(R.id.quote_widget_share).performClick();
        idle();
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must start with the new quote in double quotes.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("\"" + next + "\""));

        // The id is read before the tap, which must open QuoteActivity for this same quote.
        int quoteId = shownQuoteId();
        tapQuote(QuoteWidget.class);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(QuoteActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(quoteId, opened.getIntExtra("ID", 0));
    }

    @Test
    public void faveToggleStoresAndRemovesTheFavorite() {
        addWidget(QuoteWidget.class, R.layout.quote_widget, WidgetService.class, false);
        View fave = widget().findViewById(R.id.quote_widget_fave);
        // Starts as the outline heart. The first click stores the favorite and shows the filled
        // heart; the second removes it and restores the outline.
        assertEquals(R.drawable.ic_favorite_border_white_48dp, drawableId(fave));
        String favorite = "select count(*) from favorite where quoteId = ?";

        fave.performClick();
        drainDisk();
        assertEquals(1, count(favorite, shownQuoteId()));
        assertEquals(R.drawable.ic_favorite_white_48dp, drawableId(fave));

        fave.performClick();
        drainDisk();
        assertEquals(0, count(favorite, shownQuoteId()));
        assertEquals(R.drawable.ic_favorite_border_white_48dp, drawableId(fave));
        assertStillWired(R.id.quote_widget_list, R.id.quote_widget_refresh, R.id.quote_widget_share);
    }

    @Test
    public void shortQuoteWidgetHidesFaveAndShare() {
        addWidget(QuoteWidget.class, R.layout.quote_widget, WidgetService.class, false);
        Bundle options = new Bundle();
        // A minimum height of 100 makes the widget short. Fave and share must be hidden while
        // refresh stays, so only refresh is checked for wiring.
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 100);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
                .setClass(app, QuoteWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options));
        idle();
        assertEquals(View.GONE, widget().findViewById(R.id.quote_widget_fave).getVisibility());
        assertEquals(View.GONE, widget().findViewById(R.id.quote_widget_share).getVisibility());
        assertEquals(View.VISIBLE, widget().findViewById(R.id.quote_widget_refresh).getVisibility());
        assertStillWired(R.id.quote_widget_list, R.id.quote_widget_refresh);
    }

    @Test
    public void pictureWidgetTakesTheTappedQuotesPicture() {
        addWidget(QuoteWidgetNoButtons.class, R.layout.quote_widget_no_buttons,
                WidgetServiceNoButtons.class, true);
        assertEquals(R.layout.quote_widget_list_item_picture, item.getLayoutId());
        View background = widget().findViewById(R.id.quote_widget_layout);
        // Before any tap, the background is picture55.
        assertEquals(R.drawable.picture55, drawableId(background));

        int quoteId = shownQuoteId();
        tapQuote(QuoteWidgetNoButtons.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // After the tap, the background must be picture followed by the quote id modulo 110, so
        // quote 257 gives picture37. getIdentifier returns 0 for a missing name, and the assertion
        // then fails.
        int picture = app.getResources().getIdentifier("picture" + quoteId % 110, "drawable",
                app.getPackageName());
        assertEquals(picture, drawableId(background));
        assertStillWired(R.id.quote_widget_list_no_buttons);
        // Reloading afterwards confirms the list still gives exactly one row.
        reload();
    }

    @Test
    public void textWidgetShowsTextOnlyAndTapReloads() {
        addWidget(QuoteWidgetNoButtonsText.class, R.layout.quote_widget_no_buttons,
                WidgetServiceNoButtonsText.class, false);
        assertEquals(R.layout.quote_widget_list_item_text, item.getLayoutId());
        assertTrue(shown(R.id.quote_widget_quote).length() > 0);
        View background = widget().findViewById(R.id.quote_widget_layout);
        int before = drawableId(background);

        tapQuote(QuoteWidgetNoButtonsText.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // A tap on the text widget must leave the background drawable unchanged.
        assertEquals(before, drawableId(background));
        assertStillWired(R.id.quote_widget_list_no_buttons);
        reload();
    }
}
