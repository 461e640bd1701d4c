// Stand-in for the Easemob 2.x SDK: the checked exception of the in-process chat store (e.g. a missing message attribute).
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
