/*
 * Fetches the image list for a disease and maps each JSON element to a DiseaseImage holding its
 * id, source URL and pixel size. DiseaseImage then builds full-size and thumbnail URLs on a fixed
 * static host from the image id alone. A flag chooses between two directory trees, and the
 * no-argument forms pick the crypt_cdimgs tree.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DiseaseImagesOperation extends GetOperation {

	/**
	 * Host prefix shared by all four URL builders in DiseaseImage.
	 */
	private static final String STATIC_HOST = "http://static.health.example";
	
	private String diseaseId;

	public DiseaseImagesOperation(String diseaseId, OperationCallback callback) {
		super(callback);
		this.diseaseId = diseaseId;
	}
	
	@Override
	public String buildUrlQuery() {
		// Unlike the other paths built here, this one ends without a trailing slash.
		return String.format("/api/disease_images/%s", this.diseaseId);
	}
	
	@Override
	protected OperationResult parseResponseString(Context context, String responseStr) {
		OperationResult result;
		try {
			JSONArray arr = new JSONArray(responseStr);
			LinkedList<DiseaseImagesOperation.DiseaseImage> diseaseImages = new LinkedList<DiseaseImagesOperation.DiseaseImage>();
			for ( int i = 0; i < arr.length(); ++i ) {
				JSONObject imgObj = arr.optJSONObject(i);
				DiseaseImage image = new DiseaseImage();
				// A missing id, source, height or width key throws JSONException, which discards
				// every image and returns null instead of an OperationResult.
				image.imageId = imgObj.getString("id");
				image.originUrl = imgObj.getString("source");
				image.height = imgObj.getInt("height");
				image.width = imgObj.getInt("width");
				diseaseImages.add(image);
			}
			result = new OperationResult(diseaseImages);
		} catch (JSONException e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}
	
	public static final class DiseaseImage {
		public String imageId;
		public String originUrl;
		public int height;
		public int width;
		
		public final String getImageURL() {
			return getImageURL(true);
		}
		
		public final String getImageURL(boolean dot) {
			if ( dot ) {
				// The subdirectory is the last character of the id. For id "abc7" this gives
				// <host>/scstatic/crypt_cdimgs/o/7/abc7.jpg, and with dot false it gives
				// .../cdimgs/o/7/abc7.jpg.
				return String.format("%s/scstatic/crypt_cdimgs/o/%s/%s.jpg", STATIC_HOST, this.imageId.substring(this.imageId.length() - 1, this.imageId.length()), this.imageId);
			} else {
				return String.format("%s/scstatic/cdimgs/o/%s/%s.jpg", STATIC_HOST, this.imageId.substring(this.imageId.length() - 1, this.imageId.length()), this.imageId);
			}
		}
		
		public final String getThumbURL() {
			return getThumbURL(true);
		}
		
		/**
		 * Thumbnails differ from full images only in using the t directory in place of o. For id
		 * "abc7" with dot true this gives <host>/scstatic/crypt_cdimgs/t/7/abc7.jpg.
		 */
		public final String getThumbURL(boolean dot) {
			if ( dot ) {
				return String.format("%s/scstatic/crypt_cdimgs/t/%s/%s.jpg", STATIC_HOST, this.imageId.substring(this.imageId.length() - 1, this.imageId.length()), this.imageId);
			} else {
				return String.format("%s/scstatic/cdimgs/t/%s/%s.jpg", STATIC_HOST, this.imageId.substring(this.imageId.length() - 1, this.imageId.length()), this.imageId);
			}
		}
	}
	
}
