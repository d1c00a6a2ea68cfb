/*
 * Reuses the shared software list screen unchanged under this app's package.
 */
package me.garsavio.GarsavioDoctor.Activities.About;

public class SoftwaresActivity extends me.garsavio.Common.Activities.About.SoftwaresActivity {
}
