package com.renrarel.inspirify.background;

/**
 * Serves the quote list of the text widget (QuoteWidgetNoButtonsText) as the picture widget's
 * service does; its intent asks for no picture.
 */
public class WidgetServiceNoButtonsText extends WidgetServiceNoButtons {
}
