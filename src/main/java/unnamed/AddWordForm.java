/*
 * Lets the user type a new word, or change an existing one, in one of three word lists, and choose
 * its priority from three choices. The caller must call prepareNew or prepareEdit before showing
 * the form, because those calls set the list type, the mode and the starting values. When Save is
 * chosen, commandAction checks the text and asks the SettingsManager singleton to add or replace
 * the entry. It writes the settings only when something changed, then reloads and shows the main
 * canvas. All label and command text comes from ResourcesManager, and updateUi rebuilds it.
 */
package unnamed;

import core.Skleroznik;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class AddWordForm extends Form
						 implements CommandListener
{
	private ChoiceGroup popularityGroup;
	private TextField wordField;
	
	private Command cancelCommand;
	private Command saveCommand;
	
	private char type; // 'G', 'S' or 'O'
	private char mode; // 'n' ('new') or 'e' ('edit')
	
	/**
	 * Holds the word as prepareEdit received it, so replaceEntry can find the entry to replace
	 * even after the text field has been edited.
	 */
	private String editedWord;
	
    public AddWordForm(){
    	super("New word");
    	
    	// The label given here is replaced by localizeLabels, which runs through updateUi at the
    	// end of the constructor.
    	wordField = new TextField("Not allowed: ':', ';'", "", 128, TextField.ANY);
    	append(wordField);
    	
    	popularityGroup = new ChoiceGroup("Popularity:", ChoiceGroup.EXCLUSIVE);
    	// Item order matters: the selected index is passed to the settings as the priority, and
    	// localizeLabels relabels index 0 high, 1 normal and 2 low.
    	popularityGroup.append("0", null);
    	popularityGroup.append("1", null);
    	popularityGroup.append("2", null);
    	append(popularityGroup);
    	
    	updateUi();
    	this.setCommandListener(this);
    }
    
    /**
     * Commands are recreated instead of relabelled because an MIDP Command's label is fixed when
     * it is built; the old ones are removed first so repeated calls do not stack up duplicate
     * commands.
     */
    public void updateUi(){
    	removeCommands();
    	createCommands();
    	addCommands();
    	localizeLabels();
    }
    
    private void createCommands(){
    	saveCommand = new Command(
    			ResourcesManager.getInstance().getString(
    					ResourcesManager.saveCmd
    			), Command.BACK, 0
    	);
    	
    	cancelCommand = new Command(
    			ResourcesManager.getInstance().getString(
    					ResourcesManager.cancelCmd
    			), Command.SCREEN, 0
    	);
    }
    
    private void addCommands(){
    	addCommand(saveCommand);
    	addCommand(cancelCommand);
    }
    
    private void removeCommands(){
    	removeCommand(saveCommand);
    	removeCommand(cancelCommand);
    }
    
    private void localizeLabels(){
    	this.setTitle(
    			ResourcesManager.getInstance().getString(
    					ResourcesManager.newWordTitle
    			)
    	);
    	
    	wordField.setLabel(
    			ResourcesManager.getInstance().getString(
    					ResourcesManager.invalidCharsText
    			)
    	);
    	
    	popularityGroup.setLabel(
    			ResourcesManager.getInstance().getString(
    					ResourcesManager.popularityText
    			)
    	);
    	
    	popularityGroup.set(0,
    			ResourcesManager.getInstance().getString(
    					ResourcesManager.highPriorityText
    		), null);
    	
    	popularityGroup.set(1,
    			ResourcesManager.getInstance().getString(
    					ResourcesManager.normalPriorityText
    			), null);
    	
    	popularityGroup.set(2,
    			ResourcesManager.getInstance().getString(
    					ResourcesManager.lowPriorityText
    			), null);
    }
    
    
    /**
     * Clears the text and selects index 1 (normal priority) for a new word in the given list.
     */
    public void prepareNew(char type){
    	wordField.setString("");
    	popularityGroup.setSelectedIndex(1, true);
    	this.type = type;
    	mode = 'n';
    }
    
    /**
     * priority is used directly as a popularityGroup index, so it must be 0, 1 or 2.
     */
    public void prepareEdit(String word, int priority, char type){
    	this.editedWord = word;
    	wordField.setString(word);
    	popularityGroup.setSelectedIndex(priority, true);
    	this.type = type;
    	mode = 'e';
    }

	public void commandAction(Command com, Displayable dis) {
		// Cancel returns to the main canvas without touching the settings.
		if (com == cancelCommand){
			Skleroznik.showMainCanvas();
		}
		
		if (com == saveCommand){
			String newWord = wordField.getString();
			
			// Text containing ':', ';' or a newline would break the stored entry format, so Save
			// does nothing and the form stays open.
			if (!SettingsManager.hasForbiddenChars(newWord)){
				boolean changed = false;
				
				if (mode == 'n'){ // new
					// Empty text skips the add and leaves changed false, but the form still closes
					// below.
					if (!"".equals(newWord))
						changed = SettingsManager.getInstance().addEntry(
								newWord, type,
								popularityGroup.getSelectedIndex()
					);
			
					if (changed){
						Log.logDebug("Added.");
						// addEntry only changes the in-memory settings string; save() is what
						// writes it to the record store.
						SettingsManager.getInstance().save();
					} else {
						Log.logDebug("Not Added.");
					}
				}
				
				if (mode == 'e'){ // edit
					// replaceEntry returns true whenever type is 'G', 'S' or 'O', so any non-empty
					// edit of such a word reaches save().
					if (!"".equals(newWord))
						changed = SettingsManager.getInstance().replaceEntry(
								editedWord, newWord, type,
								popularityGroup.getSelectedIndex()
					);
			
					if (changed){
						Log.logDebug("Edited.");
						SettingsManager.getInstance().save();
					} else {
						Log.logDebug("Not Edited.");
					}
				}
				
				
				// The canvas reloads its data whether or not anything changed, so it always shows
				// the current lists.
				Skleroznik.getMainCanvas().loadData();
				Skleroznik.showMainCanvas();
			}
		}
	}
}
