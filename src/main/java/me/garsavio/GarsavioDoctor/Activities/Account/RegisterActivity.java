/*
 * Shared registration screen, made reachable through the account register route.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import me.garsavio.Common.Activities.Account.RegisterActivity40;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://account/register/")
public class RegisterActivity extends RegisterActivity40 {
}
