/*
 * Manages the list of patient profiles, which LocalDataManager caches under the name returned here
 * as a JSON array of profile objects. Server add, modify, remove and refresh go out as operations
 * on the base class's scheduler, each with a callback holding this manager. The package-private
 * addProfileLocally and removeProfileLocally apply single changes to the cached list. The selected
 * profile is the one whose flag is set: setSelected and addProfileLocally clear the other flags
 * when choosing one, and setPatientProfiles carries the previous selection over to a fresh list.
 */
package me.garsavio.Common.DataManager;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import me.garsavio.Common.Data.PatientProfileInfo;
import me.garsavio.Common.Network.WebOperations.GetPatientProfileOperation;
import me.garsavio.Common.Network.WebOperations.PatientProfileOperation;
import me.garsavio.Common.Network.WebOperations.PatientProfileOperation2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PatientProfileManager extends LocalDataManager<ArrayList<PatientProfileInfo>> {
	private static PatientProfileManager sManager = null;

	public static PatientProfileManager getInstance() {
		if (sManager == null) {
			sManager = new PatientProfileManager();
		}

		return sManager;
	}

	@Override
	protected final String getDataFileName() {
		return "PatientProfileManager";
	}

	@Override
	protected final ArrayList<PatientProfileInfo> localDataFromString(String data) {
		// Parsing stops silently at the first bad element, so a damaged cache yields only the
		// profiles read before it, possibly none.
		ArrayList<PatientProfileInfo> profiles = new ArrayList<PatientProfileInfo>();
		try {
			JSONArray jsonArray = new JSONArray(data);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = jsonArray.getJSONObject(i);
				PatientProfileInfo profile = new PatientProfileInfo();
				profile.fromJSONObject(o);
				profiles.add(profile);
			}
		} catch (Exception e) {
		}

		return profiles;
	}

	@Override
	protected final String localDataToString(ArrayList<PatientProfileInfo> data) {
		JSONArray jsonArray = new JSONArray();
		for (PatientProfileInfo profile : data) {
			jsonArray.put(profile.toJSONObject());
		}

		return jsonArray.toString();
	}

	public static interface PatientOperationCallback {
		public abstract void onPatientOperationFinish(PatientProfileInfo patientProfileInfo,
				Exception exception);
	}

	/**
	 * Adding is a modify with id -1, which is passed unchanged to PatientProfileOperation2.
	 */
	public final void addPatientInfo(Context context, String name, String birthday, String sex,
			int height, final PatientOperationCallback callback) {
		modifyPatientInfo(context, -1, name, birthday, sex, height, callback);
	}

	public final void modifyPatientInfo(Context context, int id, String name, String birthday,
			String sex, int height, final PatientOperationCallback callback) {
		PatientProfileOperation2 operation = new PatientProfileOperation2(id, name, birthday, sex,
				height, new PatientProfileCallback(this, callback));
		getScheduler(context).sendOperation(operation);
	}

	/**
	 * The id goes both to the operation and to the callback, so the callback knows which profile
	 * the result concerns.
	 */
	public final void removePatientInfo(Context context, int id, PatientOperationCallback callback) {
		GetPatientProfileOperation operation = new GetPatientProfileOperation(id,
				new RemoveProfileCallback(this, id, callback));
		getScheduler(context).sendOperation(operation);
	}

	@Override
	public final void getRemoteData(Context context, final RemoteDataCallback callback) {
		PatientProfileOperation operation = new PatientProfileOperation(
				new PatientProfileRefreshCallback(this, callback));
		getScheduler(context).sendOperation(operation);
	}

	/**
	 * Returns the first profile flagged as selected, or null when none is flagged or nothing is
	 * cached.
	 */
	public final PatientProfileInfo getSelectedPatientProfile() {
		ArrayList<PatientProfileInfo> profiles = getLocalData();
		if (profiles != null) {
			for (PatientProfileInfo pi : profiles) {
				if (pi.isIsSelected()) {
					return pi;
				}
			}
		}
		return null;
	}

	/**
	 * Selecting an id that is not in the list clears every flag. setLocalData is still called when
	 * nothing is cached.
	 */
	public final void setSelected(int id) {
		ArrayList<PatientProfileInfo> profiles = getLocalData();
		if (profiles != null) {
			for (PatientProfileInfo pi : profiles) {
				if (pi.getPatientId() == id) {
					pi.setIsSelected(true);
				} else {
					pi.setIsSelected(false);
				}
			}
		}
		setLocalData(profiles);
	}

	/**
	 * Removes only the first profile with that id, and writes back only when one was removed.
	 */
	final void removeProfileLocally(int id) {
		ArrayList<PatientProfileInfo> profiles = getLocalData();
		boolean found = false;
		if (profiles != null && profiles.size() > 0) {
			for (int i = 0; i < profiles.size(); i++) {
				if (id == profiles.get(i).getPatientId()) {
					found = true;
					profiles.remove(i);
					break;
				}
			}
		}
		if (found) {
			setLocalData(profiles);
		}
	}

	/**
	 * If a profile with the same id is cached, its fields are copied onto that entry and its
	 * selection flag is left alone. Otherwise the profile is appended and becomes the only
	 * selected one. In both cases the list is written back.
	 */
	final void addProfileLocally(PatientProfileInfo profile) {
		ArrayList<PatientProfileInfo> profiles = getLocalData();
		boolean found = false;
		if (profiles != null && profiles.size() > 0) {
			Iterator<PatientProfileInfo> it = profiles.iterator();
			while(it.hasNext()){
				PatientProfileInfo pi=it.next();
				if(profile.getPatientId()==pi.getPatientId()){
					// Six fields are copied; any other field on the incoming profile is not merged
					// into the cached entry.
					pi.setPatientAge(profile.getPatientAge());
					pi.setBirthday(profile.getBirthday());
					pi.setPatientId(profile.getPatientId());
					pi.setPatientName(profile.getPatientName());
					pi.setGender(profile.getGender());
					pi.setInfoType(profile.getInfoType());
					found=true;
					break;
				}
			}
		}
		if (!found) {
			if(profiles==null){
				profiles = new ArrayList<PatientProfileInfo>();
			}
			for(PatientProfileInfo pi:profiles){
				pi.setIsSelected(false);
			}
			profiles.add(profile);
			profile.setIsSelected(true);
		}
		setLocalData(profiles);
	}

	/**
	 * Keeps the earlier selection. For example, if profile 12 was selected, the new list gets 12
	 * flagged and all others cleared, and if 12 is absent every flag is cleared. -1 means nothing
	 * was selected, and then the server's flags are kept as they are.
	 */
	public final void setPatientProfiles(ArrayList<PatientProfileInfo> profiles) {
		int selected = -1;
		ArrayList<PatientProfileInfo> oldProfiles = getLocalData();
		if (oldProfiles != null) {
			for (PatientProfileInfo pi : oldProfiles) {
				if (pi.isIsSelected()) {
					selected = pi.getPatientId();
					break;
				}
			}
		}
		if (selected != -1) {
			for (PatientProfileInfo pi : profiles) {
				if (pi.getPatientId() == selected) {
					pi.setIsSelected(true);
				} else {
					pi.setIsSelected(false);
				}
			}
		}
		setLocalData(profiles);
	}
}
