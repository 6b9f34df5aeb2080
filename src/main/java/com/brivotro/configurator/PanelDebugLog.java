/*
 * Shows the application's debug log in a scrollable panel. The constructor builds the empty scroll
 * pane, then fetches the log text area from ApplicationLogger and places it as the viewport, so
 * text added to that area appears here. A right-click popup offers Clear View, which empties the
 * displayed text.
 */
package com.brivotro.configurator;

import com.brivotro.logging.ApplicationLogger;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PanelDebugLog extends JPanel {

    JTextArea textArea;
    
    public PanelDebugLog() {
        initComponents();
        
        textArea = ApplicationLogger.getTextArea(); 
        // The text area has no popup of its own, so inheriting lets right-clicks on the text open
        // the scroll pane's Clear View menu as well.
        textArea.setInheritsPopupMenu(true);
        // The viewport is filled only here, after initComponents, because the text area comes from
        // ApplicationLogger rather than being created by this panel.
        jScrollPane1.setViewportView(textArea);
    }

    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        jMenuItemClearView = new JMenuItem();
        jMenuItem2 = new JMenuItem();
        jScrollPane1 = new JScrollPane();

        jMenuItemClearView.setText("Clear View");
        jMenuItemClearView.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                jMenuItemClearViewActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItemClearView);

        jMenuItem2.setText("jMenuItem2");

        setName("Debug Log");
        // Preferred size 500 by 600 matches the scroll pane's preferred size in the layout below,
        // so the pane fills the panel.
        setPreferredSize(new Dimension(500, 600));

        jScrollPane1.setComponentPopupMenu(jPopupMenu1);
        jScrollPane1.setName(""); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
        );
    }
    
    private void jMenuItemClearViewActionPerformed(ActionEvent evt) {
        // Empties the text area's contents; nothing else is reset here.
        textArea.setText("");        
    }
    
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItemClearView;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
}
