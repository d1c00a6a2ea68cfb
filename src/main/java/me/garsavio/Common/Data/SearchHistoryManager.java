package me.garsavio.Common.Data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.Common.Utility.FileUtils;

/**
 * The user's search keywords, newest first, kept one per line in a data file.
 */
public class SearchHistoryManager {

    private static final String FILE_NAME = "SearchHistoryManager";
    private static final int MAX_SIZE = 20;

    private static SearchHistoryManager sInstance;

    private final ArrayList<String> mHistory = new ArrayList<String>();

    private SearchHistoryManager() {
        String saved = FileUtils.getStringFromFile(getFile());
        if (saved != null) {
            for (String line : saved.split("\n")) {
                if (line.length() > 0) {
                    this.mHistory.add(line);
                }
            }
        }
    }

    public static synchronized SearchHistoryManager sharedInstance() {
        if (sInstance == null) {
            sInstance = new SearchHistoryManager();
        }
        return sInstance;
    }

    private static File getFile() {
        return FileUtils.getDataFile(FILE_NAME);
    }

    /** Puts the keyword first, once; the oldest fall off past 20. */
    public synchronized void addSearchHistory(String keyword) {
        if (keyword == null) {
            return;
        }
        keyword = keyword.replace('\n', ' ').trim();
        if (keyword.length() == 0) {
            return;
        }
        this.mHistory.remove(keyword);
        this.mHistory.add(0, keyword);
        while (this.mHistory.size() > MAX_SIZE) {
            this.mHistory.remove(this.mHistory.size() - 1);
        }
        save();
    }

    public synchronized List<String> getSearchHistoryList() {
        return new ArrayList<String>(this.mHistory);
    }

    public synchronized void clearSearchHistoryList() {
        this.mHistory.clear();
        save();
    }

    private void save() {
        StringBuilder sb = new StringBuilder();
        for (String keyword : this.mHistory) {
            sb.append(keyword).append('\n');
        }
        FileUtils.saveStringToFile(getFile(), sb.toString());
    }
}
