package me.garsavio.Common.Activities.MediaCenter;

import me.garsavio.Common.Activities.Base.CommonWebViewActivity40;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://mediacenter/news/doctor_comments/")
public class MediaCenterNewsDoctorCommentActivity extends CommonWebViewActivity40 {
}
