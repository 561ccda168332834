/*
 * Shows a modal window with one button and blocks the caller until the window is closed.
 * Crossroads.showDialog uses it when no simulation window exists. Its setVisible(true) there
 * returns only after the button disposes the window or the user closes it, and only then does
 * Crossroads switch off all lights.
 */
package crossroads;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;

class Beenden extends JDialog {

    /** Creates new form Beenden */
    Beenden() {
        // No owner frame and modal set to true, so setVisible blocks the calling thread until
        // dispose.
        super((Frame) null, true);
        this.setLocationByPlatform(false);
        this.setLocation(10, 10);
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        buttonBeenden = new JButton();

        // Closing with the window frame also disposes, which ends the modal wait the same way the
        // button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Crossroads");

        buttonBeenden.setText("beenden");
        buttonBeenden.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonBeendenActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING
                ).addComponent(buttonBeenden, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING
                ).addComponent(buttonBeenden, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
        );

        pack();
    }// </editor-fold>
//GEN-END:initComponents
    private void buttonBeendenActionPerformed(ActionEvent evt)//GEN-FIRST:event_buttonBeendenActionPerformed
    {//GEN-HEADEREND:event_buttonBeendenActionPerformed
        // Disposing ends the modal setVisible call in Crossroads.showDialog.
        dispose();
    }//GEN-LAST:event_buttonBeendenActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton buttonBeenden;
    // End of variables declaration//GEN-END:variables
}
