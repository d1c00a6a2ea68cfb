package me.garsavio.Common.Activities.AskDoctor;

import me.garsavio.G7Annotation.Navigation.UrlRoute;

/**
 * The user's own problem under its route; the screen is MineProblemDetailActivity361.
 */
@UrlRoute(url = "garsavio://problem/mine/")
public class MineProblemDetailActivity extends MineProblemDetailActivity361 {
}
