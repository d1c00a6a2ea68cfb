/*
 * Reuses the shared health-program subscribe screen unchanged, binding it to the layout named in
 * its annotation.
 */
package me.garsavio.GarsavioDoctor.Activities.MediaCenter;

import me.garsavio.G7Annotation.Annotations.LayoutId;

@LayoutId(idStr = "activity_health_program_subscribe")
public class HealthProgramSubscribeActivity extends me.garsavio.Common.Activities.MediaCenter.HealthProgramSubscribeActivity {
    public HealthProgramSubscribeActivity() {
    }
}
