package me.garsavio.Sex.News;

import android.os.Bundle;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.G7Annotation.Annotations.LayoutId;

/**
 * The news screen of the old home: its layout holds the news list (NewsNormalFragment).
 */
@LayoutId(id = R.layout.activity_sex_news)
public class SexNewsActivity extends CYDoctorNetworkActivity40 {
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.sex_news_title);
    }
}
