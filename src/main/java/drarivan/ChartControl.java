package drarivan;

import java.awt.BorderLayout;
import java.awt.event.MouseWheelListener;

import javax.swing.JPanel;
import javax.swing.undo.UndoManager;

/**
 * The Swing chart component: a plot holder with the chart surface and its toolbars, the edit
 * manager and the undo manager that receives every chart edit.
 */
public final class ChartControl extends JPanel
{
   private final UndoManager undoManager=new UndoManager();
   private final EditManager editManager;
   private final ChartSurface surface;
   private final PlotHolder plotHolder;
   private ChartArea view;

   public ChartControl()
   {
      setLayout(new BorderLayout());
      editManager=new EditManager(this);
      editManager.addUndoListener(undoManager);
      surface=new ChartSurface(this);
      plotHolder=new PlotHolder(surface);
      add(plotHolder, BorderLayout.CENTER);
   }

   /**
    * Returns the displayed view, or null before the first setView.
    */
   public ChartArea getView()
   {
      return view;
   }

   /**
    * Displays the view: the surface moves its listener to it, the selection is cleared and the
    * view's listeners are synced by updateData.
    */
   public void setView(ChartArea view)
   {
      if (this.view!=null) this.view.removeListener(surface);
      view.addListener(surface);
      this.view=view;
      surface.setSelected(null);
      view.updateData();
      repaint();
   }

   /**
    * Returns the edit manager that fires the chart edits.
    */
   public EditManager getEditManager()
   {
      return editManager;
   }

   /**
    * Returns the holder of the surface and the toolbars.
    */
   public PlotHolder getPlotHolder()
   {
      return plotHolder;
   }

   /**
    * Returns the undo manager that receives every fired edit.
    */
   public UndoManager getUndoManager()
   {
      return undoManager;
   }

   /**
    * Wheel listeners go to the surface, so their event coordinates are view coordinates.
    */
   @Override
   public void addMouseWheelListener(MouseWheelListener l)
   {
      surface.addMouseWheelListener(l);
   }
}
