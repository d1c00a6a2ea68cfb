/*
 * Reuses the common similar problems screen unchanged in this app.
 */
package me.garsavio.GarsavioDoctor.Activities.Knowledge;

public class SimilarProblemsActivity extends me.garsavio.Common.Activities.Knowledge.SimilarProblemsActivity
{
}
