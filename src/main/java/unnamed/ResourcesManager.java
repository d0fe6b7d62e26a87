/*
 * Maps short lookup codes to user-interface labels and longer help texts in one of two languages,
 * chosen once from the language setting. The static block gives every public code field its value.
 * The constructor, normally reached through getInstance, creates the table, asks SettingsManager
 * for the language, and fills the table with Russian text when the setting is exactly "RU" and
 * with English otherwise. Callers then pass one of the public code fields to getString to get the
 * display string. Most values are literals, but the about, beta-notice and intro texts come from
 * helper methods, and the English intro is read from a bundled resource file through readResource.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

public class ResourcesManager {

    /**
     * The public static fields hold lookup codes, not display text; each one is used as a key into
     * texts. They are not final, so reassigning one after the table has been filled makes
     * getString with the new value find nothing and return null.
     */
    public static String backCmd;
    public static String clearHistoryCmd;
    public static String cancelCmd;
    public static String checkNewsCmd;
    public static String clearScreenCmd;
    public static String deleteCmd;
    public static String deletingCmd;
    public static String editingCmd;
    public static String fullListCmd;
    public static String loadServerCmd;
    public static String moreCmd;
    public static String newCmd;
    public static String nextRecordCmd;
    public static String prevRecordCmd;
    public static String quitCmd;
    public static String quickTaskCmd;
    public static String saveCmd;
    public static String sendServerCmd;
    public static String skipCmd;
    public static String recordsListCmd;
    public static String writeNewCmd;
    public static String accountDataTitle;
    public static String aboutTitle;
    public static String feedbackTitle;
    public static String fullListTitle;
    public static String helpTitle;
    public static String moreTitle;
    public static String newWordTitle;
    public static String newsTitle;
    public static String priorityTitle;
    public static String settingsTitle;
    public static String recordsListTitle;
    public static String writingTaskTitle;
    public static String aboutText;
    public static String aboutProgramText;
    public static String debugText;
    public static String invalidCharsText;
    public static String feedbackText;
    public static String betaNoticeText;
    public static String helpText;
    public static String introText;
    public static String highPriorityText;
    public static String loadServerText;
    public static String lowPriorityText;
    public static String loginText;
    public static String newsText;
    public static String newWordsText;
    public static String passwordText;
    public static String popularityText;
    public static String sendServerText;
    public static String settingsText;
    public static String quitText;
    public static String normalPriorityText;
    public static String neverText;
    public static String everyDayText;
    public static String everyWeekText;
    public static String everyMonthText;
    public static String everyLaunchText;
    public static String allText;
    public static String mainText;
    public static String doneText;
    public static String deletedText;

    /**
     * Read from SettingsManager once, in the constructor, and only used there to pick which fill
     * method runs.
     */
    private String language;
    /**
     * Raw table keyed by code strings with String values; getString casts on the way out. Only the
     * two fill methods write to it.
     */
    private Hashtable texts;
    /**
     * Shared object handed out by getInstance; set by the constructor after a successful fill, and
     * by getInstance from the value new returns.
     */
    private static ResourcesManager instance;

    static {
        // Runs when the class is initialised, before any constructor, so every code is already set
        // when the fill methods use it as a key. Every code is distinct, and the CMD, TTL and TXT
        // suffixes keep codes with the same prefix apart: fullListCmd ("flCMD") and fullListTitle
        // ("flTTL") are two separate entries. If two fields shared a code, the later put in a fill
        // method would overwrite the earlier one.
        backCmd = "baCMD";
        clearHistoryCmd =  "chCMD";
        cancelCmd =  "clCMD";
        checkNewsCmd =  "cnCMD";
        clearScreenCmd =  "csCMD";
        deleteCmd =  "dlCMD";
        deletingCmd =  "dwCMD";
        editingCmd =  "ewCMD";
        fullListCmd =  "flCMD";
        loadServerCmd =  "lsCMD";
        moreCmd =  "moCMD";
        newCmd =  "nwCMD";
        nextRecordCmd =  "nxCMD";
        prevRecordCmd =  "pvCMD";
        quitCmd =  "quCMD";
        quickTaskCmd =  "qtCMD";
        saveCmd =  "svCMD";
        sendServerCmd =  "ssCMD";
        skipCmd =  "spCMD";
        recordsListCmd =  "tlCMD";
        writeNewCmd =  "wtCMD";

        accountDataTitle =  "adTTL";
        aboutTitle =  "abTTL";
        feedbackTitle =  "fbTTL";
        fullListTitle =  "flTTL";
        helpTitle =  "hlTTL";
        moreTitle =  "mrTTL";
        newWordTitle =  "nwTTL";
        newsTitle =  "nsTTL";
        priorityTitle =  "prTTL";
        settingsTitle =  "stTTL";
        recordsListTitle =  "tlTTL";
        writingTaskTitle =  "wtTTL";

        aboutText =  "abTXT";
        aboutProgramText =  "aiTXT";
        debugText =  "diTXT";
        invalidCharsText =  "dpTXT";
        feedbackText =  "fbTXT";
        betaNoticeText =  "fiTXT";
        helpText =  "hlTXT";
        introText =  "hiTXT";
        highPriorityText =  "hhTXT";
        loadServerText =  "lsTXT";
        lowPriorityText =  "lwTXT";
        loginText =  "lgTXT";
        newsText =  "nwTXT";
        newWordsText =  "niTXT";
        passwordText =  "psTXT";
        popularityText =  "ppTXT";
        sendServerText =  "ssTXT";
        settingsText =  "stTXT";
        quitText =  "qtTXT";
        normalPriorityText =  "usTXT";
        neverText =  "nnoTXT";
        everyDayText =  "nedTXT";
        everyWeekText =  "newTXT";
        everyMonthText =  "nemTXT";
        everyLaunchText =  "nelTXT";
        allText =  "alTXT";
        mainText =  "maTXT";
        doneText =  "doTXT";
        deletedText =  "deTXT";

    }
    
    public ResourcesManager() {
        try {
            // The table has to exist before either fill method runs, because both only call put on
            // it.
            this.texts = new Hashtable();
        	this.language = SettingsManager.getInstance().getLang();

        	Log.logDebug("Language is " + language);

            // The comparison is exact and case-sensitive: "RU" selects Russian, while "ru", any
            // other value or a null setting all fall to English. The null check comes first so
            // that equals is never called on null.
            if (this.language != null && this.language.equals("RU")) {
                fillRussian();
            } else {
                 fillEnglish();
            }
        	// Registering here means an object built directly with new also becomes the shared
        	// instance. The line is skipped if anything above throws.
        	instance = this;
    	} catch (Exception ex) {
    		// Any exception from reading the setting or filling the table is logged and swallowed.
    		// The object still exists with whatever entries were put before the failure, so
    		// getString returns null for the codes that were never written. getInstance still
    		// stores the object, because the constructor returns normally.
    		Log.logException("ResourcesManager.counstructor.exception: " + ex.toString());
    	}
    }

    /**
     * Creates the object on the first call and returns the same one afterwards. The language is
     * fixed by the setting at that first call, so changing the setting later does not change the
     * texts of this object unless a fill method is called on it again.
     */
    public static ResourcesManager getInstance() {
    	if (instance == null)
    		instance = new ResourcesManager();
    	return instance;
    }
    
    /**
     * Writes one English string for every title, text and command code that fillRussian also
     * writes, and the two methods cover the same set of keys. Calling one after the other
     * therefore replaces every entry rather than leaving a mix of languages.
     */
    public void fillEnglish() {
        this.texts.put(accountDataTitle, "Account data");
        this.texts.put(aboutTitle, "About");
        this.texts.put(feedbackTitle, "Feedback");
        this.texts.put(newsTitle, "News");
        this.texts.put(fullListTitle, "Full list");
        this.texts.put(helpTitle, "Help");
        this.texts.put(moreTitle, "More");
        this.texts.put(newWordTitle, "New word");
        this.texts.put(priorityTitle, "Priority");
        this.texts.put(settingsTitle, "Settings");
        this.texts.put(recordsListTitle, "Records list");
        this.texts.put(writingTaskTitle, "Writing task");
        
        
        // These three values are built by helper methods rather than written as literals. The
        // intro is read from EngHelp.txt, so its content depends on the packaged resource, and a
        // missing file stores an empty string here. helpText below is only the short menu label,
        // not the help body.
        this.texts.put(aboutProgramText, getAboutEnglish());
        this.texts.put(betaNoticeText, getBetaNoticeEnglish());
        this.texts.put(introText, getEnglishHelp());

        this.texts.put(aboutText, "About");
        this.texts.put(debugText, "Debug");
        this.texts.put(feedbackText, "Feedback");
        this.texts.put(newsText, "News");
        this.texts.put(helpText, "Help");
        this.texts.put(loadServerText, "Load from server");
        this.texts.put(sendServerText, "Send to server");
        this.texts.put(settingsText, "Settings");
        this.texts.put(quitText, "Quit");
        this.texts.put(highPriorityText, "High");
        this.texts.put(normalPriorityText, "Usual");
        this.texts.put(lowPriorityText, "Low");
        this.texts.put(loginText, "Login");
        this.texts.put(passwordText, "Password");
        this.texts.put(invalidCharsText, "Not allowed: ':', ';'");
        this.texts.put(popularityText, "Popularity:");
        this.texts.put(neverText, "never");
        this.texts.put(everyDayText, "every day");
        this.texts.put(everyWeekText, "every week");
        this.texts.put(everyMonthText, "every month");
        this.texts.put(everyLaunchText, "every launch");
        this.texts.put(allText, "All");
        this.texts.put(mainText, "Main");
        this.texts.put(doneText, "Done");
        this.texts.put(deletedText, "Trash");

        // Some commands share display text with a title or text entry. For example, fullListCmd
        // and fullListTitle are both "Full list", and loadServerCmd and loadServerText are both
        // "Load from server". They are stored under separate keys, so either one can be changed
        // alone.
        this.texts.put(backCmd, "Back");
        this.texts.put(cancelCmd, "Cancel");
        this.texts.put(checkNewsCmd, "Check news");
        this.texts.put(clearScreenCmd, "Clear screen");
        this.texts.put(clearHistoryCmd, "Clear history");
        this.texts.put(deleteCmd, "Delete");
        this.texts.put(deletingCmd, "Deleting");
        this.texts.put(editingCmd, "Editing");
        this.texts.put(fullListCmd, "Full list");
        this.texts.put(loadServerCmd, "Load from server");
        this.texts.put(moreCmd, "More");
        this.texts.put(newCmd, "New");
        this.texts.put(nextRecordCmd, "Next record");
        this.texts.put(prevRecordCmd, "Prev record");
        this.texts.put(quitCmd, "Quit");
        this.texts.put(quickTaskCmd, "Quick task");
        this.texts.put(saveCmd, "Save");
        this.texts.put(sendServerCmd, "Send to server");
        this.texts.put(skipCmd, "Skip");
        this.texts.put(recordsListCmd, "Records list");
        this.texts.put(writeNewCmd, "Write new");

    }

    /**
     * Mirrors fillEnglish key for key. The intro here comes from the string built in
     * getIntroRussian rather than from a resource file, so it cannot come back empty.
     */
    public void fillRussian() {
        this.texts.put(accountDataTitle, "Данные авторизации");
        this.texts.put(aboutTitle, "О программе");
        this.texts.put(feedbackTitle, "Обратная связь");
        this.texts.put(newsTitle, "Новости");
        this.texts.put(fullListTitle, "Полный текст");
        this.texts.put(helpTitle, "Помощь");
        this.texts.put(moreTitle, "Доп.функции");
        this.texts.put(newWordTitle, "Новое");
        // Unlike the English "Priority", this title ends with a colon and a space, so any caller
        // that appends to it gets different spacing in each language.
        this.texts.put(priorityTitle, "Приоритет: ");
        this.texts.put(settingsTitle, "Настройки");
        this.texts.put(recordsListTitle, "Список записей");
        this.texts.put(writingTaskTitle, "Ручная запись");

        this.texts.put(aboutProgramText, getAboutRussian());
        this.texts.put(betaNoticeText, getBetaNoticeRussian());
        // Stored under introText, the same key the English intro uses, so callers show whichever
        // language was loaded without branching.
        this.texts.put(introText, getIntroRussian());

        this.texts.put(aboutText, "О программе");
        this.texts.put(debugText, "Дебаг");
        this.texts.put(feedbackText, "Обратная связь");
        this.texts.put(newsText, "Новости");
        this.texts.put(helpText, "Помощь");
        this.texts.put(loadServerText, "Скачать с сервера");
        this.texts.put(sendServerText, "Отправить на сервер");
        this.texts.put(settingsText, "Настройки");
        this.texts.put(quitText, "Выход");
        this.texts.put(highPriorityText, "Высокая");
        this.texts.put(normalPriorityText, "Обычная");
        this.texts.put(lowPriorityText, "Низкая");
        this.texts.put(loginText, "Логин");
        this.texts.put(passwordText, "Пароль");
        this.texts.put(invalidCharsText, "Исключения: ':', ';'");
        this.texts.put(popularityText, "Популярность:");
        this.texts.put(neverText, "никогда");
        this.texts.put(everyDayText, "каждый день");
        this.texts.put(everyWeekText, "каждую неделю");
        this.texts.put(everyMonthText, "каждый месяц");
        this.texts.put(everyLaunchText, "при каждом запуске");
        this.texts.put(allText, "Все");
        this.texts.put(mainText, "Главное");
        this.texts.put(doneText, "Сделано");
        this.texts.put(deletedText, "Удалено");


        this.texts.put(backCmd, "Назад");
        this.texts.put(cancelCmd, "Отменить");
        this.texts.put(checkNewsCmd, "Узнать новости");
        this.texts.put(clearScreenCmd, "Очистить экран");
        this.texts.put(clearHistoryCmd, "Очистить историю");
        this.texts.put(deleteCmd, "Удалить");
        this.texts.put(deletingCmd, "Удаление");
        this.texts.put(editingCmd, "Редактирование");
        this.texts.put(fullListCmd, "Полный текст");
        this.texts.put(loadServerCmd, "Скачать с сервера");
        this.texts.put(moreCmd, "Еще..");
        this.texts.put(newCmd, "Новое");
        this.texts.put(nextRecordCmd, "След. запись");
        this.texts.put(prevRecordCmd, "Пред. запись");
        this.texts.put(quitCmd, "Выход");
        this.texts.put(quickTaskCmd, "Быстрый набор");
        this.texts.put(saveCmd, "Сохранить");
        this.texts.put(sendServerCmd, "Отправить на сервер");
        this.texts.put(skipCmd, "Пропустить");
        this.texts.put(recordsListCmd, "Список записей");
        this.texts.put(writeNewCmd, "Написать новое");

    }

    /**
     * A plain table lookup. It returns null for a code that was never put, including codes skipped
     * because construction failed part-way, and Hashtable.get throws NullPointerException if code
     * is null.
     */
    public String getString(String code) {
        String r = (String) this.texts.get(code);

        return r;
    }

    /**
     * Returns a fixed text of four lines separated by blank lines. It has the same structure as
     * getAboutRussian, and only the third and fourth lines differ. It is stored under
     * aboutProgramText, while aboutText holds just the short label.
     */
    public String getAboutEnglish() {
        String r =
                  "Skleroznik v1.1\n\n"
                + "Example Studio & Co \n\n"
                + "http://developer.example/skleroznik/en \n\n"
                + "mailto: support@developer.example";
        return r;
    }

    public String getAboutRussian() {
        String r =
                  "Skleroznik v1.1\n\n"
                +"Example Studio & Co \n\n"
                +"http://developer.example/skleroznik/ru \n\n"
                +"почта: support@developer.example";
        return r;
    }

    /**
     * Reads the whole resource into memory and decodes it with the platform default charset,
     * because new String(byte[]) is given no charset. A name without a leading slash is resolved
     * relative to this class's package. If the resource is missing, getResourceAsStream returns
     * null and the first read throws NullPointerException. That exception is caught and logged,
     * and the still-empty buffer turns into an empty string.
     */
    public String readResource(String address) {
    	ByteArrayOutputStream baos = null;
    	String res = "";
    	try {
    		
    		InputStream is = this.getClass().getResourceAsStream(address);
    		// This is only the starting capacity of the output buffer; ByteArrayOutputStream grows
    		// past it for larger files.
    		int NIO_BUFFER_SIZE = 10024;
    		
            baos = new ByteArrayOutputStream(NIO_BUFFER_SIZE);
            // Each read fills at most 512 bytes, and the loop repeats until the stream is
            // exhausted.
            byte[] buf = new byte[512];
            int len;
     
            // read returns -1 at end of stream, which ends the loop. Each pass copies only len
            // bytes, because the last chunk is usually partial. A 1200-byte file is read as 512,
            // 512 and 176 bytes, then -1.
            while ((len = is.read(buf)) > 0) {
                baos.write(buf, 0, len);
            }
            is.close();
    	} catch (Exception ex) {
    		Log.logException("ResourcesManager.getFile.exception: " + ex.toString());
    	}
        // Non-ASCII content in the file comes out correctly only when the file's encoding matches
        // the platform default charset.
        return new String(baos.toByteArray());
    }

    /**
     * Fixed English text stored under betaNoticeText by fillEnglish. Paragraphs are separated by
     * blank lines written as "\n\n", so the screen showing it is expected to honour line breaks.
     */
    public String getBetaNoticeEnglish() {
        return
            "This application is under beta-testing and we would be glad very much to get you proposals and critics. " +
            "Our e-mail is support@developer.example\n\n" +
            "You can as well take out a subscription to our news about Skleroznik.\n" +
            "Just send an empty letter with topic 'News' to our e-mail: support@developer.example\n\n" +
            "Skleroznik is now and will be in future TOTALLY FREE OF CHARGE app. We declare that " +
            "Skleroznik will always have full set of abilities for all of users. If this app helps you " +
            "to save or earn your money we'll be glad to get your financial support. It will help us " +
            "make our programms some more handy and useful. " +
            "You can donate from page http://developer.example/skleroznik/en/donate.html";
    }

    /**
     * Russian counterpart of getBetaNoticeEnglish, with the same paragraph layout and the same
     * role under betaNoticeText.
     */
    public String getBetaNoticeRussian() {
        return
            "Программа проходит бета-тестирование, поэтому мы будем очень рады Вашим предложениям и " +
            "замечаниям, а также отзывам. Адрес нашей почты support@developer.example\n\n" +
            
            "Также Вы можете подписаться на рассылку наших новостей по данному продукту.\n" +
            "Для этого нужно прислать пустое письмо с темой 'Новости'" +
            " на наш e-mail: support@developer.example.\n\n" + 
            
            "Программа впредь будет оставаться ПОЛНОСТЬЮ БЕСПЛАТНОЙ. Мы заявляем, что " +
            "приложение всегда будет иметь полный набор возможностей для всех пользователей. " +
            "Если программа поможет Вам сэкономить или заработать, то будем рады Вашей " +
            "финансовой поддержке, это поможет, в том числе, сделать ее еще удобней и " +
            "полезней в будущем. Наши данные расположены на странице " + 
            "http://developer.example/skleroznik/ru/donate.html.";
    }


    /**
     * Delegates to readResource, so every call reads the file again. fillEnglish calls it once,
     * which keeps the result in the table, and later lookups go through getString.
     */
    public String getEnglishHelp() {
        return this.readResource("EngHelp.txt");
    }
    
    /**
     * Builds the Russian help as one concatenated literal, so editing it means changing this
     * method, whereas the English help lives in EngHelp.txt. The sample list near the top shows
     * the "priority: task" line format used in the record list. The numbered paragraphs refer to
     * command labels that match entries filled above, such as writeNewCmd, saveCmd and
     * quickTaskCmd, so renaming a label there leaves this text out of step.
     */
    public String getIntroRussian() {
        String r =
        "Склерозник, v 1.1 \n\n" +
        
        "Программа предназначена в основном для планировки ежедневных задач. Хотя возможны и альтернативные " +
        "применения (см. разделы ‘Ин.Яз.’ и ‘Записная книжка’). Дальнейшие инструкции даются для " +
        "русской версии, в скобках приводятся значения для английской версии программы. \n\n" +
        
        "Основной вид списка задач приводится на следующем примере: \n\n" +
        
        "--------------------\n" +
        "0: Позвонить домой\n" +
        "2: Найти информацию о рецепте\n" +
        "5: Сделать копии документов\n" +
        "--------------------\n\n" +
        
        "1.  Чтобы создать напоминание нужно на странице задач выбрать команду ‘Написать новое’ " +
        "(‘Write new’). По завершении выбрать команду ‘Сохранить’ (‘Save’), после чего отображается " +
        "страница выбора приоритета для новой задачи. Задачи с приоритетом ‘0’ отображаются в самом начале списка " +
        "(внутри одного приоритета задачи сортируются в алфавитном порядке), затем следуют задачи с приоритетом ‘1’ " +
        "и т.д. до ‘9’. Приоритеты ‘*’ и ‘#’ зарезервированы под будущие возможности.\n\n" +

        "2.  Чтобы ускорить процесс создания часто выполняющихся задач можно отдельные, особенно длинные, " +
        "слова и фразы сохранить в памяти, и затем формировать новые задания в несколько касаний. Для этого " +
        "нужно выбрать команду ‘Быстрый набор’ (‘Quick task’). На ‘красной странице’ рекомендуется хранить глаголы, " +
        "на ‘зеленой странице’ - существительные, на ‘желтой странице’ - определения и дополнения. " +
        "Чтобы выбрать одно из двенадцати слов, нужно нажать одну из соответствующих клавиш на телефоне. " +
        "Чтобы ‘проскочить’ слово можно либо нажать клавишу прокрутки (обычно ее называют ‘ввод’ либо ‘Enter’); " +
        "либо (зеленую) клавишу вызова; либо команду ‘Пропустить’ (‘Skip’). В конце нужно также выбрать приоритет. " +
        "Редактирование страниц см. в пп. 5 – 7.\n\n" +

        "3.  Чтобы отредактировать запись достаточно выбрать ее, внести изменения и выбрать команду " +
        "‘Сохранить’ (‘Save’). Выбранный ранее приоритет подсвечивается серым цветом, его также можно " +
        "изменить. Чтобы добавить слова и вручную и из быстрого набора, нужно сначала сформировать " +
        "часть задания с помощью команды ‘Быстрый набор’, а затем отредактировать его вручную, " +
        "выбрав на странице списка задач.\n\n" +

        "4.  Чтобы увидеть все задачи одним текстом нужно выбрать команду ‘Полный текст’ (‘Full text’)\n\n" +

        "5.  Чтобы добавить новое слово в словарь быстрого набора нужно на соответствующей странице " +
        "выбрать команду ‘Новое’ (‘New’). В открывшейся странице можно ввести само слово, а также " +
        "выбрать его ‘Популярность’ (‘Popularity’). Слова с высокой популярностью отображаются в " +
        "начале списка слов на странице, у них свой алфавитный порядок и более яркий цвет фона. " +
        "Со средней – в середине списка и с более блеклым фоном. С низкой популярностью – в конце " +
        "списка (в него можно попасть и ‘через верх’), на белом фоне.\n\n" +

        "6.  Чтобы отредактировать слово нужно выбрать команду ‘Редактирование’ (‘Editing’) и пролистав " +
        "страницу до нужного слова выбрать его как обычно – откроется страница редактирования слова, " +
        "где можно изменить и слово и его популярность.\n\n" +

        "7.  Аналогично можно удалить слово, выбрав команду ‘Удаление’ (‘Deleting’).\n\n" +

        "8.  Помощь на телефоне можно получить выбрав команду ‘Еще..’ (‘More’) в списке задач либо " +
        "на странице быстрого набора. Откроется окно, в котором нужно выбрать команду ‘Помощь’ (‘Help’)\n\n" +

        "9.  Узнать сведения о программе, версию, список других приложений и игр нашего производства " +
        "и т.п. можно на странице ‘О программе’ (‘About’) в меню ‘Еще..’\n\n" +

        "10.  Выход из программы осуществляется со страницы ‘Еще..’\n\n" +

        "  Обращаем Ваше внимание, что в некоторых моделях телефона можно выбирать последнюю " +
        "команду в телефоне, либо строку в списке не только опускаясь вниз по списку, но и поднимаясь " +
        "вверх – это ускоряет работу с телефоном.\n\n\n" +

        "Ин. Яз.\n\n" +

        "  В этом режиме предлагается пользоваться программой как тренажером для изучения иностранных " +
        "языков. Можно использовать каждую запись в списке в качестве пары ‘Слово на иностранном языке – " +
        "слово на родном языке’, например ‘call - звонить’, ‘make - делать’ и т.п. Начиная с версии " +
        "1.2 это позволяет учить слова тематически, записывая их в нужные папки, менять им приоритет, т.е. " +
        "уровень владения по ходу обучения и т.п.\n\n" +

        "Записная книжка\n\n" +

        "  Записная книжка это, по сути, расширенный режим Skleroznik’а. Программа позволяет хранить " +
        "в одной записи до 10Кб текста.\n\n" +

        "Планируется в будущих версиях:\n\n" +

        "v 1.2. Возможность создания структурированного списка задач, путем хранения задач не в одном списке, " +
        "а в заданных папках.\n\n" +

        "v 1.3. Возможность создания своих подготовленных списков, например ‘Поход за город’ и т.п., чтобы " +
        "можно было не формировать каждый раз список вручную, а хранить его и в нужный момент добавлять " +
        "в основной и любой другой список.\n\n" +

        "v 1.4. Возможность создания альтернативных словарей быстрого набора, например разделенных тематически. " +
        "Это позволит ускорять поиск нужных слов и фраз, а также, например, учиться нескольким языкам в режиме ‘Ин.Яз’\n\n" +

        "v 1.5. Добавление настроек программы – размер шрифта, цвета страниц быстрого набора.\n\n" +

        "v 1.6. Реализация плавающего приоритета, поиск по спискам.\n\n" +

        "v 1.7. Возможность архивирования данных на сервере и обмена данными. Простейший IM (обмен сообщениями on-line).\n\n" ;

        return r;
    }
}
