/*
 * Fetches the user's comment nickname from the server and keeps it as a string through
 * LocalDataManager, whose hooks this subclass fills in. getRemoteData sends the request and hands
 * the parsed reply, with the caller's callback, to CommentNicknameCallback. Because the data is
 * already a String, both string conversions return it unchanged.
 */
package me.garsavio.Common.DataManager;

import android.content.Context;

import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

public final class CommentNicknameManager extends LocalDataManager<String> {

	/**
	 * request result
	 */
	public static class CommentNicknameRequestResult extends JSONableObject {

		private static final long serialVersionUID = 4230385705147469875L;

		@JsonField(key = "nick_name")
		public String mNickname;

	}

	// single instance
	private static CommentNicknameManager sManager = null;

	/**
	 * @return instance
	 */
	public static CommentNicknameManager getInstance() {

		if (sManager == null) {

			sManager = new CommentNicknameManager();
		}
		return sManager;
	}

	@Override
	protected final String getDataFileName() {

		return "CommentNicknameManager";
	}

	/**
	 * @param context
	 *            context
	 * @param callback
	 *            callback
	 */
	@Override
	public final void getRemoteData(Context context,
			RemoteDataCallback callback) {

		// GET request to the nickname endpoint; the body is parsed into
		// CommentNicknameRequestResult before CommentNicknameCallback receives it.
		JsonWebOperation operation = new JsonWebOperation(
				"/api/v4/get_nick_name/", CommentNicknameRequestResult.class,
				G7HttpMethod.GET, new CommentNicknameCallback(this, callback));
		operation.sendOperation(this.getScheduler(context));
	}

	@SuppressWarnings("unused")
	@Override
	protected final String localDataFromString(String data) {

		return data;
	}

	@SuppressWarnings("unused")
	@Override
	protected final String localDataToString(String data) {

		return data;
	}

}
