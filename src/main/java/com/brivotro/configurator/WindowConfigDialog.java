/*
 * Builds a modal editor from the current ConfigurationInfo values for three intervals, the
 * surfacing setting and transmission option bits 0 to 6, and writes them back only when OK
 * succeeds. Execute constructs the dialog and shows it, which blocks until dispose, then returns
 * the flag Store sets. Each IntervalEditor turns a count of seconds into a number and a unit
 * through BasedTime, and turns them back into seconds on OK.
 */
package com.brivotro.configurator;

import com.brivotro.data.ConfigurationInfo;
import com.brivotro.data.SurfacingSettingType;
import com.brivotro.util.BasedTime;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal editor of the device configuration held in ConfigurationInfo. Intervals are held in
 * seconds and shown in the largest unit that keeps them whole.
 */
public class WindowConfigDialog extends JDialog {

    /**
     * BasedTime.TimeBase must equal one of these strings, because a non-editable JComboBox ignores
     * setSelectedItem for an item not in its list and stays on "seconds".
     */
    private static final String[] TIME_BASES = {"seconds", "minutes", "hours", "days"};
    /** Transmission option bits 0 to 6, as ConfigurationInfo names them. */
    private static final String[] TRANSMISSION_OPTIONS = {"Position transmit (if in motion)",
        "Position transmit (if stopped)", "Battery status", "Temperature status", "GPS solution",
        "Configuration file", "Wave/DWR4/GPS record upload"};

    /**
     * Read once while the dialog is built and written only by Store, so Cancel leaves it
     * untouched.
     */
    private final ConfigurationInfo TheConfig = ConfigurationInfo.getInstance();
    private final IntervalEditor TheGpsSamplingInterval;
    private final IntervalEditor TheMailboxCheckInterval;
    private final IntervalEditor TheTransmissionInterval;
    private final JComboBox<SurfacingSettingType> jComboBoxSurfacing;
    /**
     * Index i of this array stands for bit i of the transmission options.
     */
    private final JCheckBox[] jCheckBoxOptions = new JCheckBox[TRANSMISSION_OPTIONS.length];
    /**
     * Stays false unless Store gets through every write, so Cancel, closing the window or a bad
     * number all give false.
     */
    private boolean TheResult = false;

    /**
     * One interval: a number and its unit.
     */
    private static class IntervalEditor {
        private final JTextField jTextFieldValue;
        private final JComboBox<String> jComboBoxBase = new JComboBox<>(TIME_BASES);

        /**
         * Adds the label, field and unit box in that order, filling one row of the caller's
         * three-column grid; for 600 seconds BasedTime gives "10" and "minutes".
         */
        IntervalEditor(JPanel panel, String label, long seconds) {
            BasedTime time = new BasedTime(seconds);
            jTextFieldValue = new JTextField(time.GetBasedValueAsString(), 8);
            jComboBoxBase.setSelectedItem(time.TimeBase);
            panel.add(new JLabel(label));
            panel.add(jTextFieldValue);
            panel.add(jComboBoxBase);
        }

        long GetSeconds() {
            // Parses as a double, so "1.5" hours is accepted; empty or non-numeric text throws
            // NumberFormatException, which Store catches.
            return new BasedTime(Double.parseDouble(jTextFieldValue.getText().trim()), (String) jComboBoxBase.getSelectedItem()).GetValue();
        }
    }

    private WindowConfigDialog() {
        // Modal with the main window as owner, so setVisible blocks the caller until dispose.
        super(WindowMain.getInstance(), "Configure", true);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // Three columns with no fixed row count: each interval fills a row, and the surfacing
        // label and box fill two cells of a fourth row.
        JPanel intervals = new JPanel(new GridLayout(0, 3, 5, 5));
        TheGpsSamplingInterval = new IntervalEditor(intervals, "GPS Sampling Interval", TheConfig.GetGpsSamplingInterval());
        TheMailboxCheckInterval = new IntervalEditor(intervals, "Mailbox Check Interval", TheConfig.GetMailboxCheckInterval());
        // This row shows and later writes the fixes-per-transmission value, treated as seconds
        // like the rows above.
        TheTransmissionInterval = new IntervalEditor(intervals, "Transmission Interval", TheConfig.GetNumFixesPerTransmission());
        SurfacingSettingType[] settings = SurfacingSettingType.values();
        // Leaves out the last SurfacingSettingType constant; if the stored setting is that
        // constant, setSelectedItem has no effect and the first item stays selected.
        jComboBoxSurfacing = new JComboBox<>(Arrays.copyOf(settings, settings.length - 1));
        jComboBoxSurfacing.setSelectedItem(TheConfig.GetSurfacingSetting());
        intervals.add(new JLabel("Surfacing Setting"));
        intervals.add(jComboBoxSurfacing);
        intervals.setBorder(BorderFactory.createTitledBorder("Settings"));

        JPanel options = new JPanel(new GridLayout(0, 1));
        options.setBorder(BorderFactory.createTitledBorder("Transmission Options"));
        for (int i = 0; i < TRANSMISSION_OPTIONS.length; i++) {
            // Checks box i when bit i is set; for options 0x45 boxes 0, 2 and 6 start checked.
            jCheckBoxOptions[i] = new JCheckBox(TRANSMISSION_OPTIONS[i], (TheConfig.GetTransmissionOptions() & (1 << i)) != 0);
            options.add(jCheckBoxOptions[i]);
        }

        JButton jButtonOk = new JButton("OK");
        jButtonOk.addActionListener(evt -> Store());
        JButton jButtonCancel = new JButton("Cancel");
        jButtonCancel.addActionListener(evt -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(jButtonOk);
        buttons.add(jButtonCancel);

        getContentPane().add(intervals, BorderLayout.NORTH);
        getContentPane().add(options, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Packing first gives the dialog its size, which centring on the owner needs.
        pack();
        setLocationRelativeTo(getOwner());
    }

    /**
     * Stores the values and closes, or shows an error and stays open when an interval is not a
     * number.
     */
    private void Store() {
        // All three intervals are parsed before anything is written, so one bad entry leaves the
        // whole configuration unchanged.
        long gpsSamplingInterval;
        long mailboxCheckInterval;
        long transmissionInterval;
        try {
            gpsSamplingInterval = TheGpsSamplingInterval.GetSeconds();
            mailboxCheckInterval = TheMailboxCheckInterval.GetSeconds();
            transmissionInterval = TheTransmissionInterval.GetSeconds();
        } catch (NumberFormatException exc) {
            MessageDialogs.ShowError(this, "Each interval must be a number.");
            // Returning without dispose keeps the dialog open for correction.
            return;
        }
        TheConfig.SetGpsSamplingInterval(gpsSamplingInterval);
        TheConfig.SetMailboxCheckInterval(mailboxCheckInterval);
        TheConfig.SetNumFixesPerTransmission(transmissionInterval);
        TheConfig.SetSurfacingSetting((SurfacingSettingType) jComboBoxSurfacing.getSelectedItem());
        // Clears bits 0 to 6 and keeps the higher bits; for a stored 0x0185 with only box 1
        // checked, 0x0185 & ~0x7F = 0x0180, then | 0x02 gives 0x0182.
        int options = TheConfig.GetTransmissionOptions() & ~0x7F;
        for (int i = 0; i < jCheckBoxOptions.length; i++) {
            if (jCheckBoxOptions[i].isSelected()) {
                options |= 1 << i;
            }
        }
        // The cast keeps the low 16 bits, which hold every bit this dialog sets.
        TheConfig.SetTransmissionOptions((short) options);
        // Set before dispose so Execute sees it once setVisible returns.
        TheResult = true;
        dispose();
    }

    /**
     * Returns true when OK stored the values, false on Cancel or close.
     */
    public static boolean Execute() {
        WindowConfigDialog dialog = new WindowConfigDialog();
        // Returns only after the dialog is disposed by OK, Cancel or closing.
        dialog.setVisible(true);
        return dialog.TheResult;
    }
}
