/*
 * Listener that EditManager's activateAll and deactivateAll switch on and off.
 */
package drarivan;

public interface ViewListener
{
   public void activate();
   public void deactivate();
}
