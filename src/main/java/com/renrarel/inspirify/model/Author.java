/*
 * Plain holder for an author's name, death and birth strings, and id, with no constructor or
 * accessors.
 */
package com.renrarel.inspirify.model;

public class Author {
    private String author;
    private String death;
    private String birth;
    private int id;
}
