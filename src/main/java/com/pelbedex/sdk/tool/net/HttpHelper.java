/*
 * Builds Apache HttpClient GET and POST requests, runs them on a fresh client with proxy, timeout
 * and header settings, and reads the response into bytes, a string or a file. Callers get a
 * request from get or post, pass it to processHttpRequest, read the response with one of the
 * parser methods, then call abortRequest to release the connection. Each step signals failure with
 * null or false instead of throwing.
 */
package com.pelbedex.sdk.tool.net;

import android.content.Context;
import android.text.TextUtils;

import com.pelbedex.sdk.tool.StreamUtil;
import com.pelbedex.sdk.tool.Util;
import com.pelbedex.sdk.tool.device.NetInfo;
import com.pelbedex.sdk.tool.log.LogHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpHelper
{
	private static final String tag = HttpHelper.class.getSimpleName();

	/**
	 * Accepts null and returns false, so callers can release the request unconditionally even
	 * after a failed get or post.
	 */
	public static final boolean abortRequest(HttpRequestBase request)
	{
		boolean result = false;
		if(request != null)
		{
			request.abort();
			result = true;
		}
		return result;
	}
	
	public static HttpGet get(String url)
	{
		if(!Util.isStringBeHttpUrl(url))
		{
			return null;
		}
		return new HttpGet(url);
	}

	public static boolean parserHttpResponseSaveToFile(HttpResponse response, File file,
			HttpDownProgressListener progressListener)
	{
		boolean result = false;
		// The target file must already exist; otherwise false comes back without any listener
		// call.
		if (response != null && file != null && file.exists())
		{
			HttpEntity entity = response.getEntity();
			if(progressListener != null && entity != null)
			{
				// The reported length is negative when the server sends none.
				progressListener.onTotalLengthGet(entity.getContentLength());
			}
			
			FileOutputStream outputStream = null;
			try
			{
				// Opening the stream empties the existing file, so it stays empty when the entity
				// is null or the copy fails.
				outputStream = new FileOutputStream(file);
			}
			catch (FileNotFoundException e)
			{
				LogHelper.w(tag, e);
				
				if(progressListener != null)
				{
					progressListener.onDownFailed();
				}
				
				return result;
			}
			
			if(entity != null)
			{
				InputStream inputStream = null;
				try
				{
					inputStream = entity.getContent();
					// A false result from the copy is returned as is, without onDownFailed; only
					// an exception reaches the failure call below. The finally block closes both
					// streams on either path.
					return StreamUtil.getDataFromInputStreamToFile(inputStream, outputStream, progressListener);
				}
				catch (Exception e)
				{
					LogHelper.w(tag, e);
				}
				finally
				{
					StreamUtil.close(inputStream);
					StreamUtil.close(outputStream);
				}
			}
			else
			{
				StreamUtil.close(outputStream);
			}
			
			if(progressListener != null)
			{
				progressListener.onDownFailed();
			}
		}
		return result;
	}

	public static byte[] parserHttpResponseToByte(HttpResponse response)
	{
		byte[] result = null;
		if (response != null)
		{
			HttpEntity entity = response.getEntity();
			if (entity != null)
			{
				try
				{
					// Reads the whole body into memory; any read error is dropped and gives null.
					result = EntityUtils.toByteArray(entity);
				}
				catch (Exception e)
				{
				}
			}
		}
		return result;
	}

	public static String parserHttpResponseToString(HttpResponse response)
	{
		String result = null;
		byte[] resultInByte = parserHttpResponseToByte(response);
		result = Util.byteToString(resultInByte);
		return result;
	}

	public static HttpPost post(String url, String data)
	{
		HttpPost result = null;

		if (Util.isStringBeHttpUrl(url) && !TextUtils.isEmpty(data))
		{
			result = new HttpPost(url);
			try
			{
				// Every Java platform supports UTF-8, so this catch is not expected to run; if it
				// did, the request would go out with no body.
				result.setEntity(new StringEntity(data, "UTF-8"));
			}
			catch (UnsupportedEncodingException e)
			{
				LogHelper.w(tag, e);
			}
		}
		return result;
	}

	public static HttpResponse processHttpRequest(Context context, HttpRequestBase request)
	{
		HttpResponse result = null;
		if (request != null)
		{
			try
			{
				HttpClient client = new DefaultHttpClient();
				if (NetInfo.isWap(context))
				{
					// On WAP networks traffic goes through the proxy host that NetInfo reports, on
					// port 80.
					HttpHost proxy = new HttpHost(NetInfo.getWapProxy(context), 80);
					client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
				}
				// Connect and read timeouts are 50000 ms each, that is 50 seconds.
				HttpConnectionParams.setConnectionTimeout(client.getParams(), 50000);
				HttpConnectionParams.setSoTimeout(client.getParams(), 50000);
				// addHeader appends, so running the same request object twice sends each header
				// twice.
				request.addHeader("Content-Type", "application/x-www-form-urlencoded");
				request.addHeader("Charset", "UTF-8");
				request.addHeader("Connection", "Keep-Alive");
				// Any HTTP status comes back as a response; only exceptions, such as timeouts,
				// give null.
				result = client.execute(request);
			}
			catch (Exception e)
			{
				LogHelper.w(tag, e);
			}
		}
		return result;
	}
}
