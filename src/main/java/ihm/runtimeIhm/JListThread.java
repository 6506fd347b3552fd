package ihm.runtimeIhm;

import lanlevik.CspThread;
import lanlevik.EndThreadListener;
import lanlevik.NewThreadListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

/**
 *
 * <p>Title: Debug for CSP</p>
 * <p>Description: Liste de threads</p>
 */
public class JListThread extends JScrollPane {
  private static class JListThreadRenderer implements ListCellRenderer {
    public JPanel panel;
    public JLabel label;

    public JListThreadRenderer(){
      panel = new JPanel();
      label = new JLabel();
      panel.setLayout(new GridLayout());
      panel.add(label);
    }

    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
      // The list holds only CspThread objects, as added by the new-thread listener.
      CspThread thread = (CspThread) value;
      label.setText(thread.getCompleteName());
      panel.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
      label.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());

      // The same panel and label are reused for every cell, so nothing from one cell may be kept
      // after painting the next.
      return panel;
    }
  }


  private DebugWindow debugWindow;

  private DefaultListModel model = new DefaultListModel();

  private JList list = new JList(model);


  public JListThread(DebugWindow debugWindow) {
    this.debugWindow = debugWindow;
    list.setCellRenderer(new JListThreadRenderer());
    setViewportView(list);
    // The listeners are registered statically on CspThread and are never removed, so this list
    // keeps receiving events for as long as the program runs. They are called on the CSP threads,
    // so the model is changed on the event thread.
    CspThread.addNewThreadListener(new NewThreadListener() {
      public void newThread(final CspThread nouv) {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            model.addElement(nouv);
          }
        });
      }
    });
    CspThread.addEndThreadListener(new EndThreadListener() {
      public void endThread(final CspThread thread) {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            try {
              // The exception is swallowed so that a thread ending while the model is changing
              // does not break the event thread.
              model.removeElement(thread);
            }
            catch (ArrayIndexOutOfBoundsException e) {}
          }
        });
      }
    });
    setPreferredSize(new Dimension(100,150));
  }

  public CspThread[] getSelectedThreads() {
    Object[] tab = list.getSelectedValues();
    CspThread[] result = new CspThread[tab.length];
    for (int i=0; i<tab.length; i++)
      result[i] = (CspThread) tab[i];
    return result;
  }

  public JList getList() {
    return list;
  }
}
