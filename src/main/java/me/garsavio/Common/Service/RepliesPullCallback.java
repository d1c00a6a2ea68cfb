/*
 * Receives the result of a reply pull for RepliesPullService. It counts new replies, posts at most
 * one notification, schedules the next pull and stops the service in both outcomes.
 */
package me.garsavio.Common.Service;

import android.text.TextUtils;

import me.garsavio.Common.DataManager.NewReplyTracker;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.ProblemReplyPushOperation;
import me.garsavio.Common.favor.PushLogManager;

final class RepliesPullCallback implements WebOperation.OperationCallback {
	final RepliesPullService service;
	RepliesPullCallback(RepliesPullService _service) {
		this.service = _service;
	}

	@Override
	public final void operationExecutedFailed(final WebOperation operation, final Exception error) {
		// The count persists in preferences. Stored counts 0, 1 and 2 become 1, 2 and 3 with a 300
		// s retry; a stored 3 resets to 0 with a 3600 s wait.
		int failTimes = service.getFailedTimes();

		// give up for an hour after 3 failures, else retry in five minutes
		if (failTimes >= 3) {
			service.setFailedTimes(0);
			this.service.putAlarm(3600L);
		} else {
			service.setFailedTimes(++failTimes);
			this.service.putAlarm(300L);
		}

		this.service.stopSelf();
	}

	@Override
	public final void operationExecutedSuccess(final WebOperation operation, final WebOperation.OperationResult result) {
		ProblemReplyPushOperation.ProblemReplyResult webResult = (ProblemReplyPushOperation.ProblemReplyResult) result.getResponseContent();
		service.setFailedTimes(0);

		if (!TextUtils.isEmpty(webResult.time)) {
			// The server's time becomes the since-time that doMyJob sends with the next pull.
			NewReplyTracker.getInstance(service).setTimeStamp(webResult.time);
		}

		int newProblemCount = 0;// new problems count
		int newProblemId = 0;
		if (webResult.problemList.size() > 0) {
			// Only entries the tracker reports as new are counted, and the id kept is the last
			// such entry in list order.
			for (NewReplyTracker.ReplyEntry reply : webResult.problemList) {
				if (NewReplyTracker.getInstance(service).shouldNotify(reply.problemId, reply.contentId)) {
					newProblemCount++;
					newProblemId = reply.problemId;
				}
			}
		}

		if (newProblemCount > 0) {
			service.postNewReplyNotification(newProblemId, newProblemCount);
			PushLogManager.logPush("reply", "pull", this.service);
		}

		this.service.putAlarm(3600L);
		this.service.stopSelf();
	}
}
