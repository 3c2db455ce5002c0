// Stand-in for GeoloTagGroup's tag: an id, a text and whether it starts (or last was) checked.
package com.android.geolo.library.taggroup;

public class Tag {

    private final int id;
    private final String text;
    private boolean checked;

    public Tag(int id, String text, boolean checked) {
        this.id = id;
        this.text = text;
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }

    /** Changes this tag's own flag; what the group shows and reports checked is its view's state. */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
