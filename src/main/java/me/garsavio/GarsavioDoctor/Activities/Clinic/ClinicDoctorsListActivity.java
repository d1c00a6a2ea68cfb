package me.garsavio.GarsavioDoctor.Activities.Clinic;

import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://clinic/doctors/")
public class ClinicDoctorsListActivity extends me.garsavio.Common.Activities.Clinic.ClinicDoctorsListActivity
{
}
