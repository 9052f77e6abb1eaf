/*
 * Dispatches events for a chart. fireEdit passes each undoable edit to every registered undo
 * listener in order of registration, and activateAll and deactivateAll switch every registered
 * view listener on or off. The constructor creates the undo, redo, zoom, scroll and select-all
 * actions for the chart without keeping references to them.
 */
package drarivan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

public final class EditManager
{
   private List undoListeners=new ArrayList();
   private List viewListeners=new ArrayList();

   public EditManager(ChartControl chart)
   {
      new UndoAction(chart);
      new RedoAction(chart);
      new ZoomAction(chart);
      new ScrollAction(chart);
      new SelectAllAction(chart);
   }

   
   public final void addViewListener(ViewListener l)
   {
      viewListeners.add(l);
   }

   
   public final void removeViewListener(ViewListener l)
   {
      viewListeners.remove(l);
   }

   
   public final void addUndoListener(UndoableEditListener l)
   {
      undoListeners.add(l);
   }


   public final void deactivateAll()
   {
      Iterator v=viewListeners.iterator();

      while (v.hasNext()) {
    	  ViewListener o=(ViewListener) v.next();
         o.deactivate();
      }
   }

   
   public final void activateAll()
   {
      Iterator v=viewListeners.iterator();

      while (v.hasNext()) {
    	  ViewListener o=(ViewListener) v.next();
         o.activate();
      }
   }

   
   /**
    * The chart edits call this from their end methods, before CompoundEdit.end, so listeners
    * receive each edit as soon as it is made.
    */
   public final void fireEdit(UndoableEditEvent e)
   {
      Iterator i=undoListeners.iterator();

      while (i.hasNext()) {
    	  UndoableEditListener l=(UndoableEditListener) i.next();
         l.undoableEditHappened(e);
      }
   }
}
