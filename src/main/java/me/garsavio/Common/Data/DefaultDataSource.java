/*
 * Builds hard-coded fallback lists: a clinic list from the name array, and a news tab list from
 * pairs in NEWS_TABS. Each call returns a new ArrayList.
 */
package me.garsavio.Common.Data;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctorCommon.R;

public final class DefaultDataSource {
    /**
     * Read in pairs. Each even index is a news type and the following odd index is its display
     * name, so the length must stay even.
     */
    private static final String[] NEWS_TABS = {"", "热点", "MYBJ", "育儿", "XLQX,LXXZ", "两性", "HYH", "红与黑"};
    public static int[] clinicIcons = {R.drawable.clinic_01_icon, R.drawable.clinic_08_icon};
    private static String[] clinicNames = {"妇产科", "男性泌尿科"};

    public static ArrayList<ClinicInfo> getDefaultClinic() {
        ArrayList<ClinicInfo> defaultClinicList = new ArrayList<ClinicInfo>();
        for (int i = 0; i < clinicNames.length; i++) {
            // Ids start at 1, so the two names get ids 1 and 2.
            ClinicInfo clinicInfo = new ClinicInfo(i + 1, clinicNames[i], "", "", "", "", null);
            defaultClinicList.add(clinicInfo);
        }
        return defaultClinicList;
    }

    public static ArrayList<NewsTab> getDefaultNewsTabList() {
        ArrayList<NewsTab> newsTabList = new ArrayList<NewsTab>();
        for (int i = 0; i < NEWS_TABS.length; i += 2) {
            NewsTab newsTabInfo = new NewsTab(NEWS_TABS[i], NEWS_TABS[i + 1]);
            newsTabList.add(newsTabInfo);
        }
        return newsTabList;
    }
}
