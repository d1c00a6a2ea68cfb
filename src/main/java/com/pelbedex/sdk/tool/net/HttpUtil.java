/*
 * Offers one-call HTTP operations: each builds a request through HttpHelper, executes it, reads
 * the body as bytes, a string or a file, and then aborts the request to release the connection.
 * Failures at any step come back as null, false or a status code of 0, never as exceptions.
 */
package com.pelbedex.sdk.tool.net;

import android.content.Context;

import com.pelbedex.sdk.tool.file.FileUtil;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.ByteArrayBuffer;

public class HttpUtil
{
	/**
	 * 由目录和文件名得到文件后下载
	 */
	public static final boolean downloadDataToFile(Context context, String url, String filePathStr,
			String fileNameStr, HttpDownProgressListener progressListener)
	{
		// If FileUtil.getNewFile gives null or a file that does not exist, the overload below
		// returns false without a request.
		return downloadDataToFile(context, url, FileUtil.getNewFile(filePathStr, fileNameStr),
				progressListener);
	}

	public static final boolean downloadDataToFile(Context context, String url, File file,
			HttpDownProgressListener progressListener)
	{
		boolean result = false;
		// Downloads only into a file that already exists; HttpHelper's save step reopens and
		// overwrites it.
		if (file != null && file.exists())
		{
			HttpGet request = HttpHelper.get(url);
			if (request != null)
			{
				HttpResponse response = HttpHelper.processHttpRequest(context, request);
				if (response != null)
				{
					result = HttpHelper.parserHttpResponseSaveToFile(response, file,
							progressListener);
				}
			}
			// Aborting after the body has been read frees the connection; abortRequest tolerates a
			// null request.
			HttpHelper.abortRequest(request);
		}
		return result;
	}

	/**
	 * A GET HTTP Request
	 */
	public static final int getData(Context context, ByteArrayBuffer baf, String url)
	{
		// 0 means no response arrived at all, which no real HTTP status uses.
		int statusCode = 0;
		HttpGet request = HttpHelper.get(url);
		if (request != null)
		{
			HttpResponse response = HttpHelper.processHttpRequest(context, request);
			if (response != null)
			{
				statusCode = response.getStatusLine().getStatusCode();
				if (baf != null)
				{
					byte[] data = HttpHelper.parserHttpResponseToByte(response);
					if (data != null)
					{
						// The body goes after whatever baf already holds, and is added for any
						// status; for example a 404 with a 10-byte error page returns 404 and adds
						// 10 bytes.
						baf.append(data, 0, data.length);
					}
				}
			}
		}
		HttpHelper.abortRequest(request);
		return statusCode;
	}

	public static final byte[] getData(Context context, String url)
	{
		byte[] result = null;
		HttpGet request = HttpHelper.get(url);
		if (request != null)
		{
			HttpResponse response = HttpHelper.processHttpRequest(context, request);
			if (response != null)
			{
				result = HttpHelper.parserHttpResponseToByte(response);
			}
		}
		HttpHelper.abortRequest(request);
		return result;
	}

	public static final String getPostString(Context context, String url, String data)
	{
		String result = null;

		HttpPost request = HttpHelper.post(url, data);
		if (request != null)
		{
			HttpResponse response = HttpHelper.processHttpRequest(context, request);
			if (response != null)
			{
				result = HttpHelper.parserHttpResponseToString(response);
			}
		}
		HttpHelper.abortRequest(request);
		return result;
	}
	
	public static final String getString(Context context, String url)
	{
		String result = null;
		HttpGet request = HttpHelper.get(url);
		if (request != null)
		{
			HttpResponse response = HttpHelper.processHttpRequest(context, request);
			if (response != null)
			{
				result = HttpHelper.parserHttpResponseToString(response);
			}
		}
		HttpHelper.abortRequest(request);
		return result;
	}
	
	public static final int postString(Context context, ByteArrayBuffer buff, String url, String data)
	{
		int statusCode = 0;
		// post returns null for empty data, so an empty body gives status 0 and nothing is sent.
		HttpPost request = HttpHelper.post(url, data);
		if (request != null)
		{
			HttpResponse response = HttpHelper.processHttpRequest(context, request);
			if (response != null)
			{
				statusCode = response.getStatusLine().getStatusCode();
				if (buff != null)
				{
					byte[] resultInByte = HttpHelper.parserHttpResponseToByte(response);
					if (resultInByte != null)
					{
						buff.append(resultInByte, 0, resultInByte.length);
					}
				}
			}
		}
		HttpHelper.abortRequest(request);
		return statusCode;
	}
}
