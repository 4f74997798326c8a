// Stand-in for the Hyphenate chat SDK's com.hyphenate.exceptions.HyphenateException (not served here).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String description) {
        super(description);
    }
}
