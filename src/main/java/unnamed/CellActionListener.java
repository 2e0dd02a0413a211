/*
 * Listener for a cell, with three notifications that take no arguments and return nothing.
 */
package unnamed;

public interface CellActionListener {
   void close();

   void open();

   void refresh();
}
