/*
 * Keeps the application's persistent state in one record store. Record 1 holds a single string of
 * newline-terminated name=value settings, and record 2 holds the debug history text. getInstance
 * creates the one instance lazily; creating it makes sure both records exist and then reads them
 * into memory. load() parses the three word lists, each stored as a setting of "priority:text;"
 * entries, into Vectors kept in case-insensitive order. Adding, replacing and removing entries
 * edits those Vectors and rewrites the matching setting, but setSetting and everything built on it
 * change only the in-memory string until save() writes record 1. load() must run before the has,
 * add, replace and remove methods, because the lists are null until then.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

public class SettingsManager {
	/**
	 * Every open call uses this store name.
	 */
	private String storeName = "Skleroznik";
	
	/**
	 * getDebugLevel returns this value when no debugLevel setting is stored.
	 */
	public static int defaultDebugLevel = 3;
	
	private static SettingsManager instance = null;

	/**
	 * Holds lines such as "lang=EN\nversion=1.1\n". After construction it is never null, because
	 * loadSettingsRecord returns "" when it fails.
	 */
	private String settings;
	private StringBuffer debugHistory;
	
	/**
	 * Each list is kept ordered by insertSorted and stays null until its load method finds the
	 * matching setting.
	 */
	private Vector glagols;
	private Vector opreds;
	private Vector sushs;
	
	/**
	 * initRecordStore has to run first so that records 1 and 2 exist when the two load methods
	 * read them.
	 */
	private SettingsManager(){
		initRecordStore();
		
		settings = loadSettingsRecord();
		debugHistory = loadDebugHistoryRecord();
	}
	
	public static SettingsManager getInstance(){
		if (null == instance)
			instance = new SettingsManager();
		
		return instance;
	}
	
	public String getSettings(){
		return settings;
	}
	
	/**
	 * In the stored lists ':' separates priority from text and ';' ends an entry, while '\n' ends
	 * a settings line, so any of these characters in a word would corrupt parsing.
	 */
	public static boolean hasForbiddenChars(String text){
		return (text.indexOf(':') != -1 || text.indexOf(';') != -1 ||
				text.indexOf('\n') != -1);
	}
	
	public void setNews(String newsText){
		setSetting("news", newsText);
	}
	
	public String getNews(){
		return getSetting("news");
	}
	
	
	public void setLang(String lang){
		setSetting("lang", lang);
	}
	
	
	public String getLang(){
		return getSetting("lang");
	}
	
	
	/**
	 * A list whose setting is missing keeps its previous value, which is null on the first load.
	 */
	public void load(){
		loadGlagols();
		loadSushs();
		loadOpreds();
	}
	
	
	public void loadGlagols(){
		String glagolsString = loadGlagolsText();
		
		if (glagolsString != null)
			glagols = parseEntries(glagolsString, 'G');
	}
	
	
	public void loadSushs(){
		String sushsString = loadSushsText();
		
		if (sushsString != null)
			sushs = parseEntries(sushsString, 'S');
	}
	
	
	public void loadOpreds(){
		String opredsString = loadOpredsText();
		
		if (opredsString != null)
			opreds = parseEntries(opredsString, 'O');
	}
	
	
	/**
	 * Splits the text on ';' and drops anything after the last ';'; an entry with no ':' gets
	 * priority 1. Example: "0:Call;Make;" yields "0:Call" and "1:Make", while "a;b" yields only
	 * "1:a".
	 */
	public Vector parseEntries(String entriesText, char type){
		Vector entries = new Vector();
		int delim = entriesText.indexOf(';');
		int pos = 0;
		ListItem entry = null;
		
		while (delim != -1){
			String entryRaw = entriesText.substring(pos, delim);
			
			if (entryRaw.indexOf(':') == -1){ // No priority
				entryRaw = "1:" + entryRaw;
			}
			
			if (type == 'G'){
				entry = new GlagolEntry(entryRaw);
			}
			if (type == 'S'){
				entry = new SushEntry(entryRaw);
			}
			if (type == 'O'){
				entry = new OpredEntry(entryRaw);
			}
			
			insertSorted(entries, entry);
			
			pos = delim + 1;
			delim = entriesText.indexOf(';', pos);
		}
		
		return entries;
	}
	
	
	/**
	 * Inserts before the first element whose lowercased raw text sorts after the new one, so equal
	 * labels keep the order they were added in. Example: ["a","c"] plus "b" stops at i=1 and gives
	 * ["a","b","c"].
	 */
	public void insertSorted(Vector list, ListItem entry){
		String newLabel = entry.getRawText();
		int size = list.size();
		
		if (size > 0){		
			for (int i = 0; i < size; i++){
				String elemLabel = ((ListItem) list.elementAt(i)).getRawText().toLowerCase();
				if (elemLabel.compareTo(newLabel.toLowerCase()) > 0){
					list.insertElementAt(entry, i);
					break;
				}
			}
			
			// An unchanged size means no larger element was found.
			if (size == list.size()) // Not inserted, hence adding to end
				list.addElement(entry);
		} else {
			list.addElement(entry);
		}
	}
	
	
	/**
	 * Writes the same ';'-terminated format that parseEntries reads, but only into the in-memory
	 * settings, so save() must follow. Every element must be a GlagolEntry or the cast throws;
	 * saveSushs and saveOpreds follow the same rule for their own types.
	 */
	public void saveGlagols(Vector glagols){
		String glagolsString = "";
		
		for (int i = 0; i < glagols.size(); i++){
			glagolsString += ((GlagolEntry) glagols.elementAt(i)).getRawText() + ";";
		}
		
		setSetting("glagols", glagolsString);
	}
	
	
	/**
	 * Stores the string as given; the glagols Vector does not change until loadGlagols runs again.
	 */
	public void setGlagolsText(String glagolsString){
		setSetting("glagols", glagolsString);
	}
	
	
	public void saveSushs(Vector sushs){
		String sushsString = "";
		
		for (int i = 0; i < sushs.size(); i++){
			sushsString += ((SushEntry) sushs.elementAt(i)).getRawText() + ";";
		}
		
		setSetting("sushs", sushsString);
	}
	
	
	public void setSushsText(String sushsString){
		setSetting("sushs", sushsString);
	}
	
	
	public void saveOpreds(Vector opreds){
		String opredsString = "";
		
		for (int i = 0; i < opreds.size(); i++){
			opredsString += ((OpredEntry) opreds.elementAt(i)).getRawText() + ";";
		}
		
		setSetting("opreds", opredsString);
	}
	
	
	public void setOpredsText(String opredsString){
		setSetting("opreds", opredsString);
	}
	
	
	public String loadGlagolsText(){
		Log.logDebug("Glagols from RMS: " + getSetting("glagols"));
		return getSetting("glagols");
	}
	
	
	public String loadOpredsText(){
		Log.logDebug("Opreds from RMS: " + getSetting("opreds"));
		return getSetting("opreds");
	}
	
	
	public String loadSushsText(){
		Log.logDebug("Sushs from RMS: " + getSetting("sushs"));
		return getSetting("sushs");
	}
	
	
	public Vector getGlagols(){
		return glagols;
	}
	
	
	public Vector getOpreds(){
		return opreds;
	}
	
	
	public Vector getSushs(){
		return sushs;
	}
	
	
	/**
	 * Adds the word only when that list has no entry with the same text, compared
	 * case-insensitively after the priority prefix. It returns true exactly when something was
	 * added, and false for an unknown type.
	 */
	public boolean addEntry(String entryText, char type, int priority){
		
		boolean changed = false;
		
		if (type == 'G'){
			if (!hasGlagol(entryText)){
				changed = true;
				addGlagol(entryText, priority);
			}
		}
		
		if (type == 'S'){
			if (!hasSush(entryText)){
				changed = true;
				addSush(entryText, priority);
			}
		}
		
		if (type == 'O'){
			if (!hasOpred(entryText)){
				changed = true;
				addOpred(entryText, priority);
			}
		}
	
		return changed;
	}
	
	
	/**
	 * Returns true for 'G', 'S' or 'O' whether or not the old word was found or the new one was
	 * added.
	 */
	public boolean replaceEntry(String editedWord,
						        String entryText,
						        char type,
						        int priority
	){
		boolean edited = false;
		
		if (type == 'G'){
			edited = true;
			replaceGlagol(editedWord, entryText, priority);
		}
		
		if (type == 'S'){
			edited = true;
			replaceSush(editedWord, entryText, priority);
		}
		
		if (type == 'O'){
			edited = true;
			replaceOpred(editedWord, entryText, priority);
		}
		
		return edited;
	}
	
	
	/**
	 * Returns whether the word was found and removed; an unknown type returns false.
	 */
	public boolean removeEntry(String entryText, char type){
		boolean removed = false;
		
		
		if (type == 'G'){
			removed = removeGlagol(entryText);
		}
		
		if (type == 'S'){
			removed = removeSush(entryText);
		}
		
		if (type == 'O'){
			removed = removeOpred(entryText);
		}
		
		return removed;
	}
	
	
	/**
	 * Builds the raw text from the priority, a ':' and the word. For example, 1 and "Write" give
	 * "1:Write", the same form that parseEntries reads back.
	 */
	public void addGlagol(String entryText, int priority){
		GlagolEntry entry = new GlagolEntry("" + priority + ":" + entryText);
		
		insertSorted(glagols, entry);
		saveGlagols(glagols);
	}
	
	
	public void addSush(String entryText, int priority){
		SushEntry entry = new SushEntry("" + priority + ":" + entryText);
		
		insertSorted(sushs, entry);
		saveSushs(sushs);
	}
	
	
	public void addOpred(String entryText, int priority){
		OpredEntry entry = new OpredEntry("" + priority + ":" + entryText);
		
		insertSorted(opreds, entry);
		saveOpreds(opreds);
	}
	
	
	/**
	 * Removal happens first. Changing only the priority therefore works, because the old entry is
	 * gone before the duplicate check. Renaming to text that matches another entry removes the old
	 * entry and adds nothing, because addEntry rejects the duplicate.
	 */
	public void replaceGlagol(String oldText, String newText, int priority){
		removeGlagol(oldText);
		addEntry(newText, 'G', priority);
	}
	
	
	public void replaceSush(String oldText, String newText, int priority){
		removeSush(oldText);
		addEntry(newText, 'S', priority);
	}
	
	
	public void replaceOpred(String oldText, String newText, int priority){
		removeOpred(oldText);
		addEntry(newText, 'O', priority);
	}
	
	
	/**
	 * Removes only the first match from indexOfEntry and rewrites the glagols setting; when there
	 * is no match it returns false and changes nothing.
	 */
	public boolean removeGlagol(String entryText){
		boolean removed = false;
		int pos = indexOfEntry(glagols, entryText);
		
		if (pos != -1){
			removed = true;
			glagols.removeElementAt(pos);
			saveGlagols(glagols);
		}
		
		return removed;
	}
	
	
	public boolean removeSush(String entryText){
		boolean removed = false;
		int pos = indexOfEntry(sushs, entryText);
		
		if (pos != -1){
			removed = true;
			sushs.removeElementAt(pos);
			saveSushs(sushs);
		}
		
		return removed;
	}
	
	
	public boolean removeOpred(String entryText){
		boolean removed = false;
		int pos = indexOfEntry(opreds, entryText);
		
		if (pos != -1){
			removed = true;
			opreds.removeElementAt(pos);
			saveOpreds(opreds);
		}
		
		return removed;
	}
	
	
	/**
	 * Compares each item's getLabel() with text, ignoring case, and returns the first matching
	 * index, or -1 when none matches.
	 */
	public int indexOfEntry(Vector list, String text){
		int index = -1;
		
		for (int i = 0; i < list.size(); i++){
			if (((ListItem) list.elementAt(i)).getLabel().toLowerCase().equals(
					text.toLowerCase()
			)){
				index = i;
				break;
			}
		}
		
		return index;
	}
	
	
	/**
	 * Writes each element's string form followed by ';', the format getTasks splits.
	 */
	public void saveTasks(Vector tasks){
		String tasksText = "";
		
		for (int i = 0; i < tasks.size(); i++){
			tasksText += tasks.elementAt(i) + ";";
		}
		
		setSetting("tasks", tasksText);
	}
	
	
	public void setTasksText(String taskText){
		setSetting("tasks", taskText);
	}
	
	
	public String getTasksText(){
		return getSetting("tasks");
	}
	
	
	/**
	 * A null or empty setting gives an empty Vector, and text after the last ';' is ignored.
	 * Example: "a;b;c" gives ["a","b"].
	 */
	public Vector getTasks(){
		String tasksText = getTasksText();
		String task;
		Vector tasks = new Vector();
		int pos = -1;
		int pos2 = 0;

		if ((tasksText != null) && (!tasksText.equals(""))){
			pos = tasksText.indexOf(';');
			while (pos != -1){
				task = tasksText.substring(pos2, pos);
				Log.logDebug("task = " + task);
				tasks.addElement(task);
	
				pos2 = pos + 1;
				pos = tasksText.indexOf(';', pos2);
			}
		}
		
		return tasks;
	}
	
	
	/**
	 * Both sides lose their prefix before the comparison, so word may be passed with or without
	 * "priority:". glagols must already be loaded.
	 */
	public boolean hasGlagol(String word){
		boolean ret = false;
		
		for (int i = 0; i < glagols.size(); i++){
			if (
					stripPrefix(
							((GlagolEntry) glagols.elementAt(i)).getRawText()
					).toLowerCase().equals(
							stripPrefix(word).toLowerCase()
					)
			){
				ret = true;
				break;
			}
		}
		
		return ret;
	}
	
	
	public boolean hasSush(String word){
		boolean ret = false;
		
		for (int i = 0; i < sushs.size(); i++){
			if (stripPrefix(
					((SushEntry) sushs.elementAt(i)).getRawText()
				).toLowerCase().equals(
						stripPrefix(word).toLowerCase()
				)
			){
				ret = true;
				break;
			}
		}
		
		return ret;
	}
	
	
	public boolean hasOpred(String word){
		boolean ret = false;
		
		for (int i = 0; i < opreds.size(); i++){
			if (stripPrefix(
					((OpredEntry) opreds.elementAt(i)).getRawText()
					).toLowerCase().equals(
						stripPrefix(word).toLowerCase()
			)){
				ret = true;
				break;
			}
		}
		
		return ret;
	}
	
	
	/**
	 * Removes everything up to and including the first ':' only: "1:a:b" becomes "a:b", and text
	 * with no ':' comes back unchanged.
	 */
	public String stripPrefix(String word){
		String result = word;
		
		int x = word.indexOf(':');
		
		if (x != -1){
			result = word.substring(x + 1);
		}
		
		return result;
	}
	
	
	public void setLogin(String login){
		setSetting("login", login);
	}
	
	
	public void setPass(String pass){
		setSetting("pass", pass);
	}
	
	
	public String getLogin(){
		return getSetting("login");
	}
	
	
	public String getPass(){
		return getSetting("pass");
	}
	
	
	/**
	 * Booleans are stored as "true" or "false"; the is- getters treat any other value, including a
	 * missing setting, as false.
	 */
	public void setDebugToRms(boolean value){
		setSetting("debugToRMS", 
				(value) ? "true" : "false"
		);
	}
	
	
	public void setDebugToFile(boolean value){
		setSetting("debugToFile", 
				(value) ? "true" : "false"
		);
	}
	
	
	public void setDebugToServer(boolean value){
		setSetting("debugToServer", 
				(value) ? "true" : "false"
		);
	}
	
	
	public boolean isDebugToRms(){
		return "true".equals(getSetting("debugToRMS"));
	}
	
	
	public boolean isDebugToFile(){
		return "true".equals(getSetting("debugToFile"));
	}
	
	
	public boolean isDebugToServer(){
		return "true".equals(getSetting("debugToServer"));
	}
	
	
	public void setDebugLevel(int level){
		setSetting("debugLevel",
				"" + level
		);
	}
	
	
	/**
	 * The default is used only when the setting is missing; a stored value that is not a number
	 * makes parseInt throw NumberFormatException.
	 */
	public int getDebugLevel(){
		int ret = defaultDebugLevel;		
		String settingValue = getSetting("debugLevel");
		
		if (settingValue != null)
			ret = Integer.parseInt(settingValue, 10);
		
		return ret;
	}
	
	
	/**
	 * Unlike the other setters, this one writes record 2 immediately.
	 */
	public void setDebugHistory(StringBuffer buffer){
		debugHistory = buffer;
		saveDebugHistoryRecord(debugHistory);
	}

	
	public StringBuffer getDebugHistory(){
		return debugHistory;
	}
	
	
	/**
	 * If the name is found, replaces the text between its '=' and the next newline; otherwise
	 * appends a new line. value must not contain '\n'. Example: on "lang=EN\nversion=1.1\n",
	 * setSetting("lang","RU") finds pos 0 and '=' at 4, giving "lang=RU\nversion=1.1\n".
	 */
	public void setSetting(String name, String value){
		int pos = -1;
		pos = settings.indexOf("\n" + name);
		
		// The first line has no newline before it, so it is checked separately.
		if (settings.startsWith(name)){
			pos = 0;
		}
		
		if (pos != -1){
			int delimPos = settings.indexOf("=", pos);
			settings = settings.substring(0, delimPos + 1) + value +
					   settings.substring(settings.indexOf("\n", delimPos));
		} else {
			settings += name + "=" + value + "\n";
		}
		
	}
	
	
	/**
	 * Returns null when the name is missing. Example: on "lang=EN\nversion=1.1\n", "version" is
	 * found at 7, with '=' at 15 and the next newline at 19, giving "1.1".
	 */
	public String getSetting(String name){
		String value = null;
		int pos = -1;
		int delimPos;
		
		// Match the name only at the start of a line, not inside another value
		pos = settings.indexOf("\n" + name + "=");
		
		if (settings.startsWith(name + "=")){
			pos = 0;
		}
		
		if (pos != -1){
			delimPos = settings.indexOf("=", pos);
			value = settings.substring(delimPos + 1, settings.indexOf("\n", delimPos));
		}
		
		return value;
	}
	
	/**
	 * Persists only the settings string to record 1. The word lists reach it through the save
	 * methods that rewrite their settings.
	 */
	public void save(){
		saveSettingsRecord(settings);
	}
	
	
	private void saveSettingsRecord(String settingsText){
		RecordStore store = null;
		
		try {
			store = RecordStore.openRecordStore(storeName, true);
			
			ByteArrayOutputStream byteOut = null;
			DataOutputStream out = null;
			
			// Null or empty text writes nothing and leaves the stored record as it was.
			if (settingsText != null && settingsText.length() > 0){
				byteOut = new ByteArrayOutputStream();
				out = new DataOutputStream(byteOut);
				
				// writeUTF adds a two-byte length and throws when the encoded text is longer than
				// 65535 bytes; the outer catch then logs the error and nothing is saved.
				out.writeUTF(settingsText);
				
				// An empty store gets a new record; otherwise record 1 is overwritten.
				if (store.getNumRecords() == 0){
					store.addRecord(byteOut.toByteArray(), 0, byteOut.toByteArray().length);
				} else {
					store.setRecord(1, byteOut.toByteArray(), 0, byteOut.toByteArray().length);
				}
				
			}
			
			try { store.closeRecordStore(); } catch (Exception e)
			{  Log.logException("SettingsManager.saveSettings.exc1: " + e.toString()); }
			
		} catch (Exception e){
			Log.logException("SettingsManager.saveSettings.exc2: " + e.toString()); 
			try { store.closeRecordStore(); } catch (Exception e2)
			{ Log.logException("SettingsManager.saveSettings.exc3: " + e2.toString()); }
		}
	}
	
	
	/**
	 * Returns "" when the store has no records or reading fails.
	 */
	private String loadSettingsRecord(){
		RecordStore store = null;
		
		String resultValue = "";
		
		try {
			store = RecordStore.openRecordStore(storeName, true);
			if (store.getNumRecords() > 0){
				ByteArrayInputStream byteIn = null;
				DataInputStream in = null;
			
				byte[] data = null;
			
				data = store.getRecord(1);
			
				byteIn = new ByteArrayInputStream(data);
				in = new DataInputStream(byteIn);
			
				resultValue = in.readUTF();
			}
		
			try { store.closeRecordStore(); } catch (Exception e)		
			{};
		}
		catch (Exception e){
			e.printStackTrace();
			try { store.closeRecordStore(); } catch (Exception e2)		
			{};
		}
		
		return resultValue;
	}
	
	
	/**
	 * Writes the buffer to record 2 in the same writeUTF format that loadDebugHistoryRecord reads;
	 * an empty buffer is not written.
	 */
	private void saveDebugHistoryRecord(StringBuffer debugData){
		System.out.println("436");
		
		Log.logWarning("Debug data: " + debugData);
		Log.logWarning("Debug length = " + debugData.length());
		
		RecordStore store = null;
		
		try {
			store = RecordStore.openRecordStore(storeName, true);
			
			ByteArrayOutputStream byteOut = null;
			DataOutputStream out = null;
			
			if (debugData != null && debugData.length() > 0){
				byteOut = new ByteArrayOutputStream();
				out = new DataOutputStream(byteOut);
				out.writeUTF(debugData.toString());
				
				if (store.getNumRecords() == 0){
					store.addRecord(byteOut.toByteArray(), 0, byteOut.toByteArray().length);
				} else {
					store.setRecord(2, byteOut.toByteArray(), 0, byteOut.toByteArray().length);
				}
				
			}
			
			try { store.closeRecordStore(); } catch (Exception e)
			{ }
		} catch (Exception e){
			try { store.closeRecordStore(); } catch (Exception e2)
			{  }
		}
	}
	
	
	/**
	 * Reads record 2 with readUTF. Any failure, such as the record not existing, is logged and an
	 * empty buffer is returned.
	 */
	private StringBuffer loadDebugHistoryRecord(){
		RecordStore store = null;
		
		StringBuffer resultBuffer = new StringBuffer();
		
		try {
			store = RecordStore.openRecordStore(storeName, true);
			if (store.getNumRecords() > 0){
				ByteArrayInputStream byteIn = null;
				DataInputStream in = null;
			
				byte[] data = null;
			
				data = store.getRecord(2);
			
				byteIn = new ByteArrayInputStream(data);
				in = new DataInputStream(byteIn);
			
				resultBuffer.append(in.readUTF());
			}
		
			try { store.closeRecordStore(); } catch (Exception e)		
			{};
		}
		catch (Exception e){
			Log.logError(" #-SettingsManager_loadDebugHistoryExc");
			Log.logError(e.toString());
			try { store.closeRecordStore(); } catch (Exception e2)		
			{};
		}
		return resultBuffer;
	}
	
	
	/**
	 * Adds records until the store has two. recordId is the next ID the store would assign, so a
	 * fresh store gets records 1 and 2, a store with one record gets only record 2, and a store
	 * with two or more is left alone. Each new record starts as a one-byte placeholder and is then
	 * overwritten with its UTF content.
	 */
	private void initRecordStore(){
		RecordStore store = null;
		ByteArrayOutputStream byteOut = null;
		DataOutputStream out = null;
		// This variable is local; the settings field is filled afterwards by loadSettingsRecord.
		String settings = null;
		
		int recordId = 0;
		
		try {
			/* Create Record Store */
			store = RecordStore.openRecordStore(storeName, true);

			byte[] data = null;
			recordId = store.getNumRecords() + 1;
			byteOut = new ByteArrayOutputStream();
			out = new DataOutputStream(byteOut);
			
			for (int i = recordId; i <= 2; i++){
				System.out.println("Initing RMS, " + i);
				data = new byte[1];
				store.addRecord(data, 0, data.length);
				
				if (i == 1){
					byteOut = new ByteArrayOutputStream();
					out = new DataOutputStream(byteOut);
					
					settings = "";
					// The default lists use the "priority:text;" format, and every line ends in
					// '\n', which getSetting and setSetting need to find where a value ends.
					settings += "glagols=" + "0:Call;" + "0:Make;" + "1:Write;\n"; 
					settings += "sushs=" + "0:office;" + "1:photos;" + "1:record;\n";
					settings += "opreds=" + "1:as soon as possible;" + "1:today;" + "0:for;\n";
					settings += "lang=EN\n";
					settings += "version=1.1\n"; 
					out.writeUTF(settings);
					
					store.setRecord(1, byteOut.toByteArray(), 0, byteOut.toByteArray().length);
				} else if (i == 2){
					byteOut = new ByteArrayOutputStream();
					out = new DataOutputStream(byteOut);
					
					String defaultStr = "";
					out.writeUTF(defaultStr);
					
					store.setRecord(2, byteOut.toByteArray(), 0, byteOut.toByteArray().length);
				} 
			}
		
			
			try { byteOut.close(); out.close(); } catch (Exception e)		
			{};
		
			try {
				store.closeRecordStore();
			} catch (Exception e){
			
			}
		} catch (Exception e){
			try {
				store.closeRecordStore();
			} catch (Exception e2){
			
			}
		}
	}

}
