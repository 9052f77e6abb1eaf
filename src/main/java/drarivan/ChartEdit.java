/*
 * Base for chart edits; isSignificant returns true, so each edit counts as its own undo step.
 */
package drarivan;

import javax.swing.undo.CompoundEdit;

public abstract class ChartEdit extends CompoundEdit
{
   public ChartEdit()
   {
   }

@Override
public boolean isSignificant()
{
   return true;
}
}
