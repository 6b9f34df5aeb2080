/*
 * Reads the screen size from the default toolkit on each call, in pixels.
 */
package com.brivotro.gui.util;

import java.awt.Toolkit;

/**
 * Size of the screen in pixels.
 */
public class Screen {

    public static int getWidth() {
        return Toolkit.getDefaultToolkit().getScreenSize().width;
    }

    public static int getHeight() {
        return Toolkit.getDefaultToolkit().getScreenSize().height;
    }
}
