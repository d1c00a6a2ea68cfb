/*
 * Opens a destination for a tapped row of the related info list using fixed row positions. Row 0
 * opens the related disease, rows 2 and 3 open recommended news, rows 5 and 6 open similar
 * problems, row 7 opens the similar problem list for the current problem, and row 9 opens a
 * channel's news list. Any other position does nothing. Each handled row reads mRelatedInfo, so
 * that data must already be loaded.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import me.garsavio.Common.Data.ChannelInfo;
import me.garsavio.Common.Data.DoctorNewsItem;
import me.garsavio.Common.Data.RelatedInfo;
import me.garsavio.Common.Data.SimilarProblem;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class RelatedInfoItemClickListener implements AdapterView.OnItemClickListener {
    final ProblemRelatedInfoActivity activity;

    RelatedInfoItemClickListener(ProblemRelatedInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position == 0) {
            RelatedInfo.RelatedDisease disease = this.activity.mRelatedInfo.getRelatedDisease();
            // The numeric disease id is turned into a string by concatenation before it is passed.
            ActivityRouter.open(this.activity, "garsavio://knowledge/disease/detail/", "z0", disease.getDiseaseId() + "", "z1", disease.getName());
        } else if(position != 2 && position != 3) {
            if(position != 5 && position != 6) {
                if(position == 7) {
                    ActivityRouter.open(this.activity, "garsavio://problem/similar/", "f1", this.activity.mProblemId);
                } else if(position == 9) {
                    ChannelInfo channelInfo = this.activity.mRelatedInfo.getChannelInfo();
                    // Only a channel type of exactly "c" can be opened; any other type shows a
                    // toast asking the user to update the app.
                    if("c".equals(channelInfo.getChannelInfoType())) {
                        ActivityRouter.open(this.activity, "garsavio://shortnews/news_list/", "h3", Integer.valueOf(channelInfo.getChannelInfoId()), "h4", channelInfo.getChannelInfoName(), "d7", Boolean.valueOf(true));
                    } else {
                        Toast.makeText(this.activity, "暂不支持查看该订阅,请更新最新版", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // position - 5 maps row 5 to similar problem 0 and row 6 to similar problem 1.
                SimilarProblem similarProblem = this.activity.mRelatedInfo.getSimilarProblemList().get(position - 5);
                ActivityRouter.open(this.activity, "garsavio://problem/others/", "f1", similarProblem.getProblemId());
            }
        } else {
            // position - 2 maps row 2 to recommendation 0 and row 3 to recommendation 1. The news
            // detail gets a fixed label, several fixed default values and the author's doctor id.
            DoctorNewsItem newsItem = this.activity.mRelatedInfo.getRecommendsList().get(position - 2);
            ActivityRouter.open(this.activity, "garsavio://mediacenter/news/detail/", "z0", Integer.valueOf(newsItem.getNewsId()), "d2", "", "d3", Boolean.valueOf(false), "d4", Integer.valueOf(0), "d5", "专家建议", "g8", "", "f4",newsItem.getDoctorId());
        }

    }
}
