/*
 * Holds a department's id and name, read from the JSON keys "id" and "name", and is also
 * Serializable; only getters are provided, so the values come solely from the JSON mapping.
 */
package me.garsavio.Common.Data;

import java.io.Serializable;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class Department extends JSONableObject implements Serializable {
    private static final long serialVersionUID = 4641923588067862029L;

    @JsonField(key = "id")
    private String mDepartmentId;
    @JsonField(key = "name")
    private String mDepartmentName;

    public String getDepartmentId() {
        return mDepartmentId;
    }

    public String getDepartmentName() {
        return mDepartmentName;
    }
}
