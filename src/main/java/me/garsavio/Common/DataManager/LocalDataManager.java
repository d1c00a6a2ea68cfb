/*
 * Base for managers that keep one object of type T in a data file named by getDataFileName, with
 * subclasses converting it to and from a string. setLocalData writes the file, and getLocalData
 * reads and parses it again on every call, so no in-memory copy needs to be kept in step. A single
 * static OperationSender is shared by all subclasses.
 */
package me.garsavio.Common.DataManager;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import me.garsavio.Common.Network.OperationSender;
import me.garsavio.Common.Utility.FileUtils;

public abstract class LocalDataManager<T> {
	
	private static OperationSender sScheduler = null;
	
	/**
	 * Overwrites the whole file. An IOException is ignored, so setLocalData callers get no signal
	 * of a failed write.
	 */
	private void saveToFile(T data) {
		try {
			File settingFile = FileUtils.getDataFile(getDataFileName());
			FileOutputStream outStream;
			outStream = new FileOutputStream(settingFile);
			try {
				outStream.write(localDataToString(data).getBytes());
			} finally {
				outStream.close();
			}
		} catch (IOException exception) {
		}
	}
	
	protected abstract String getDataFileName();
	
	public T getLocalData() {
		return loadLocalData();
	}
	
	public abstract void getRemoteData(Context context, RemoteDataCallback callback);
	
	/**
	 * Static in the base class, so every subclass shares the sender built with the first Context
	 * passed in.
	 */
	protected OperationSender getScheduler(Context context) {
		if (sScheduler == null) {
			sScheduler = new OperationSender(context);
		}
		return sScheduler;
	}
	
	/**
	 * If the file cannot be opened or read, json stays null and localDataFromString receives null,
	 * so each subclass must handle null input.
	 */
	protected T loadLocalData() {
		String json = null;
		try {
			getClass().getName();
			getDataFileName();
			File settingFile = FileUtils.getDataFile(getDataFileName());
			FileInputStream inputStream = new FileInputStream(settingFile);
			try {
				byte[] buffer = new byte[inputStream.available()];
				inputStream.read(buffer);
				json = new String(buffer);
			} finally {
				inputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return localDataFromString(json);
	}
	
	protected abstract T localDataFromString(String json);
	
	protected abstract String localDataToString(T data);

	public void setLocalData(T data) {
		saveToFile(data);
	}
	
	/**
	 * CommentNicknameCallback passes the value with a null exception on success, and an empty
	 * string with the exception on failure.
	 */
	public interface RemoteDataCallback {
		void onGetRemoteDataFinish(Object data, Exception exception);
	}
	
}
