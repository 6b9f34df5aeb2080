/*
 * Builds the About tab. A titled product information panel on the left holds the application name,
 * a major.minor.build version string, a logo image and a read-only contact text area, and an empty
 * filler panel takes the remaining width. The name and version come from the "version" resource
 * bundle, with fallbacks when keys are missing. The constructor calls initComponents before
 * setting the labels because the labels do not exist until then.
 */
package com.brivotro.configurator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

public class PanelAbout extends JPanel {

    public PanelAbout() {
        initComponents();

        // Replaces the "<Name>" and "<Version>" placeholders that initComponents sets.
        jLabelName.setText(ApplicationName());
        jLabelVersion.setText(VersionInfo());
    }

    private String ApplicationName() {
        // Only the key lookup sits inside the try; a missing NAME key gives "app".
        ResourceBundle rb = ResourceBundle.getBundle("version");
        String name;
        try {
            name = rb.getString("NAME");
        } catch (Exception e) {
            name = "app";
        }
        return name;
    }

    /**
     * If any one of MAJOR, MINOR or BUILD is missing, all three fall back together, giving "0.0.0"
     * rather than a mix of found and default values. With MAJOR=2, MINOR=1 and BUILD=7 the result
     * is "2.1.7".
     */
    private String VersionInfo() {
        // get the version information
        ResourceBundle rb = ResourceBundle.getBundle("version");
        String name;
        String major;
        String minor;
        String build;
        try {
            name = rb.getString("NAME");
            major = rb.getString("MAJOR");
            minor = rb.getString("MINOR");
            build = rb.getString("BUILD");
        } catch (Exception e) {
            name = "app";
            major = "0";
            minor = "0";
            build = "0";
        }
        // %s copies each string as stored, so leading zeros or non-numeric values appear
        // unchanged.
        return String.format("%s.%s.%s", major, minor, build);
    }

    private void initComponents() {

        jPanelInformation = new JPanel();
        jPanelTop = new JPanel();
        jLabelName = new JLabel();
        jLabel3 = new JLabel();
        jLabelVersion = new JLabel();
        jLabel1 = new JLabel();
        jLabel4 = new JLabel();
        jScrollPane2 = new JScrollPane();
        jTextArea2 = new JTextArea();
        jPanelFiller = new JPanel();

        setName("About");
        setLayout(new BorderLayout());

        jPanelInformation.setBorder(BorderFactory.createTitledBorder("Product Information"));
        // Under BorderLayout the WEST region takes this preferred width of 500, and the height is
        // stretched to fill the panel.
        jPanelInformation.setPreferredSize(new Dimension(500, 248));
        jPanelInformation.setLayout(new BorderLayout());

        // jPanelTop sits in the CENTER region of its parent, so it is sized to whatever space the
        // information panel gives, whatever this preferred size says.
        jPanelTop.setPreferredSize(new Dimension(781, 350));

        jLabelName.setFont(new Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        jLabelName.setText("<Name>");

        jLabel3.setText("Version:");

        jLabelVersion.setText("<Version>");

        // The logo is loaded from the classpath, so the image must be packaged at
        // /resources/logo_resized.jpg.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/resources/logo_resized.jpg"))); // NOI18N

        jLabel4.setText("Contact Information:");

        // Read-only, so the contact text can be selected but not changed; the scroll pane adds
        // scroll bars when the text exceeds the 151-pixel height set below.
        jTextArea2.setEditable(false);
        jTextArea2.setColumns(20);
        jTextArea2.setRows(5);
        jTextArea2.setText("Example Data Company\n\n100 Sample Road \nSampletown, Sample Province\nA1A 1A1  Canada\n\nPhone:  +1 555 010-0100\nFax:    +1 555 010-0101\nexampledata.example");
        jScrollPane2.setViewportView(jTextArea2);

        GroupLayout jPanelTopLayout = new GroupLayout(jPanelTop);
        jPanelTop.setLayout(jPanelTopLayout);
        // Horizontally, both column groups are right-aligned ahead of a fixed 330-pixel right gap.
        // The contact label and the text area, fixed at 295 wide, follow a stretchable leading
        // gap, while the name, the version row and the logo start 48 pixels in, and the logo is
        // allowed to grow.
        jPanelTopLayout.setHorizontalGroup(
            jPanelTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelTopLayout.createSequentialGroup()
                .addGroup(jPanelTopLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanelTopLayout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanelTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel4)
                            .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 295, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanelTopLayout.createSequentialGroup()
                        .addGap(48, 48, 48)
                        .addGroup(jPanelTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelTopLayout.createSequentialGroup()
                                .addComponent(jLabel3)
                                .addGap(40, 40, 40)
                                .addComponent(jLabelVersion))
                            .addComponent(jLabelName)
                            .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addGap(330, 330, 330))
        );
        // Vertically, from top to bottom: a 53-pixel gap, the name, an unrelated gap, the Version
        // label and value aligned on their baseline, a 60-pixel gap, the logo, a 51-pixel gap, the
        // contact label, a related gap, then the text area fixed at 151 pixels.
        jPanelTopLayout.setVerticalGroup(
            jPanelTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTopLayout.createSequentialGroup()
                .addGap(53, 53, 53)
                .addComponent(jLabelName)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelTopLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jLabelVersion))
                .addGap(60, 60, 60)
                .addComponent(jLabel1)
                .addGap(51, 51, 51)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanelInformation.add(jPanelTop, BorderLayout.CENTER);

        add(jPanelInformation, BorderLayout.WEST);

        // The filler holds no components; its gap ranges from 0 to Short.MAX_VALUE with a
        // preferred size of 347 by 558, so in CENTER it absorbs all width to the right of the
        // information panel.
        GroupLayout jPanelFillerLayout = new GroupLayout(jPanelFiller);
        jPanelFiller.setLayout(jPanelFillerLayout);
        jPanelFillerLayout.setHorizontalGroup(
            jPanelFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 347, Short.MAX_VALUE)
        );
        jPanelFillerLayout.setVerticalGroup(
            jPanelFillerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 558, Short.MAX_VALUE)
        );

        add(jPanelFiller, BorderLayout.CENTER);
    }

    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabelName;
    private JLabel jLabelVersion;
    private JPanel jPanelFiller;
    private JPanel jPanelInformation;
    private JPanel jPanelTop;
    private JScrollPane jScrollPane2;
    private JTextArea jTextArea2;

}
