/*
 * Lays out the day's clinic list from DailyDataManager as rows of three cells, each inflated from
 * cell_clinic_index_line. Each row is followed by two one-pixel divider views. Every filled cell
 * shows a name and icon, carries its ClinicInfo as a tag, and shares one click listener built with
 * this fragment. gotoClinic opens the clinic route for a given ClinicInfo.
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ClinicInfo;
import me.garsavio.Common.Data.DefaultDataSource;
import me.garsavio.Common.DataManager.DailyDataManager;
import me.garsavio.Common.Fragment.Base.CYDoctorFragment;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

@LayoutId(idStr="fragment_clinics_list")
public class ClinicsListFragment extends CYDoctorFragment {

	/**
	 * One listener instance is shared by every filled cell.
	 */
	protected View.OnClickListener mClinicClickedListener = new ClinicClickListener(this);
	
	protected void gotoClinic(ClinicInfo ci) {
		// Passes the clinic id under "f2" and its name under "f3" to the clinic problems route.
		ActivityRouter.open(getActivity(), "garsavio://clinic/problems/", "f2", ci.getClinicId(), "f3", ci.getClinicName());
	}
	
	@Override
	protected void initView(View root) {
		super.initView(root);
		
		LinearLayout clinicsContainer = (LinearLayout) root.findViewById(R.id.clinics_container);
		
		ArrayList<ClinicInfo> clinics = DailyDataManager.getInstance().getClinicList();
		
		LinearLayout.LayoutParams lineLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// three clinics per line
		int lines = (clinics.size() + 2) / 3;
		// Row count rounds up. For example, 7 clinics give (7+2)/3 = 3 rows, and the last row has
		// one filled cell and two hidden cells.
		for(int line = 0; line < lines; ++line) {
			LinearLayout oneline = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.cell_clinic_index_line, null);
			
			clinicsContainer.addView(oneline, lineLayout);
			
			// Two stacked one-pixel lines in different colours follow every row, including the
			// last one.
			View v = new View(this.getAppContext());
			v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1) );
			clinicsContainer.addView(v);
			v.setBackgroundColor(Color.parseColor("#ded8d3"));
			
			v = new View(this.getAppContext());
			v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1) );
			clinicsContainer.addView(v);
			v.setBackgroundColor(Color.parseColor("#f4f0ec"));
			
			for(int i = 0; i < 3; ++i) {
				int idx = i + line * 3;
				// Cells sit at child indexes 0, 3 and 6 of the inflated row, and the children
				// between them are skipped.
				RelativeLayout cell = (RelativeLayout) oneline.getChildAt(i * 3);
				TextView clinicName = (TextView) cell.findViewById(R.id.index_clinic_name);
				WebImageView clinicIcon = (WebImageView) cell.findViewById(R.id.index_clinic_icon);
				if(idx < clinics.size()) {
					clinicName.setVisibility(View.VISIBLE);
					clinicIcon.setVisibility(View.VISIBLE);
					
					ClinicInfo ci = clinics.get(idx);
					// The tag carries the clinic on the view that the shared listener receives.
					cell.setTag(ci);
					clinicName.setText(ci.getClinicName() );
					// Ids 1 to 18 use a bundled icon at index id-1, so ids map to 0 through 17.
					// Any other id loads its icon from the clinic's URL.
					if(ci.getClinicId() < 19 && ci.getClinicId() > 0) {
						clinicIcon.setImageResource(DefaultDataSource.clinicIcons[ci.getClinicId() - 1]);
					} else {
						clinicIcon.setImageURL(ci.getClinicIcon(), this.getAppContext() );
					}
					
					cell.setOnClickListener(mClinicClickedListener );
				} else {
					// INVISIBLE rather than GONE keeps the empty cell's space, so the columns of
					// the last row stay aligned.
					clinicName.setVisibility(View.INVISIBLE);
					clinicIcon.setVisibility(View.INVISIBLE);
				}
				
			}
		}
	}
	
}
