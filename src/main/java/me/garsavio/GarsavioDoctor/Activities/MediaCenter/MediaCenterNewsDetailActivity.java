/*
 * Registers the shared news-detail screen under the annotated URL route, adding nothing beyond the
 * inherited behaviour.
 */
package me.garsavio.GarsavioDoctor.Activities.MediaCenter;

import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://mediacenter/news_detail/")
public class MediaCenterNewsDetailActivity extends me.garsavio.Common.Activities.MediaCenter.MediaCenterNewsDetailActivity {
    public MediaCenterNewsDetailActivity() {
    }
}
