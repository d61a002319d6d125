package solvedex.domod;

/** Permissions a project user may have for a project
 */
public enum ProjectPermission {
        /**
         * Granted to roles through the permission lists in ProjectUserRole.
         */
        alterproject,
        editprojectdata,
        viewprojectdata,
        uploaddatafiles
    }
