/*
 * Opens the content behind the home page's static index image. Type "n" routes to a news detail
 * page with the image id under key z0 and fixed values for the other keys. Type "s" routes to a
 * short-news list with the id under h3.
 */
package me.garsavio.Common.Activities;

import android.view.View;

import me.garsavio.Common.Data.ImageInfo;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class IndexImageClickListener implements View.OnClickListener {
    final HomePageActivity activity;
    final ImageInfo imageData;

    IndexImageClickListener(HomePageActivity activity, ImageInfo imageData) {
        this.activity = activity;
        this.imageData = imageData;
    }

    public final void onClick(View view) {
        // Empty image data, and any type other than "n" or "s", leads to no navigation.
        if (!this.imageData.isEmpty()){
            // getImageType is dereferenced before equals, so it must not be null for a non-empty
            // image.
            if (this.imageData.getImageType().equals("n")){
                ActivityRouter.open(this.activity, "garsavio://mediacenter/news_detail/", "z0"
                        , Integer.valueOf(this.imageData.getImageId()), "d2"
                        , "", "d3", Boolean.valueOf(false), "d4", Integer.valueOf(0), "d5"
                        , "健康播报", "g8", "");
            }
            else if (this.imageData.getImageType().equals("s")){
                ActivityRouter.open(this.activity, "garsavio://shortnews/news_list/", "h3"
                        , Integer.valueOf(this.imageData.getImageId()), "h4"
                        , "", "d7", Boolean.valueOf(false));
            }
        }
    }
}
