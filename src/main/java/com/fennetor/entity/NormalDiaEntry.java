/*
 * Dialog text carried as an Entry: a title, a message and a button label, each null until set. The
 * setters return this, so calls can be chained.
 */
package com.fennetor.entity;

import com.fennetor.ptr.Entry;

public class NormalDiaEntry extends Entry {

    /**
     * These fields are package-private, so classes in this package can read them without the
     * getters.
     */
    String title3;
    String message;
    String buttonText;
    public String getTitle3() {
        return title3;
    }

    public NormalDiaEntry setTitle3(String title3) {
        this.title3 = title3;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public NormalDiaEntry setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getButtonText() {
        return buttonText;
    }

    public NormalDiaEntry setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }
}
