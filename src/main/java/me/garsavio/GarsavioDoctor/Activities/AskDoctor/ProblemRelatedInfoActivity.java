/*
 * Similar-problems screen reused unchanged as this app's related-info page.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import me.garsavio.Common.Activities.Knowledge.SimilarProblemsActivity;

public class ProblemRelatedInfoActivity extends SimilarProblemsActivity {
}
