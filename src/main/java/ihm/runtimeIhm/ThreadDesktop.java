/*
 * Holds the internal frames of the debugger and places each new frame on a cascade, stepping
 * diagonally from the top-left corner until a free position is found. It can also lay out all
 * frames once in a two-row grid and then return to free placement.
 */
package ihm.runtimeIhm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * 
 * <p>
 * Title: Debug for CSP
 * </p>
 * <p>
 * Description: Bureau des processus
 * </p>
 */
public class ThreadDesktop extends JDesktopPane {

    private static final int decalage = 20;

    private DebugWindow debugWindow;

    private static final Dimension defaultFrameSize = new Dimension(300, 200);

    public ThreadDesktop(DebugWindow debugWindow) {
        this.debugWindow = debugWindow;
    }

    public void putIntoDesktop(JInternalFrame frame) {
        // Removing the frame first stops its own current location from counting as taken when it
        // is put back.
        remove(frame);
        Point p = new Point(0, 0);
        // Occupancy means exact equality of location: with frames at (0,0) and (20,20), the new
        // one goes to (40,40), and a frame dragged away frees its slot.
        while (checkLocation(p)) {
            p.translate(decalage, decalage);
        }
        frame.setLocation(p);
        frame.setVisible(true);
        frame.setSize(defaultFrameSize);
        add(frame);
        try {
            frame.setSelected(true);
        }
        catch (PropertyVetoException e) {
        }
    }

    private boolean checkLocation(Point location) {
        Component[] tab = getComponents();
        for (Component c : tab) {
            if (c.getLocation().equals(location))
                return true;
        }
        return false;
    }

    public void layoutFrames() {
        int nbComp = getComponentCount();
        // With a nonzero row count GridLayout works out the columns from the component count, so 5
        // frames give 2 rows of 3. The null layout restored after validate lets frames be moved
        // freely again.
        setLayout(new GridLayout(2, (nbComp - nbComp % 2) / 2));
        validate();
        setLayout(null);
    }

    public void addFrame(JInternalFrame frame) {
        putIntoDesktop(frame);
    }
}
