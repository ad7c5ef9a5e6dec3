/*
 * Checks that Sections.getName rejects section 0 with IllegalArgumentException.
 */
package com.renrarel.inspirify.enums;

import org.junit.Test;

public class SectionsTest {

    @Test(expected = IllegalArgumentException.class)
    public void sectionZeroHasNoName() {
        Sections.getName(0);
    }
}
