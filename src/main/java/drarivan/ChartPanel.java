/*
 * Lays out the chart in the centre and, along the bottom, a horizontal scroll bar with a button
 * group on each side. The scroll bar and the chart's visible x-range are kept in step in both
 * directions. View updates reach updateScrollBar through ChartScrollUpdater, and scroll bar moves
 * reach the view through ScrollBarListener. Views should be switched through setView, so that the
 * updater follows the view being displayed.
 */
package drarivan;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * The ChartPanel class is a container for a ChartControl
 * with a horizontal scroll bar and button panels displayed
 * at the bottom.
 */
public final class ChartPanel extends JPanel
{
	
   private JPanel westButtons = new JPanel(new GridLayout());
   private JPanel eastButtons = new JPanel(new GridLayout());
   private JPanel bottomPanel = new JPanel(new BorderLayout());
   private JPanel scrollPanel = new JPanel(new BorderLayout());
   /**
    * The scroll bar works on a fixed scale of 0 to Integer.MAX_VALUE, and updateScrollBar maps the
    * data range onto that scale.
    */
   JScrollBar scrollBar = new JScrollBar(JScrollBar.HORIZONTAL, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
   
   private ChartScrollUpdater scrollUpdater = new ChartScrollUpdater(this);
   private ScrollBarListener scrollListener = new ScrollBarListener(this);
   
   /**
    * chart is declared before the toolbars because field initialisers run in order of declaration,
    * and both toolbars are built from it.
    */
   ChartControl chart=new ChartControl();

   private ActionToolbar topToolbar=new ActionToolbar(chart);
   private ActionToolbar bottomToolbar=new ActionToolbar(chart);

   public ChartPanel()
   {
      setLayout(new BorderLayout());
      add(bottomPanel, BorderLayout.SOUTH);
      add(chart, BorderLayout.CENTER);
      bottomPanel.add(scrollPanel, BorderLayout.CENTER);
      scrollPanel.add(scrollBar, BorderLayout.CENTER);
      scrollPanel.add(westButtons, BorderLayout.WEST);
      scrollPanel.add(eastButtons, BorderLayout.EAST);
      scrollBar.addAdjustmentListener(scrollListener);

      chart.addMouseWheelListener(new WheelZoomListener(this));
      chart.getPlotHolder().setTopToolbar(topToolbar);
      chart.getPlotHolder().setBottomToolbar(bottomToolbar);

      topToolbar.setActions(new ZoomInAction(chart),
   		  new ZoomOutAction(chart), null, new HelpAction(chart));

      bottomToolbar.setActions(
			  new PropertiesAction(chart), null, 
			  new PasteAction(chart),
			  new CopyAction(chart),
			  new DuplicateAction(chart),
			  new DeleteAction(chart),
			  null,
			  new HelpAction(chart));
   }


   public final void addActions()
   {
	   ActionBase[] actions=new ActionBase[] {
      		new NewChartAction(chart),
      		new OpenChartAction(chart),
      		new SaveChartAction(chart)
      };

      for (int i=0; i<actions.length; i++)
    	  addButton(ButtonSide.Left, actions[i]);
   }

   
   public final void addButton(ButtonSide side, ActionBase a)
   {
      JButton b=new JButton(a);
      b.setText(null);

      b.setRolloverEnabled(true);
      b.setBorderPainted(true);
      b.setMargin(new Insets(0,0,0,0));

      if (side==ButtonSide.Left) westButtons.add(b);
      if (side==ButtonSide.Right) eastButtons.add(b);
   }


   public final void updateScrollBar()
   {
	   ChartArea view=chart.getView();
       RenderContext context= view.getAxisManager().getContext();

      if (context==null) return;

      Range dataRange=context.getDataRange();
      Range viewRange=context.getViewRange();

      double max=scrollBar.getMaximum();
      double min=scrollBar.getMinimum();

      // Example: a data range of 0..100 and a view range of 25..50 give an extent and a value of a
      // quarter of the maximum each, so the thumb covers the second quarter of the bar.
      double extent=viewRange.getLength()*max/dataRange.getLength();
      double value=(viewRange.getMin()-dataRange.getMin())*max/dataRange.getLength();

      // The listener is detached while the values are set, so this update does not reach
      // ScrollBarListener, which would set the view range and reload the data again.
      scrollBar.removeAdjustmentListener(scrollListener);
      scrollBar.setValues((int) value, (int) extent, (int) min, (int) max);
      scrollBar.addAdjustmentListener(scrollListener);
   }


   public final void setView(ChartArea view)
   {
	   ChartArea oldView;

      // The updater is moved from the old view to the new one, so only the displayed view moves
      // the scroll bar.
      if ((oldView=chart.getView())!=null) {
         oldView.removeListener(scrollUpdater);
      }

      view.addListener(scrollUpdater);
      chart.setView(view);
   }

   
   public final ChartArea getView()
   {
	   return chart.getView();
   }

   
   public final ChartControl getChart()
   {
      return chart;
   }

   
   public final ActionToolbar getEditToolbar()
   {
      return bottomToolbar;
   }
}
