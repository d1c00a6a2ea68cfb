/*
 * A singleton that sends the launch request and exposes the index image list that
 * LaunchRequestCallback saved. Its package-private fields are shared with that callback and the
 * retry runnables: the scheduler is made lazily here and destroyed there when the request
 * finishes, and the request count caps the retries.
 */
package me.garsavio.Common.DataManager;

import android.content.Context;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.Common.Network.OperationSender;
import me.garsavio.Common.Network.WebOperations.GetLaunchRequestOperation;

public final class LaunchRequestManager {
	OperationSender mScheduler;
	/**
	 * The number of retries so far. It starts at 0 and only LaunchRetryRunnable increments it.
	 */
	int mRequestCount;
	Context mContext;
	public static final String INDEX_IMAGE_LIST_FILE="IndexImageList";

	public LaunchRequestManager(Context context) {
		this.mRequestCount = 0;
		this.mContext = context;
	}

	private static LaunchRequestManager manager = null;

	public static LaunchRequestManager getInstance(Context context) {
		if (manager == null) {
			manager = new LaunchRequestManager(context);
		}

		return manager;
	}

	private OperationSender getScheduler() {
		if (mScheduler == null) {
			mScheduler = new OperationSender(mContext);
		}

		return mScheduler;
	}

	/**
	 * Reads back the list saved after a successful launch request. When the file is missing or
	 * unreadable, the exception is printed; in that case, or when the file holds null, an empty
	 * list is returned, so callers never receive null.
	 */
	public final List<GetLaunchRequestOperation.IndexImageData> getIndexImageUrls() {
		List<GetLaunchRequestOperation.IndexImageData> indexImageList = null;
		FileInputStream fis = null;
		try {
			fis = mContext.openFileInput(INDEX_IMAGE_LIST_FILE);
			ObjectInputStream ois = new ObjectInputStream(fis);
			indexImageList = (List<GetLaunchRequestOperation.IndexImageData>)ois.readObject();
			ois.close();
		} catch(Exception e){
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ignored) {
				}
			}
		}
		if(indexImageList==null){
			return new ArrayList<GetLaunchRequestOperation.IndexImageData>();
		}
		return indexImageList;
	}

	/**
	 * Each call binds a new callback to this manager, and getScheduler recreates the sender if a
	 * previous result destroyed it.
	 */
	public final void startLaunchRequest() {
		GetLaunchRequestOperation operation = new GetLaunchRequestOperation(
				new LaunchRequestCallback(this));
		getScheduler().sendOperation(operation);
	}
}
