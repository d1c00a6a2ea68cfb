/*
 * Reuses the common doctor phone time screen unchanged in this app.
 */
package me.garsavio.GarsavioDoctor.Activities.Clinic;

public class DoctorPhoneTimeActivity extends me.garsavio.Common.Activities.Clinic.DoctorPhoneTimeActivity
{
}
