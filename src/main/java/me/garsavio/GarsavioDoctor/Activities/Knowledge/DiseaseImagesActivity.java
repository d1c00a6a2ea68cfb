/*
 * Reuses the common disease images screen unchanged in this app.
 */
package me.garsavio.GarsavioDoctor.Activities.Knowledge;

public class DiseaseImagesActivity extends me.garsavio.Common.Activities.Knowledge.DiseaseImagesActivity
{
}
