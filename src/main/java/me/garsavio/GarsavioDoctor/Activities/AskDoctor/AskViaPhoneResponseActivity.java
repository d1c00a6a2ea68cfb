/*
 * Extends the same shared problem-response screen as the plain variant and adds nothing.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

public class AskViaPhoneResponseActivity extends me.garsavio.Common.Activities.AskDoctor.AskProblemResponseActivity {
}
