package com.talreren.dce;

/**
 * A named note that a user attaches to a {@link DrawingItem}. The name is the key under which the
 * item keeps it; the content can be changed later.
 */
public class Note {
    private final String name;
    private String content;

    /**
     * @param name    the name of the note, unique within one item.
     * @param content the content of the note.
     */
    public Note(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String value) {
        content = value;
    }
}
