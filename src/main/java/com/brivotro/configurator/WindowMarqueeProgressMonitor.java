/*
 * Shows a small dialog with an indeterminate progress bar, a message label and a count of seconds
 * elapsed, for use while background work runs; the user cannot close it. A Swing timer starts when
 * the window opens, adds one to the counter each second and writes it to the label. Closing the
 * window through Close disposes it, which fires the closed event that stops the timer. Callers
 * create it, call Show with a title, push text through DisplayMessage while working, and call
 * Close when done.
 */
package com.brivotro.configurator;

public class WindowMarqueeProgressMonitor extends javax.swing.JDialog implements InterfaceTaskMessage {

    /**
     * Owner frame, kept so Show can centre the dialog over it.
     */
    private java.awt.Frame TheParent;
    private javax.swing.Timer TheTimer;
    /**
     * Counts timer ticks since construction, so after three ticks the label reads 3; it only
     * changes on the Swing event thread, where the timer delivers its events.
     */
    private int Seconds;// Seconds elapsed

    /**
     * Creates new form WindowMarqueeProgressMonitor
     */
    public WindowMarqueeProgressMonitor(java.awt.Frame parent, boolean modal) {
        super(parent, modal);

        initComponents();

        TheParent = parent;
        // Runs after initComponents, so it replaces the DISPOSE_ON_CLOSE set there; the window can
        // then only be removed through Close.
        this.setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);// Do NOT allow user to close the window.
        
        // Define the Timer and its call back function
        Seconds = 0;
        // Fires every 1000 milliseconds on the event thread, but does not run until
        // formWindowOpened starts it.
        TheTimer = new javax.swing.Timer(1000, new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Seconds++;
                DisplayElapsedTime(Seconds);// Display updated the seconds elapsed.
            }
        });
    }

//************************************************************************************************************************************************************************************
    private void DisplayElapsedTime(int value) {
        jLabelTimeElapsed.setText(String.valueOf(value)); // Refresh the display.
    }
//************************************************************************************************************************************************************************************

    @Override
public void DisplayMessage(String value) {
        // Replaces the text above the timer row; the label shows Wait... until the first call.
        jLabelMessage.setText(value);
    }
//************************************************************************************************************************************************************************************

    public void Show(String title) {

        // Centres the dialog over the frame passed to the constructor.
        this.setLocationRelativeTo(this.TheParent);
        this.setTitle(title); // Update the title text.

        // For a modal dialog this call blocks until the window is hidden, while a modeless one
        // returns at once; in both cases opening the window fires windowOpened, which starts the
        // timer.
        this.setVisible(true); // Show the Marquee progress monitor window.
    }  
//************************************************************************************************************************************************************************************

    public void Close() {
        this.setVisible(false); // Hide the display
        // Dispose releases the native window and fires windowClosed, whose handler stops the timer
        // so it no longer ticks after the dialog is gone.
        this.dispose();
    }
//************************************************************************************************************************************************************************************

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabelMessage = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jProgressBar1 = new javax.swing.JProgressBar();
        jLabelTimeElapsed = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Your Title");
        setResizable(false);
        // Ties the timer's lifetime to the window: it starts on open and stops on close.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        jLabelMessage.setText("Wait...");

        jLabel2.setText("Time Elapsed (seconds):");

        // Indeterminate mode animates the bar without a numeric value, since no amount of progress
        // is ever reported to it.
        jProgressBar1.setIndeterminate(true);

        jLabelTimeElapsed.setText("0");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelMessage)
                    .addComponent(jProgressBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 236, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addGap(18, 18, 18)
                        .addComponent(jLabelTimeElapsed)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addComponent(jLabelMessage)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jLabelTimeElapsed))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jProgressBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(22, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes of the layout, which is the size it keeps
        // because resizing is turned off.
        pack();
    }// </editor-fold>//GEN-END:initComponents

private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
    // Counting begins only once the window is actually shown, not at construction.
    TheTimer.start();// Start the timer
}//GEN-LAST:event_formWindowOpened

private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
    // Without this stop the timer would keep firing against a disposed dialog.
    TheTimer.stop();// Stop the timer
}//GEN-LAST:event_formWindowClosed
//************************************************************************************************************************************************************************************

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabelMessage;
    private javax.swing.JLabel jLabelTimeElapsed;
    private javax.swing.JProgressBar jProgressBar1;
    // End of variables declaration//GEN-END:variables
}
