/*
 * Stand-in for the material scroll bar library's INameableAdapter, which no registry here
 * serves: an adapter that names the letter shown for a list position.
 */
package com.turingtechnologies.materialscrollbar;

public interface INameableAdapter {
    Character getCharacterForElement(int element);
}
