/*
 * Reuses the shared problem start screen unchanged under this app's package.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

public class ProblemInitActivity extends me.garsavio.Common.Activities.AskDoctor.ProblemInitActivity {
}
