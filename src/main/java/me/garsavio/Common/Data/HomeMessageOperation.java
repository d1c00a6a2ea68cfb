/*
 * Runs a list request for home messages and trims the parsed list before it is delivered. Only
 * HomeMessage entries whose isValid check passes for the operation's context are kept.
 */
package me.garsavio.Common.Data;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.Common.Data40.HomeMessage;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations40.ListResultOperation;
import me.garsavio.G7Annotation.Json.JSONableObject;

final class HomeMessageOperation extends ListResultOperation {
    final HomePageNotificationManager manager;

    HomeMessageOperation(HomePageNotificationManager notificationManager, String url, Class
            clazz, WebOperation.OperationCallback callback) {
        super(url, clazz, callback);
        this.manager = notificationManager;
    }

    @Override
    protected final List<JSONableObject> postAdded(List<JSONableObject> list) {
        List<JSONableObject> filteredNotificationList = new ArrayList<JSONableObject>();
        for (Object homeMessage : list) {
            if (homeMessage instanceof HomeMessage) {
                if (((HomeMessage) homeMessage).isValid(this.context)) {
                    filteredNotificationList.add((HomeMessage) homeMessage);
                }
            }
        }
        return filteredNotificationList;
    }
}
