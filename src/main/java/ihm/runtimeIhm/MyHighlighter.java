/*
 * Wraps each public DefaultHighlighter operation it overrides in a method synchronized on this
 * highlighter, so adding, changing, removing and painting highlights from different threads run
 * one at a time. Every method only takes the lock and then calls the superclass version unchanged.
 */
package ihm.runtimeIhm;

import java.awt.Graphics;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;

/**
 * <p>Title: Debug for CSP</p>
 * <p>Description: DefaultHighlighter dont toutes les opérations sont synchronisées</p>
 */
public class MyHighlighter extends  DefaultHighlighter {

  public MyHighlighter() {
  }

  /**
   * The returned tag is the handle that changeHighlight and removeHighlight expect later, so
   * callers must keep it.
   */
  public synchronized Object addHighlight(int debut, int fin, Highlighter.HighlightPainter highlightPainter) throws BadLocationException {
    return super.addHighlight(debut, fin, highlightPainter);
  }

  public synchronized void changeHighlight(Object object, int debut, int fin) throws BadLocationException {
    super.changeHighlight(object, debut, fin);
  }

  public synchronized void deinstall(JTextComponent jTextComponent) {
    super.deinstall(jTextComponent);
  }

  public synchronized boolean getDrawsLayeredHighlights() {
    return super.getDrawsLayeredHighlights();
  }

  public synchronized Highlighter.Highlight[] getHighlights() {
    return super.getHighlights();
  }

  public synchronized void install(JTextComponent jTextComponent) {
    super.install(jTextComponent);
  }

  /**
   * Painting takes the same lock as add and remove, so a repaint waits until a highlight change
   * from another thread has finished instead of reading the list halfway through it.
   */
  public synchronized void paint(Graphics graphics) {
    super.paint(graphics);
  }

  public synchronized void paintLayeredHighlights(Graphics graphics, int debut, int fin, Shape shape, JTextComponent jTextComponent, View view) {
    super.paintLayeredHighlights(graphics, debut, fin, shape, jTextComponent, view);
  }

  public synchronized void removeAllHighlights() {
    super.removeAllHighlights();
  }

  public synchronized void removeHighlight(Object object) {
    super.removeHighlight(object);
  }

  public synchronized void setDrawsLayeredHighlights(boolean b) {
    super.setDrawsLayeredHighlights(b);
  }
}
