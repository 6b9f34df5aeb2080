/*
 * Single callback that receives a message string for display.
 */
package com.brivotro.configurator;

public interface InterfaceTaskMessage {
    void DisplayMessage(String message);
}
