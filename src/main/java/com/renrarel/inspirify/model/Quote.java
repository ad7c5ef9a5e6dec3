/*
 * Minimal contract for any type that gives a quote's text through getText.
 */
package com.renrarel.inspirify.model;

public interface Quote {
    String getText();
}
