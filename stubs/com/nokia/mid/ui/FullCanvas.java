/*
 * Stand-in for the Nokia UI API's FullCanvas, which no package registry serves. It is only what
 * this game calls: a Canvas that covers the whole screen, and the left soft key's code.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
    public static final int KEY_SOFTKEY1 = -6;

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
