/*
 * Web page screen for contributing news, keeping the base WebView behaviour and only setting its
 * own title.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.os.Bundle;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CommonWebViewActivity40;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://mediacenter/news/contribute/")
public class MediaCenterNewsContributeActivity extends CommonWebViewActivity40
{
    @Override
    protected void onContinueCreate(Bundle savedInstanceState)
    {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.news_contribute);
    }
}
