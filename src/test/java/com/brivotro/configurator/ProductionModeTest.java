/*
 * Tests the Apply Serial Number menu item, which is only present when the settings turn production
 * mode on. The test stores production mode in Settings.xml before building the window, connects to
 * a device holding one record, checks that a non-numeric entry is rejected while 1001 stays shown,
 * then applies 123456 and waits until the window shows it.
 */
package com.brivotro.configurator;

import static com.brivotro.configurator.Gui.all;
import static com.brivotro.configurator.Gui.answer;
import static com.brivotro.configurator.Gui.click;
import static com.brivotro.configurator.Gui.dialog;
import static com.brivotro.configurator.Gui.onEdt;
import static com.brivotro.configurator.Gui.press;
import static com.brivotro.configurator.Gui.shown;
import static com.brivotro.configurator.Gui.waitUntil;
import static org.junit.Assert.assertEquals;

import java.awt.Dialog;
import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Apply Serial Number, with appMode Thornhill in Settings.xml.
 */
public class ProductionModeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @AfterClass
    public static void removeSettings() {
        // Removes the file that StoreToFile wrote in the working directory, once all tests in the
        // class are done.
        new File("Settings.xml").delete();
    }

    private static void apply(String serialNumber) throws Exception {
        // The first item of the first menu is taken as Apply Serial Number.
        JMenuItem item = WindowMain.getInstance().getJMenuBar().getMenu(0).getItem(0);
        click(item::doClick);
        Dialog dialog = dialog("New serial number:");
        onEdt(() -> { all(dialog, JTextField.class).get(0).setText(serialNumber); return null; });
        press(dialog, "OK");
    }

    @Test
    public void applySerialNumberWritesItAndShowsIt() throws Exception {
        // Reading first means the stored file keeps the other settings as read, with only
        // production mode turned on; this happens before Gui.window() so the window gets the menu.
        ApplicationSettings.ReadFromFile();
        ApplicationSettings.SetProductionMode(true);
        ApplicationSettings.StoreToFile();
        WindowMain window = Gui.window();
        try (Gui device = Gui.device(folder.getRoot(), "2026-03-01T08:00:00 0x02")) {
            Gui.connect(device.port);
            waitUntil("Connected", () -> window.GetUiState() == WindowMain.UiState.Connected);

            apply("abc");
            answer("The serial number must be a number.", "OK");
            // The rejected entry leaves the device's number unchanged.
            assertEquals("1001", shown("Device Serial Number"));

            apply("123456");
            answer("The serial number has been applied", "OK");
            waitUntil("the new serial number", () -> "123456".equals(shown("Device Serial Number")));
        } finally {
            // The try-with-resources has already closed the device when this runs.
            Gui.reset();
        }
    }
}
