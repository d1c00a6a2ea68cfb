package me.garsavio.GarsavioDoctor.Activities.Clinic;

import me.garsavio.Common.Activities.Clinic.ClinicDoctorHomeActivity40;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://clinic/doctor/")
public class ClinicDoctorHomeActivity extends ClinicDoctorHomeActivity40
{
}
