/*
 * Draws the model as a picture and takes the place of the USB device whenever Crossroads holds a
 * Simulation. The positions of lights, keys and magnet sensors come from the SimulationDaten
 * chosen by type. led marks a light on or off and repaints, and the label's paint step then draws
 * a dark shape over each light that is off. The mouse position, kept current by the motion
 * listeners, decides which key is pressed or which sensor has contact, and the slider supplies the
 * light sensor value.
 */
package crossroads;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JSlider;

import org.netbeans.lib.awtextra.AbsoluteLayout;

class Simulation extends JDialog
{

    /**
     * Dark colour painted over lights that are off.
     */
    private final static Color aus = new Color(3, 53, 0);
    /**
     * Holds one flag per entry of daten.lichter, indexed from 0, because Crossroads passes the LED
     * number minus 1.
     */
    private boolean[] lichtAn;
    /**
     * Last pointer position over the picture. The starting value -1 lies far from every key and
     * sensor position, so nothing reads as hit before the mouse moves.
     */
    private int mausX, mausY;
    /**
     * Set once the first paint has sized the window.
     */
    private boolean init;
    private final SimulationDaten daten;

    /** Creates new form Simulation */
    Simulation(int typ, boolean modal)
    {
        super((Frame) null, modal);
        daten = SimulationDaten.getDaten(typ);
        init = false;
        this.setLocationByPlatform(false);
        this.setLocation(10, 10);
        initComponents(daten.imgName, modal);
        lichtAn = new boolean[daten.lichter.length];
        // All lights start off, so the first paint darkens every light that has a position.
        for (int n = 0; n < daten.lichter.length; n++)
        {
            lichtAn[n] = false;
        }
        mausY = mausX = -1;
    }

    private void paintCrossroads(Graphics g)
    {
        // initComponents never calls pack, so the first paint sizes the window to its preferred
        // size once.
        if (!init)
        {
            setSize(getPreferredSize());
            init = true;
        }
        g.setColor(aus);
        for (int n = 0; n < daten.lichter.length; n++)
        {
            // An entry of {-1, -1} means this picture has no light at that index, so it is
            // skipped.
            if (!lichtAn[n] && daten.lichter[n][0] != -1)
            {
                // The first anfangLinks (30) lights are dark circles 11 pixels wide, centred on
                // the point: {145, 315} gives fillOval(140, 310, 11, 11). The extra lights after
                // them are drawn as 13-pixel squares.
                if (n < SimulationDaten.anfangLinks)
                {
                    g.fillOval(daten.lichter[n][0] - 5, daten.lichter[n][1] - 5, 11, 11);
                }
                else
                {
                    g.fillRect(daten.lichter[n][0] - 6, daten.lichter[n][1] - 6, 13, 13);
                }
            }
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents(String imgName, boolean modal)
    {

        sliderLight = new JSlider();
        jLabel1 = new javax.swing.JLabel()
        {

            @Override
            public void paintComponent(Graphics g)
            {
                super.paintComponent(g);
                paintCrossroads(g);
            }
        };
        buttonBeenden = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Crossroads");
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());

        sliderLight.setBackground(new java.awt.Color(201, 201, 201));
        // The range is 0 to 1024, starting at 512, and getVoltage returns the value unchanged.
        sliderLight.setMaximum(1024);
        sliderLight.setValue(512);
        getContentPane().add(sliderLight, new org.netbeans.lib.awtextra.AbsoluteConstraints(353, 31, 90, 41));

        jLabel1.setIcon(new ImageIcon(getClass().getResource(imgName)));  // NOI18N
        jLabel1.setText("jLabel1");
        jLabel1.addMouseListener(new MouseAdapter()
        {

            @Override
            public void mousePressed(MouseEvent evt)
            {
                jLabel1MousePressed(evt);
            }
        });
        jLabel1.addMouseMotionListener(new MouseMotionAdapter()
        {

            @Override
            public void mouseDragged(MouseEvent evt)
            {
                jLabel1MouseDragged(evt);
            }

            @Override
            public void mouseMoved(MouseEvent evt)
            {
                jLabel1MouseMoved(evt);
            }
        });
        getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 565, -1));

        // Only the modal window gets the button below the picture. Otherwise, closing the window
        // does nothing.
        if (modal)
        {
            buttonBeenden.setText("beenden");
            buttonBeenden.setMaximumSize(new java.awt.Dimension(604, 23));
            buttonBeenden.setMinimumSize(new java.awt.Dimension(604, 23));
            buttonBeenden.addActionListener(new java.awt.event.ActionListener()
            {

                @Override
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    buttonBeendenActionPerformed(evt);
                }
            });
            getContentPane().add(buttonBeenden, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 454, 565, 27));
        }
        else
        {
            setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        }
    }

// </editor-fold>
//GEN-END:initComponents
    private void buttonBeendenActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_buttonBeendenActionPerformed
        dispose();//GEN-LAST:event_buttonBeendenActionPerformed
    }

    private void jLabel1MouseMoved(java.awt.event.MouseEvent evt)
    {//GEN-FIRST:event_jLabel1MouseMoved
        mausX = evt.getX();
        mausY = evt.getY();
    }//GEN-LAST:event_jLabel1MouseMoved

    private void jLabel1MouseDragged(java.awt.event.MouseEvent evt)
    {//GEN-FIRST:event_jLabel1MouseDragged
        mausX = evt.getX();
        mausY = evt.getY();
    }//GEN-LAST:event_jLabel1MouseDragged

    /**
     * Empty, so a click changes nothing. A key counts as pressed while the pointer merely rests on
     * it.
     */
    private void jLabel1MousePressed(java.awt.event.MouseEvent evt)
    {//GEN-FIRST:event_jLabel1MousePressed
    }//GEN-LAST:event_jLabel1MousePressed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonBeenden;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JSlider sliderLight;
    // End of variables declaration//GEN-END:variables

    void led(int n, boolean b) throws IndexOutOfBoundsException
    {
        // A {-1, -1} entry throws just like an index past the end of the array, since
        // ArrayIndexOutOfBoundsException is a subclass. Crossroads.led reports both cases and
        // exits.
        if (daten.lichter[n][0] != -1)
        {
            lichtAn[n] = b;
            jLabel1.repaint();
            // The 1 ms pause gives each access a short delay; isPressed, isContacted and
            // getVoltage do the same.
            Crossroads.pause(1);
        }
        else
        {
            throw new IndexOutOfBoundsException();
        }
    }

    int getVoltage()
    {
        Crossroads.pause(1);
        return sliderLight.getValue();
    }

    boolean isPressed(int n) throws IndexOutOfBoundsException
    {
        boolean ret = false;
        if (daten.tasten[n][0] != -1)
        {
            int dx = (mausX - daten.tasten[n][0]);
            int dy = (mausY - daten.tasten[n][1]);
            Crossroads.pause(1);
            // A key is hit when the pointer lies within 16 pixels of it (16 squared is 256). For
            // example, pointer (120, 340) against key 1 at (116, 336) gives 16 + 16 = 32, so the
            // key is pressed.
            ret = dx * dx + dy * dy < 256;
        }
        else
        {
            throw new IndexOutOfBoundsException();
        }
        return ret;
    }

    boolean isContacted(int n) throws IndexOutOfBoundsException
    {
        boolean ret = false;
        if (daten.sensoren[n][0] != -1)
        {
            int dx = (mausX - daten.sensoren[n][0]);
            int dy = (mausY - daten.sensoren[n][1]);
            Crossroads.pause(1);
            // Sensors use a radius of 11 pixels (121), smaller than the radius for keys.
            ret = dx * dx + dy * dy < 121;
        }
        else
        {
            throw new IndexOutOfBoundsException();
        }
        return ret;
    }
}
