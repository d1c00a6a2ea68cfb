/*
 * File helpers on java.io that report failure as null or false instead of throwing, logging caught
 * exceptions through LogHelper or printing them. The string-path methods join directory and name,
 * and they create the directory and an empty file as a side effect before delegating to the
 * File-based read and write methods. copyFile chooses between streaming through StreamUtil and a
 * whole-file read and write, depending on the source size.
 */
package com.pelbedex.sdk.tool.file;

import android.text.TextUtils;

import com.pelbedex.sdk.tool.StreamTransferListener;
import com.pelbedex.sdk.tool.StreamUtil;
import com.pelbedex.sdk.tool.log.LogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	private static final String tag = FileUtil.class.getSimpleName();
	
	/**
	 * 拷贝文件
	 */
	public static final boolean copyFile(final File p_source,final File p_dest,final StreamTransferListener p_listener){
		// Both source and destination must already exist, otherwise the result is false. A
		// SecurityException while checking leaves ifExist false.
		boolean result = false;
		if (p_source != null && p_dest != null) {
			boolean ifExist = false;
			try {
				ifExist = p_source.exists() && p_dest.exists();
			} catch (SecurityException  e) {
				e.printStackTrace();
			}
			if (ifExist) {
				// 100*1024 = 102400 bytes. Files at or above this size stream through StreamUtil
				// and report to the listener. A 50 KB file instead takes the in-memory branch,
				// where the listener is never called.
				if (p_source.length() >= 100*1024) {
					FileInputStream v_fis = null;
					FileOutputStream v_fos = null;
					try {
						v_fis = new FileInputStream(p_source);
						v_fos = new FileOutputStream(p_dest);
						result = StreamUtil.transferDataFromInputToOutput(v_fis, v_fos,p_listener);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}catch (IOException  e) {
						e.printStackTrace();
					}finally{
						// Both streams are closed even when the transfer throws; either may still
						// be null if opening it failed.
						StreamUtil.close(v_fis);
						StreamUtil.close(v_fos);
					}		
				}else{
					byte[] v_data = getDataFromFile(p_source, false);
					// An unreadable source yields false before anything is written, and
					// saveDataToFile also requires the destination to be a regular file.
					result = v_data != null && saveDataToFile(v_data, p_dest);
				}
			}
		}
		return result;
	}
	
	/** 创建目录 */
	private static final void createPath(final String p_pathName) {
		// The result of mkdirs is ignored, so a failure only shows later, when createNewFile fails
		// and is logged.
		File v_file = new File(p_pathName);
		if (!v_file.exists()) {
			try {
				v_file.mkdirs();
			} catch (Exception e) {
				LogHelper.d(tag, e);
			}
		}
	}

	/**
	 * 删除文件
	 */
	public static final boolean deleteFile(final File p_filePath) {
		if (p_filePath == null) {
			return false;
		}else{
			// The call returns false when the file is missing or is a non-empty directory.
			return p_filePath.delete();
		}
		
	}

	/**
	 * 从文件中获取数据
	 */
	public static final byte[] getDataFromFile(final File file,final boolean p_updateLastModified) {
		
		if (file == null) {
			return null;
		}
		boolean ifFile = false;
		try {
			// A SecurityException leaves ifFile false, so denied access, directories and missing
			// paths all return null.
			ifFile = file.isFile();
		} catch (SecurityException e) {

		}
		if(!ifFile){
			return null;
		}
		if (p_updateLastModified) {
			try {
				// The timestamp is touched before reading; a failure here is only logged and the
				// read still proceeds.
				file.setLastModified(System.currentTimeMillis());
			} catch (IllegalArgumentException e) {
				LogHelper.w(tag, e);
			} catch (SecurityException e) {
				LogHelper.w(tag, e);
			}
		}
		
		byte[] data = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			LogHelper.w(tag, e);
		}

		if (fis != null) {
			try {
				// data stays null if reading throws.
				data = StreamUtil.getContentsFromInputStream(fis);
			} catch (IOException e2) {
				e2.printStackTrace();
			} finally {
				StreamUtil.close(fis);
			}
		}

		return data;
	}

	
	/**
	 * 从文件中获取数据
	 */
	public static final byte[] getDataFromFile(final String p_pathName,final String p_fileName,final boolean p_updateLastModified){
		if (TextUtils.isEmpty(p_pathName)||TextUtils.isEmpty(p_fileName)) {
			return null;
		}else{
			// Because this goes through getExistsFile, reading a missing file first creates its
			// directory and an empty file.
			return getDataFromFile(getExistsFile(p_pathName, p_fileName),p_updateLastModified);
		}
	}

	/**
	 * 获取已存在文件
	 */
	public static final File getExistsFile(final String p_pathName,final String p_fileName) {
		if (TextUtils.isEmpty(p_pathName) || TextUtils.isEmpty(p_fileName)) {
			return null;
		}
			createPath(p_pathName);
			// Avoids a doubled separator: "dir" and "dir/" with "a.txt" both give "dir/a.txt".
			boolean ifAddSplit = !p_pathName.endsWith(File.separator);
			File v_file;
			if (ifAddSplit) {
				v_file = new File(p_pathName + File.separator + p_fileName);
			}else{
				v_file = new File(p_pathName + p_fileName);
			}
			
			try {
				// An existing file keeps its contents. If creation fails, the failure is logged
				// and the File is still returned, so callers must not assume it exists.
				if (!v_file.exists()) {
					v_file.createNewFile();
				}
			} catch (Exception e) {
				LogHelper.w(tag, e);
			}
			return v_file;
		
	}
	/**
	 * 获取新文件
	 */
	public static final File getNewFile(final String p_pathName,final String p_fileName) {
		if (TextUtils.isEmpty(p_pathName) || TextUtils.isEmpty(p_fileName)) {
			return null;
		}
		
			createPath(p_pathName);
			boolean ifAddSplit = !p_pathName.endsWith(File.separator);
			File v_file;
			if (ifAddSplit) {
				v_file = new File(p_pathName + File.separator + p_fileName);
			}else{
				v_file = new File(p_pathName + p_fileName);
			}
			
			try {
				// An existing file is deleted and recreated empty, so its old contents are gone
				// before any write happens.
				if (v_file.exists()) {
					try {
						v_file.delete();
						v_file.createNewFile();
					} catch (Exception e) {
						LogHelper.d(tag, e);
					}
				}else{
					try {
						v_file.createNewFile();
					} catch (Exception e) {
						LogHelper.d(tag, e);
					}
				}
			} catch (Exception e) {
				LogHelper.w(tag, e);
			}
			return v_file;
	}
	
	/**
	 * 列出path指定目录的所有文件对象
	 */
	public static final File[] listFile(final String path){
		// Returns null for a missing path; listFiles itself returns null when the path is not a
		// directory.
		File v_file = new File(path);
		if (!v_file.exists()) {
			return null;
		}else{
			return v_file.listFiles();
		}
	}

	/** 保存二进制数据到新文件 */
	public static final boolean saveDataToFile(final byte[] p_buf,final File p_file) {

		boolean result = false;
		if (p_file == null) {
			return false;
		}
		boolean ifFile = false;
		try {
			ifFile = p_file.isFile();
		} catch (SecurityException e) {

		}
		// Writes only to an existing regular file; this overload never creates one.
		if (!ifFile) {
			return false;
		}
		try {
			p_file.setLastModified(System.currentTimeMillis());
		} catch (IllegalArgumentException e) {
			LogHelper.w(tag, e);
		} catch (SecurityException e) {
			LogHelper.w(tag, e);
		}

		FileOutputStream fos = null;
		try {
			// Opening a FileOutputStream this way truncates any existing contents.
			fos = new FileOutputStream(p_file);
		} catch (FileNotFoundException e2) {
			LogHelper.w(tag, e2);
		}
		if (fos == null) {
			return false;
		}else{
			try {
				fos.write(p_buf);
				fos.flush();
				// The result is true only after both write and flush succeed.
				result = true;
			} catch (IOException e1) {
				LogHelper.w(tag, e1);
			} finally {
				StreamUtil.close(fos);
			}
		}

		
		return result;
	}
	
	/** 保存二进制数据到新文件 */
	public static final boolean saveDataToFile(final byte[] p_buf,final String p_pathName,final String p_fileName) {
		// A null or empty buffer is rejected here, before getNewFile would empty an existing
		// target.
		if (p_buf == null || p_buf.length == 0 || TextUtils.isEmpty(p_pathName) || TextUtils.isEmpty(p_fileName)) {
			return false;
		}else{
			return saveDataToFile(p_buf, getNewFile(p_pathName, p_fileName));
		}
	}
	
}
