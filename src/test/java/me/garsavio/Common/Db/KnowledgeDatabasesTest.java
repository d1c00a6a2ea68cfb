package me.garsavio.Common.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;

import me.garsavio.Common.Utility.PinyinUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The knowledge screens' queries on the shipped databases, once initDatabaseNew has put them in place. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KnowledgeDatabasesTest {

    @Test
    public void diseaseAndDrugListsComeInIndexOrder() {
        Application app = RuntimeEnvironment.getApplication();
        DiseaseDatabase diseases = DiseaseDatabase.getInstance(app);
        diseases.initDatabaseNew();
        ArrayList<DbDataType.Disease> all = diseases.getAllDiseases();
        assertFalse(all.isEmpty());
        String last = "";
        for (DbDataType.Disease d : all) {
            // the list screens group neighbours by the first pinyin letter, so letters never go back
            String letter = PinyinUtils.firstPinyinLetter(d.getName());
            assertTrue(d.getName() + " after " + last, letter.compareTo(last) >= 0);
            last = letter;
        }

        DrugDatabase drugs = DrugDatabase.getInstance(app);
        drugs.initDatabaseNew();
        assertFalse(drugs.getAllDrug().isEmpty());
        assertEquals("A", PinyinUtils.firstPinyinLetter(drugs.getAllDrug().get(0).name));
    }

    @Test
    public void symptomsFollowBodyPartAndGender() {
        SymptomDbHelper db = SymptomDbHelper.getInstance(RuntimeEnvironment.getApplication());
        db.initDatabaseNew();
        // a second start finds the databases joined and keeps them
        db.initDatabaseNew();
        ArrayList<DbDataType.BodyPart> parts = db.getBodyParts("0,11,12");
        assertEquals(3, parts.size());
        assertEquals("全身症状", parts.get(0).bodyName);

        ArrayList<DbDataType.Symptom> male = db.getSymptoms(11, 1);
        ArrayList<DbDataType.Symptom> female = db.getSymptoms(12, 2);
        assertTrue(names(male).contains("勃起困难"));
        assertFalse(names(female).contains("勃起困难"));
        assertTrue(names(female).contains("白带异常"));
        assertFalse(names(db.getSymptoms(-1, 1)).contains("白带异常"));
    }

    private static ArrayList<String> names(ArrayList<DbDataType.Symptom> symptoms) {
        ArrayList<String> names = new ArrayList<String>();
        for (DbDataType.Symptom s : symptoms) {
            names.add(s.getName());
        }
        return names;
    }
}
