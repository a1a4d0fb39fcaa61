// Stand-in for the Hyphenate IM SDK's HyphenateException (com.hyphenate.exceptions).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String description) {
        super(description);
    }
}
