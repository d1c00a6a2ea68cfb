/*
 * Routes a tapped banner image by its type: "n" opens a news detail page with the id under z0, "d"
 * opens a clinic's doctors with the id under f2, and "s" or any other type does nothing.
 */
package me.garsavio.Common.Activities;

import me.garsavio.Common.Network.WebOperations.GetLaunchRequestOperation;
import me.garsavio.Common.View.RotatableImagesPager;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class PagerImageClickListener implements RotatableImagesPager.OnPageImageClickListener {
    final HomePageActivity activity;

    PagerImageClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    public final void onPageImageClick(RotatableImagesPager.PagerImage image) {
        // The cast holds because HomePageActivity builds the pager from IndexImageData items.
        GetLaunchRequestOperation.IndexImageData imageData = (GetLaunchRequestOperation.IndexImageData)image;
        String type = imageData.getType();
        String id = imageData.getId();

        // Each routed case parses the id as a decimal int, so an empty or non-numeric id throws
        // NumberFormatException.
        if ("n".equals(type)) {
            ActivityRouter.open(this.activity, "garsavio://mediacenter/news/detail/", new Object[]{
                    "z0", Integer.valueOf(Integer.parseInt(id))
            });
        }
        else if ("d".equals(type)) {
            ActivityRouter.open(this.activity, "garsavio://clinic/doctors/", new Object[]{
                    "f2", Integer.valueOf(Integer.parseInt(id))
            });
        }
        else if ("s".equals(type)) {
        }
    }
}
