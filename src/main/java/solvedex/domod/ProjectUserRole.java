/*
 * Defines project roles as fixed permission lists, from a manager holding all four permissions
 * down to a contact holding none; can and cannot test whether a permission is in that list.
 * altname gives each role's short label.
 */
package solvedex.domod;

import java.util.ArrayList;
import java.util.List;

/**
 * Roles a user may hold in a project, each with its list of permissions
 */
public enum ProjectUserRole {

    ProjectManager("Manager",
            ProjectPermission.alterproject,
            ProjectPermission.uploaddatafiles,
            ProjectPermission.editprojectdata,
            ProjectPermission.viewprojectdata),
    ProjectAnalyst("Analyst",
            ProjectPermission.uploaddatafiles,
            ProjectPermission.editprojectdata,
            ProjectPermission.viewprojectdata),
    ProjectDataProvider("DataProvider",
            ProjectPermission.uploaddatafiles,
            ProjectPermission.viewprojectdata),
    ProjectViewer("Viewer",
            ProjectPermission.viewprojectdata),
    ProjectContact("Contact");

    private final String altname;
    public final List<ProjectPermission> permissions = new ArrayList<>();

    ProjectUserRole(String altname, ProjectPermission ... pp) {
        this.altname = altname;
        // When no permissions are given, as for ProjectContact, varargs passes an empty array, so
        // the list stays empty and can returns false for every permission.
        if (pp != null)
            for (ProjectPermission p : pp)
                this.permissions.add(p);
    }

    public boolean can(ProjectPermission permission) {
        return this.permissions.contains(permission);
    }

    public boolean cannot(ProjectPermission permission) {
        return !can(permission);
    }

    public String altname() {
        return altname;
    }

}
