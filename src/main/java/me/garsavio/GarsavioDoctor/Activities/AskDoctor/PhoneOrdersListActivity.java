/*
 * Reuses the shared phone orders list unchanged under this app's package.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

public class PhoneOrdersListActivity extends me.garsavio.Common.Activities.AskDoctor.PhoneOrdersListActivity {
}
