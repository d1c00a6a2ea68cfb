package me.garsavio.Common.favor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import me.garsavio.Common.Data40.MediaCenter.LocalHealthProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Program day counting for the tip reminder: a tip is due on the subscription time plus its
 * offset in days; the next tip is the earliest due after the last one reminded, and a tip more
 * than 12 hours overdue is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthPlanManagerTest {
    /** A program subscribed daysAgo days ago at the given hour, with a tip (id 100 + offset) per offset. */
    private static LocalHealthProgram program(int daysAgo, int hour, int... offsets) {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -daysAgo);
        start.set(Calendar.HOUR_OF_DAY, hour);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        LocalHealthProgram program = new LocalHealthProgram();
        program.setPlanId(7);
        program.setSubscribedDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(start.getTime()));
        ArrayList<LocalHealthProgram.HealthPlanTip> tips = new ArrayList<>();
        for (int offset : offsets) {
            LocalHealthProgram.HealthPlanTip tip = new LocalHealthProgram.HealthPlanTip();
            tip.setTipId(100 + offset);
            tip.setOffsetDays(offset);
            tips.add(tip);
        }
        program.setTipsList(tips);
        return program;
    }

    private static HealthPlanManager plans(LocalHealthProgram program) {
        ArrayList<LocalHealthProgram> list = new ArrayList<>();
        list.add(program);
        HealthPlanManager manager = HealthPlanManager.getInstance();
        manager.setLocalData(list);
        return manager;
    }

    @Test
    public void theNextTipIsTheEarliestDueAfterTheLastOneAndOverdueDaysAreSkipped() {
        // subscribed three days ago, one hour from now: days 0-2 are over 12 hours overdue
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        HealthPlanManager manager = plans(program(3, (hour + 1) % 24, 0, 1, 2, 3, 4, 5));
        int dueNext = hour + 1 < 24 ? 103 : 104;

        assertEquals(dueNext, manager.getNextHealthTipById(-1).first.getTipId());
        assertEquals(dueNext + 1, manager.getNextHealthTipById(dueNext).first.getTipId());
        assertEquals(7, manager.getProgram(dueNext).getPlanId());
    }

    @Test
    public void aStoredProgramWithoutTipsIsPassedOver() {
        ArrayList<LocalHealthProgram> list = new ArrayList<>();
        list.add(new LocalHealthProgram());
        list.add(program(1, 8, 0, 1));
        HealthPlanManager manager = HealthPlanManager.getInstance();
        manager.setLocalData(list);

        assertEquals(7, manager.getProgram(101).getPlanId());
        assertEquals(7, manager.getProgramId(101));
    }

    @Test
    public void noTipIsDueAfterTheLastDay() {
        HealthPlanManager manager = plans(program(10, 8, 0, 1, 2));

        assertNull(manager.getNextHealthTipById(-1).first);
        assertNull(manager.getNextHealthTipById(102).first);
    }
}
