/*
 * Stack whose push stores nothing once size reaches maxSize; with the default maxSize of zero,
 * every push is dropped.
 */
package com.ixnerio.classes.dashedinput.data;

import java.util.Stack;

public class FixedStack<T> extends Stack<T> {

    int maxSize = 0;

    @Override
    public T push(T object) {
        //Once the stack is full, further pushes are ignored.
        if (maxSize > this.size()) {
            return super.push(object);
        }
        return object;
    }

    public int getMaxSize() {
        return maxSize;
    }

    /**
     * Lowering the cap keeps existing elements; it only blocks later pushes.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }
}
