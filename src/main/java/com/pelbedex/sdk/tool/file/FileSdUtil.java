/*
 * Wraps FileUtil so every operation first checks the external storage state and returns null or
 * false, without touching files, when the check fails. Getters, reads and listing use canSdRead,
 * which also accepts read-only mounts. Saves and deletes use canSdWrite. String directory
 * arguments are rebased onto the external storage root by addSdPathToPathName before being handed
 * to FileUtil. File arguments are passed through unchanged.
 */
package com.pelbedex.sdk.tool.file;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class FileSdUtil {
	
	/**
	 * Prefixes the external storage root, for example "logs" becomes ROOT + "/logs". A leading
	 * separator is not doubled, so "/logs" becomes ROOT + "/logs". Null or empty input is returned
	 * as is, so FileUtil's own emptiness checks still reject it.
	 */
	private static final String addSdPathToPathName(final String p_pathName){
		String v_pathName = p_pathName;
		if (!TextUtils.isEmpty(v_pathName)) {
			if (v_pathName.startsWith(File.separator)) {
				v_pathName = Environment.getExternalStorageDirectory()+v_pathName;
			}else{
				v_pathName = Environment.getExternalStorageDirectory()+File.separator+v_pathName;
			}
		}
		return v_pathName;
	}
	
	/**
	 * 是否可以从SD卡读取
	 */
	public static final boolean canSdRead(){
		// The "mounted_ro" literal is the read-only mounted state, so reading is allowed on both
		// full and read-only mounts.
		return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				||(Environment.getExternalStorageState().equals("mounted_ro"));
	}

	/**
	 * 是否可以写数据到SD卡
	 */
	public static final boolean canSdWrite(){
		// Only a full mount counts; a read-only mount makes every write and delete here return
		// false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 删除文件
	 */
	public static final boolean deleteFile(final File p_filePath) {
		if (canSdWrite()) {
			return FileUtil.deleteFile(p_filePath);
		}else{
			return false;
		}
		
	}
	
	/**
	 * 从文件中获取数据
	 */
	public static final byte[] getDataFromFile(final File p_file,final boolean p_updateLastModified){
		if (canSdRead()) {
			return FileUtil.getDataFromFile(p_file, p_updateLastModified);
		}else{
			return null;
		}
		
	}
	
	/**
	 * 从文件中获取数据
	 */
	public static final byte[] getDataFromFile(final String p_pathName,final String p_fileName,final boolean p_updateLastModified){
		if (canSdRead()) {
			// Only the directory is rebased; the file name is appended by FileUtil as given.
			return FileUtil.getDataFromFile(addSdPathToPathName(p_pathName), p_fileName, p_updateLastModified);
		}else{
			return null;
		}
		
	}
	
	/**
	 * 获取已存在文件
	 */
	public static final File getExistsFile(final String p_pathName,final String p_fileName){
		if (canSdRead()) {
			return FileUtil.getExistsFile(addSdPathToPathName(p_pathName), p_fileName);
		}else{
			return null;
		}
	}
	
	/**
	 * 获取新文件
	 */
	public static final File getNewFile(final String p_pathName,final String p_fileName) {
		if (canSdRead()) {
			return FileUtil.getNewFile(addSdPathToPathName(p_pathName), p_fileName);
		}else{
			return null;
		}
	}
	
	/**
	 * 列出path指定目录的所有文件对象
	 */
	public static final File[] listFile(final String path){
		if (canSdRead()) {
			return FileUtil.listFile(addSdPathToPathName(path));
		}else{
			return null;
		}
	}
	
	
	
	/** 保存二进制数据到新文件 */
	public static final boolean saveDataToFile(final byte[] p_buf,final File p_file) {
		// The File is used exactly as given, not rebased onto external storage.
		if (canSdWrite()) {
			return FileUtil.saveDataToFile(p_buf, p_file);
		}else{
			return false;
		}
	}
	
	/** 保存二进制数据到新文件 */
	public static final boolean saveDataToFile(final byte[] p_buf,final String p_pathName,final String p_fileName) {
		if (canSdWrite()) {
			return FileUtil.saveDataToFile(p_buf,addSdPathToPathName(p_pathName),p_fileName);
		}else{
			return false;
		}
	}
	
	
}
