/*
 * Compares two clinic hour slots through one combined key; the constructor ignores its argument.
 */
package me.garsavio.Common.Activities.Clinic;

import java.util.Comparator;

// Orders slots by week day first, then by period within the day
final class DoctorSlotComparator implements Comparator {

    public final int compare(Object objA, Object objB) {
        ClinicDoctorDetailActivity.ClinicHourSlot slotA = (ClinicDoctorDetailActivity.ClinicHourSlot) objA;
        ClinicDoctorDetailActivity.ClinicHourSlot slotB = (ClinicDoctorDetailActivity.ClinicHourSlot) objB;
        // For example day 2 period 1 gives 21 and day 1 period 3 gives 13, so the first sorts
        // later; week day dominates only while period stays within 0 to 9.
        int posA = 10 * slotA.weekDay + slotA.period;
        int posB = 10 * slotB.weekDay + slotB.period;
        if (posA > posB) {
            return 1;
        }
        return posA < posB ? -1 : 0;
    }

    DoctorSlotComparator(ClinicDoctorDetailActivity activity) {
    }

}
