/*
 * Orders symptoms by the first pinyin letter of their name, then by their name order among
 * symptoms that share that letter.
 */
package me.garsavio.Common.Fragment.Knowledge;

import java.util.Comparator;

import me.garsavio.Common.Db.DbDataType;
import me.garsavio.Common.Utility.PinyinUtils;

final class SymptomComparator implements Comparator<DbDataType.Symptom> {

    final SymptomsFragment fragment;

    SymptomComparator(SymptomsFragment toWrap) {
        fragment = toWrap;
    }


    /**
     * Fills in a missing capital on either symptom as a side effect, so later comparisons reuse
     * it. Example: with equal capitals and name orders 3 and 5 the result is -2, so the first
     * symptom sorts earlier.
     */
    public final int compare(DbDataType.Symptom source, DbDataType.Symptom target) {
        if (source.getCapital() == null) {
            source.setCapital(PinyinUtils.firstPinyinLetter(source.getName()));
        }

        if (target.getCapital() == null) {
            target.setCapital(PinyinUtils.firstPinyinLetter(target.getName()));
        }

        int result = source.getCapital().compareTo(target.getCapital());
        if (result == 0) {
            return source.getNameOrder() - target.getNameOrder();
        }
        return result;
    }
}
