/*
 * Receives update and reset calls; ChartScrollUpdater implements it to move the scroll bar.
 */
package drarivan;

public interface Updatable {

    void update();
    
    void reset();
}
