/*
 * Pairs an int index, which is 0 until set, with a label string; neither setter checks its
 * argument.
 */
package cn.garvanor.express.user.model;

public class IndexedLabel {

    private int index;
    private String label;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
