/*
 * Reuses the common clinic doctor remarks screen unchanged in this app.
 */
package me.garsavio.GarsavioDoctor.Activities.Clinic;

public class ClinicDoctorRemarksActivity extends me.garsavio.Common.Activities.Clinic.ClinicDoctorRemarksActivity
{
}
