/*
 * Pairs an integer index with a display label, both public and also exposed through getters.
 */
package com.obmetro.package_.rebate;

public class SimpleItem {

    public int index;
    public String label;

    public SimpleItem(int index, String label) {
        this.index = index;
        this.label = label;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }
}
