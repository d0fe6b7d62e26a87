/*
 * A ListItem for the 'O' word list; it adds nothing to ListItem's constructor.
 */
package unnamed;

public class OpredEntry extends ListItem {
    
    public OpredEntry(String text){
    	super(text);
    }
}
