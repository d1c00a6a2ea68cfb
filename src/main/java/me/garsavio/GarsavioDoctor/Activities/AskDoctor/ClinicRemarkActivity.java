/*
 * Reuses the shared clinic remark screen unchanged under this app's package.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

public class ClinicRemarkActivity extends me.garsavio.Common.Activities.AskDoctor.ClinicRemarkActivity {
}
