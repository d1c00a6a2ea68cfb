/*
 * Paged list of a doctor's classic problems that also loads the doctor's profile. The first page
 * (start 0) is the doctor-detail request, and its callback is wrapped in
 * DoctorDetailResponseCallback. That wrapper stores the detail here, feeds rating data to the
 * adapter, sets mReplyNum and passes on only the detail's problem list. Later pages page through
 * the doctor's problems endpoint with the plain base callback. Tapping a problem opens its detail
 * screen. Tapping remarks routes to an assessment screen with the stored detail flattened into
 * extras, so that tap needs the first page to have loaded.
 */
package me.garsavio.Common.Fragment.Clinic;

import java.util.ArrayList;
import java.util.Locale;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.AskDoctor.OthersProblemDetailActivity361;
import me.garsavio.Common.Data.ClinicDoctorDetail;
import me.garsavio.Common.Data.DoctorClassicProblem;
import me.garsavio.Common.Data.PhoneSchedule;
import me.garsavio.Common.Data.UserRemark;
import me.garsavio.Common.Fragment.Base.RemoteDataListFragment;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.ClinicDoctorDetailOperation;
import me.garsavio.Common.clinicdoctor.ClinicDoctorListAdapter;
import me.garsavio.G7Annotation.adapter.GenericListAdapter;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

import org.json.JSONArray;

public class ClinicDoctorHomeFragment extends RemoteDataListFragment<DoctorClassicProblem> implements ClinicDoctorListAdapter.ClinicDoctorListener
{
    /**
     * Adapter built in getListAdapter; DoctorDetailResponseCallback passes the loaded detail into
     * it when this field is non-null.
     */
    ClinicDoctorListAdapter adapter;
    /**
     * Doctor id from extra "f4"; it is sent with both request kinds and handed to the adapter.
     */
    @ExtraBinding(key = "f4")
    private String mDoctorId;
    /**
     * Stays null until the first page's detail response succeeds; onClickDoctorRemarks reads it,
     * so it must be called only after that response.
     */
    ClinicDoctorDetail mDoctorDetail;
    /**
     * Optional listener, called after each successful detail load.
     */
    DoctorDetailListener mGetDetailListener;
    /**
     * Reply count copied from the detail, shown in the list title.
     */
    int mReplyNum;

    public ClinicDoctorHomeFragment()
    {
        mDoctorDetail = null;
    }

    @Override
    protected GenericListAdapter<DoctorClassicProblem> getListAdapter()
    {
        adapter = new ClinicDoctorListAdapter(getActivity());
        adapter.setClinicDoctorAdapterListener(this);
        adapter.setDoctorId(mDoctorId);
        return adapter;
    }

    @Override
    protected String getListTitle(boolean empty)
    {
        String str;
        // An empty list gets an empty title. Otherwise the replies string is formatted with
        // mReplyNum; for example, with 12 its integer slot becomes 12.
        if (empty)
            str = "";
        else
            str = String.format(Locale.getDefault(), getString(R.string.doctorproblem_replies), new Object[] { Integer.valueOf(mReplyNum) });
        return str;
    }

    @Override
    protected WebOperation getLoadDataWebOperation(int start, int num)
    {
        WebOperation operation;
        // The first page comes from the detail request, whose response carries the classic
        // problems. Later pages use the problems URL; for example, start 20 and num 10 give
        // start_num=20&count=10.
        if (start == 0)
        {
            // Calls this class's override, so the response is wrapped and the detail unpacked
            // before the list sees it.
            operation = new ClinicDoctorDetailOperation(mDoctorId, getWebOperationCallback(start));
        }
        else
        {
            String url = String.format(Locale.getDefault(), "/api/v4/doctor/%s/problems/?start_num=%d&count=%d", new Object[] { mDoctorId, Integer.valueOf(start), Integer.valueOf(num) });
            // Uses the base callback directly, because these responses are already problem lists
            // rather than a detail to unpack.
            operation = new me.garsavio.Common.Network.WebOperations40.ListResultOperation(url, DoctorClassicProblem.class, super.getWebOperationCallback(start));
        }
        return operation;
    }

    @Override
    protected WebOperation.OperationCallback getWebOperationCallback(int start)
    {
        // Within this class, only the start-0 detail request goes through this wrapper.
        WebOperation.OperationCallback cb = super.getWebOperationCallback(start);
        return new DoctorDetailResponseCallback(this, cb);
    }

    @Override
    protected boolean isPullRefreshEnabled()
    {
        return false;
    }

    @Override
    public void onClickDoctorProblems(DoctorClassicProblem problem)
    {
        // Opens the problem detail screen with the problem id under key "f1".
        ActivityLauncher.open(this, OthersProblemDetailActivity361.class, "f1", problem.getProblemId());
    }

    @Override
    public void onClickDoctorRemarks()
    {
        // Clinic hours, user remarks and star ratings are each turned into a JSON array string, so
        // they can be passed as route extras.
        ArrayList<PhoneSchedule> clinichHours = mDoctorDetail.getClinicHours();
        JSONArray clinicHours = new JSONArray();
        for (PhoneSchedule schedule : clinichHours)
            clinicHours.put(schedule.toJSONObject());

        ArrayList<UserRemark> userRemarks = mDoctorDetail.getUserRemarks();
        JSONArray remarks = new JSONArray();
        for (UserRemark userRemark : userRemarks)
            remarks.put(userRemark.toJSONObject());

        ArrayList<ClinicDoctorDetail.StarRating> stars = mDoctorDetail.getStarRatings();
        JSONArray starsJson = new JSONArray();
        for (ClinicDoctorDetail.StarRating starRating : stars)
            starsJson.put(starRating.toJSONObject());

        String urlDoctorAssess = "garsavio://clinic/doctor/assessment/";
        
        // Each key is followed by its value; "f4" and "f5" carry the id and name, matching the
        // keys ClinicDoctorItemClickListener uses on the doctor route.
        ActivityRouter.open(getActivity(), urlDoctorAssess, "f4", mDoctorId, "f5", mDoctorDetail.getDoctorName(), "f9",
                Integer.valueOf(mDoctorDetail.getAssessNum()), "g1", Double.valueOf(mDoctorDetail.getStars()), "g5",
                Integer.valueOf(mDoctorDetail.getTelPrice()), "g6", Integer.valueOf(mDoctorDetail.getProPrice()),
                "g0", mDoctorDetail.getTitle(), "g7", mDoctorDetail.getCostText(), "f2", Integer.valueOf(mDoctorDetail.getClinicId()),
                "g8", mDoctorDetail.getPortraitImageUrl(), "g4", clinicHours.toString(), "g2", remarks.toString(), "g3",
                starsJson.toString(), "j1", mDoctorDetail.getDepartment());
    }

    /**
     * Replaces any earlier listener; a listener set after the first page has loaded misses that
     * detail.
     */
    public void setOnGetDoctorDetailListener(DoctorDetailListener listener)
    {
        mGetDetailListener = listener;
    }
    
    /**
     * Receives each loaded ClinicDoctorDetail after the wrapped list callback has been given its
     * problems.
     */
    public interface DoctorDetailListener
    {
        void onGetDoctorDetail(ClinicDoctorDetail detail);
    }
}
